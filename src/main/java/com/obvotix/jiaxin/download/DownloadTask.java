/*
 * Downloads an apk on a background thread into the app's external downloads folder as update.apk,
 * reports each stage to the caller's Handler as message codes, and opens the system installer on
 * the saved file. setFilePath must come before start. installApk needs a completed download,
 * because only a full write sets apkFile.
 */
package com.obvotix.jiaxin.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.splash.service.SplashService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 下载并安装新版本 apk。状态通过 Handler 通知：
 * 10 开始，11 进度（arg1 总长度，arg2 已下载），12 下载完成，13 写入完成，14 中断，15 失败
 */
public class DownloadTask {
    private static final int MSG_START = 10;
    private static final int MSG_PROGRESS = 11;
    private static final int MSG_DOWNLOADED = 12;
    private static final int MSG_WRITTEN = 13;
    private static final int MSG_INTERRUPTED = 14;
    private static final int MSG_FAILED = 15;

    private final Context context;
    private final Handler handler;
    private String url;
    private File apkFile;

    public DownloadTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * @param url apk 下载地址
     */
    public void setFilePath(String url) {
        this.url = url;
    }

    public void start() {
        // Each call starts a new thread; the Handler is the only channel back to the caller.
        new Thread(this::download, "apk-download").start();
    }

    private void download() {
        handler.sendEmptyMessage(MSG_START);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try {
            Response<ResponseBody> response = XTRetrofit.getTargetService(SplashService.class).downloadApk(url).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                handler.sendEmptyMessage(MSG_FAILED);
                return;
            }
            // The content length comes as a long and is -1 when unknown; then total is not
            // positive, so no progress messages are sent and no short-read check is made.
            int total = (int) body.contentLength();
            int done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                int lastPercent = -1;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Progress is sent only when the whole percent changes, so at most about 101
                    // messages. With total 2,000,000, the first chunk sends 0 because lastPercent
                    // starts at -1, and nothing more is sent until done reaches 20,000 bytes (1%).
                    int percent = total > 0 ? (int) (done * 100L / total) : -1;
                    if (percent != lastPercent && total > 0) {
                        lastPercent = percent;
                        handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, total, done));
                    }
                }
                if (total > 0 && done < total) {
                    // 连接提前结束
                    handler.sendEmptyMessage(MSG_INTERRUPTED);
                    return;
                }
                // Sent while the file stream is still open; MSG_WRITTEN follows only after both
                // streams have closed.
                handler.sendEmptyMessage(MSG_DOWNLOADED);
            }
            apkFile = file;
            handler.sendEmptyMessage(MSG_WRITTEN);
        } catch (InterruptedIOException e) {
            // Caught before the general IOException, so timeouts and interruptions report 14
            // rather than 15.
            handler.sendEmptyMessage(MSG_INTERRUPTED);
        } catch (IOException | RuntimeException e) {
            handler.sendEmptyMessage(MSG_FAILED);
        }
    }

    /**
     * 打开系统安装界面安装已下载的 apk（MikaApplication 已放开 StrictMode，可直接使用 file:// uri）
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

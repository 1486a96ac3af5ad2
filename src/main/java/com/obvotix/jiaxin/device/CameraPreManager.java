/*
 * Drives a live camera preview and samples its decoded frames for face detection. initMonitor must
 * run first: it creates the player in the given container for the SN, registers this object for
 * frame and state callbacks, and copies the face model to external storage. Start, stop and
 * destroy act only once a player exists. Frames reach onResultYUVData, which starts a detection
 * thread at most about once a second and never while one is still running. A username-or-password
 * failure from the player opens a password dialog whose resend action restarts the preview.
 */
package com.obvotix.jiaxin.device;

import android.os.Environment;
import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.PwdErrorManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.utils.FaceModelUtils;
import com.obvotix.jiaxin.utils.XMFunSDKInit;
import com.mn.tiger.app.TGActionBarActivity;
import com.xm.linke.face.FaceDetector;
import com.xm.ui.dialog.XMPromptDlg;

import java.io.File;

public class CameraPreManager implements MediaManager.OnMediaManagerYUVListener {
    private TGActionBarActivity context;
    String cameraSn;
    private MonitorManager mediaManager;
    private String faceModePath;
    /**
     * Cleared when a detection thread starts and set again in that thread's finally block. Frames
     * that arrive meanwhile are dropped, and the flag recovers even if detection throws.
     */
    private boolean detectionIdle = true;
    private long lastDetectStart;

    public CameraPreManager(TGActionBarActivity context) {
        this.context = context;
    }

    //初始化
    public void initMonitor(ViewGroup rlMonitorParent, String cameraSn) {
        this.cameraSn = cameraSn;
        //初始化监控
        mediaManager = DeviceManager.getInstance().createMonitorPlayer(rlMonitorParent, cameraSn);
        //设置保存路径
        mediaManager.setSaveThumbnailPath(XMFunSDKInit.PATH_PHOTO_TEMP);
        //设置YUV数据回调
        mediaManager.setOnMediaManagerListener(this);

        // The mask clears the sign bit so the folder name is never negative; for example, a hash
        // of -5 becomes 2147483643.
        String faceModeDir = Environment.getExternalStorageDirectory().getPath() + File.separator + (context.getPackageName().hashCode() & 0x7FFFFFFF);
        this.faceModePath = FaceModelUtils.moveAssertFaceModelToSDCard(this.context, faceModeDir);
    }

    public void startMonitor() {
        // Null until initMonitor has run; the stream type and channel are set again before each
        // start.
        if (mediaManager != null) {
            //设置码流
            mediaManager.setStreamType(1);
            //设置通道号
            mediaManager.setChnId(0);
            //开启预览
            mediaManager.startMonitor();
        }
    }

    public void stopMonitor() {
        if (mediaManager != null) {
            mediaManager.stopPlay();
        }
    }

    public void destroyMonitor() {
        if (mediaManager != null) {
            detectionIdle = true;
            mediaManager.destroyPlay();
        }
    }

    @Override
    public void onResultYUVData(final PlayerAttribute attribute, final int width, final int height, final byte[] yuvBuffer) {
        if (detectionIdle) {
            // lastDetectStart starts at 0, so the first frame passes at once. After a start at
            // time t, frames up to t+1000 ms are skipped.
            if (System.currentTimeMillis() - lastDetectStart > 1000) {
                lastDetectStart = System.currentTimeMillis();
                detectionIdle = false;
                //起一个线程检测人脸
                Runnable faceDetector = new Runnable() {
                    public void run() {
                        try {
                            if (width > 0 && height > 0) {
                                // The buffer holds one int per pixel; a 640x480 frame needs 307200
                                // ints.
                                int[] rgb = new int[width * height];
                                FaceDetector.decodeYUV420P(rgb, yuvBuffer, width, height);
                                FaceDetector.faceDetectV2(rgb, width, height, faceModePath);
                            }
                        } finally {
                            detectionIdle = true;
                        }
                    }
                };
                //开启线程
                new Thread(faceDetector).start();
            }
        }
    }

    @Override
    public void onMediaPlayState(final PlayerAttribute attribute, final int status) {
        // State changes arrive with error 0 and failures with status 0, so onPlayState reacts only
        // to the failure's error code.
        onPlayState(status, 0);
    }

    @Override
    public void onFailed(final PlayerAttribute attribute, final int msgId, final int errorid) {
        onPlayState(0, errorid);
    }

    @Override
    public void onShowRateAndTime(final PlayerAttribute attribute, final boolean isShowRateTip, final String rate, final String time) {

    }

    @Override
    public void onVideoBufferEnd(final PlayerAttribute attribute, final MsgContent data) {

    }

    public void onPlayState(int status, int errorid) {
        //用户名或密码错误
        if (errorid == -11301) {
            // Looks up the stored device record by the SN given to initMonitor, to fill the
            // password dialog.
            XMDevInfo device = DevDataCenter.getInstance().getDevInfo(cameraSn);
            XMPromptDlg.onShowPasswordErrorDialog(context, device.getSdbDevInfo(), 0,
                    new PwdErrorManager.OnRepeatSendMsgListener() {
                        @Override
                        public void onSendMsg(int msgId) {
                            // Resending the credentials restarts the preview with the same stream
                            // settings.
                            startMonitor();
                        }
                    });
        }
    }
}

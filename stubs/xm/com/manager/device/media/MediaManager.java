// Stand-in for the XM camera SDK: base of the players (no video is decoded).
package com.manager.device.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.base.BaseManager;
import com.manager.device.DeviceManager;
import com.manager.device.media.attribute.PlayerAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Play states go to onMediaPlayState on the main looper. A snapshot writes a small JPEG, a local
 * recording a small MP4 placeholder, into the folder the app gives.
 */
public abstract class MediaManager extends BaseManager {
    public static final int PLAY_STATE_PLAYING = 0;
    public static final int PLAY_STATE_PAUSE = 1;
    public static final int PLAY_STATE_STOP = 4;
    public static final int PLAY_STATE_RECORD_SAVED = 18;
    public static final int PLAY_STATE_SNAPSHOT_SAVED = 19;
    public static final int PLAY_STATE_SPEED_CHANGED = 20;
    public static final int MSG_START_PLAY = 1;

    protected static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final ViewGroup playView;
    protected final PlayerAttribute attribute;
    protected int streamType;
    private OnMediaManagerListener listener;
    private String recordDir;
    private boolean voiceOpen;

    protected MediaManager(ViewGroup playView, String devId) {
        this.playView = playView;
        this.attribute = new PlayerAttribute(devId);
    }

    public void setOnMediaManagerListener(OnMediaManagerListener listener) {
        this.listener = listener;
    }

    public ViewGroup getPlayView() {
        return playView;
    }

    public String getDevId() {
        return attribute.getDevId();
    }

    public void setChnId(int chnId) {
        attribute.setChnId(chnId);
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getPlayState() {
        return attribute.getPlayState();
    }

    protected boolean isOpen() {
        return getPlayState() == PLAY_STATE_PLAYING || getPlayState() == PLAY_STATE_PAUSE;
    }

    /** Logs in to the device; on failure reports onFailed and returns false. */
    protected boolean login() {
        int err = DeviceManager.checkLogin(getDevId());
        if (err < 0) {
            reportFailed(MSG_START_PLAY, err);
            return false;
        }
        return true;
    }

    protected void reportFailed(int msgId, int errorId) {
        post(() -> listener.onFailed(attribute, msgId, errorId));
    }

    protected void setPlayState(int state) {
        attribute.setPlayState(state);
        report(state);
    }

    protected void report(int state) {
        post(() -> listener.onMediaPlayState(attribute, state));
    }

    protected void reportRateAndTime(String rate, String time) {
        post(() -> listener.onShowRateAndTime(attribute, false, rate, time));
    }

    protected void post(Runnable r) {
        handler.post(() -> {
            if (listener != null) {
                r.run();
            }
        });
    }

    public void openVoice() {
        // Only a flag is set here; no camera sound is played, unlike the SDK, which plays the
        // device's audio.
        voiceOpen = true;
    }

    public void closeVoice() {
        voiceOpen = false;
    }

    public boolean isVoiceOpen() {
        return voiceOpen;
    }

    /** Saves the current picture as a JPEG in dir; false when nothing is playing. */
    public boolean capture(String dir) {
        // No frame is decoded, so the saved picture is a plain grey image rather than what the
        // camera sees, as the SDK would save.
        if (!isOpen() || writeFile(dir, ".jpg", null) == null) {
            return false;
        }
        report(PLAY_STATE_SNAPSHOT_SAVED);
        return true;
    }

    public boolean startRecord(String dir) {
        if (!isOpen()) {
            return false;
        }
        recordDir = dir;
        return true;
    }


    /** Ends a local recording, saving it as an MP4 in the folder given at start. */
    public void stopRecord() {
        if (recordDir != null) {
            // Only a fixed header is written, with no video in it, unlike the SDK, which saves the
            // recorded stream.
            String path = writeFile(recordDir, ".mp4", MP4_HEADER);
            recordDir = null;
            if (path != null) {
                report(PLAY_STATE_RECORD_SAVED);
            }
        }
    }

    public void stopPlay() {
        if (isOpen()) {
            stopRecord();
            setPlayState(PLAY_STATE_STOP);
        }
    }

    public void destroyPlay() {
        stopPlay();
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /** Writes data, or a small grey JPEG when data is null, to dir/devId_time+suffix. */
    protected String writeFile(String dir, String suffix, byte[] data) {
        String name = getDevId() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + suffix;
        return writeFileAs(dir, name, data);
    }

    protected static String writeFileAs(String dir, String name, byte[] data) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (data != null) {
                out.write(data);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.DKGRAY);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public interface OnMediaManagerListener {
        void onMediaPlayState(PlayerAttribute attribute, int state);

        void onFailed(PlayerAttribute attribute, int msgId, int errorId);

        void onShowRateAndTime(PlayerAttribute attribute, boolean isShowRateTip, String rate, String time);

        void onVideoBufferEnd(PlayerAttribute attribute, MsgContent data);
    }

    /** Gets decoded frames too; the stand-in decodes none, so onResultYUVData is never called. */
    public interface OnMediaManagerYUVListener extends OnMediaManagerListener {
        void onResultYUVData(PlayerAttribute attribute, int width, int height, byte[] yuv);
    }
}

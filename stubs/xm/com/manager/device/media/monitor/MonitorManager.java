// Stand-in for the XM camera SDK: live view player of one camera channel.
package com.manager.device.media.monitor;

import android.view.ViewGroup;

import com.manager.device.media.MediaManager;

public class MonitorManager extends MediaManager {
    private String thumbnailPath;
    private int ptzDirection = -1;
    private boolean talking;

    public MonitorManager(ViewGroup playView, String devId) {
        super(playView, devId);
        streamType = 1;
    }

    /** Folder where the device's thumbnail (devId.jpg) is saved when live view starts. */
    public void setSaveThumbnailPath(String path) {
        this.thumbnailPath = path;
    }

    /** Reports PLAY_STATE_PLAYING (again, if already playing), or onFailed when the login fails. */
    public void startMonitor() {
        if (isOpen() || login()) {
            setPlayState(PLAY_STATE_PLAYING);
            if (thumbnailPath != null) {
                writeFileAs(thumbnailPath, getDevId() + ".jpg", null);
            }
        }
    }

    /** Starts (isStart) or stops turning the camera in a PtzView direction. */
    public void devicePTZControl(int direction, boolean isStart) {
        // Only stored; no command reaches the camera, which the SDK turns.
        ptzDirection = isStart ? direction : -1;
    }

    public int getPtzDirection() {
        return ptzDirection;
    }

    /** Two-way talk: the phone's microphone goes to the camera while talking. */
    public void startTalk() {
        // Only a flag; no microphone audio is captured or sent.
        talking = isOpen();
    }

    public void stopTalk() {
        talking = false;
    }

    public boolean isTalking() {
        return talking;
    }
}

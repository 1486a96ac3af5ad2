/*
 * Manages one MonitorManager per preview window for the live camera view and relays player
 * callbacks to IDevMonitorView. initMonitor creates a player and makes it current after evicting
 * conflicting ones. Start, stop and destroy loop over every player. Audio, stream, capture,
 * recording, PTZ and talk go only to curMonitorManager and are skipped when it is null. Every
 * player reports back to this presenter as its OnMediaManagerListener.
 */
package com.obvotix.jiaxin.device.presenter;

import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.base.BaseManager;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.utils.XMFunSDKInit;
import com.xm.activity.base.XMBasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * @Description: 实时预览，每个播放窗口一个播放器。开始、停止、销毁作用于全部窗口，
 * 声音、码流、抓图、录像、云台、对讲作用于最后初始化的窗口。
 */
public class DevMonitorPresenter extends XMBasePresenter implements MediaManager.OnMediaManagerListener {
    private DevMonitorContract.IDevMonitorView iDevMonitorView;
    /**
     * Players for the windows in use. initMonitor keeps at most one per view and one per device.
     */
    private List<MonitorManager> monitorManagers = new ArrayList<>();
    private MonitorManager curMonitorManager;
    /**
     * Applied only when a player is created, so setChannelId must come before initMonitor to take
     * effect.
     */
    private int chnId;

    public DevMonitorPresenter(DevMonitorContract.IDevMonitorView iDevMonitorView) {
        this.iDevMonitorView = iDevMonitorView;
    }

    @Override
    protected BaseManager getManager() {
        // Null before the first initMonitor and after destroyMonitor.
        return curMonitorManager;
    }

    public void setChannelId(int chnId) {
        this.chnId = chnId;
    }

    /**
     * 初始化播放窗口。同一窗口、同一设备或窗口已被移出界面（如删除摄像头后重建窗口）的播放器会被销毁
     */
    public void initMonitor(ViewGroup playView, String devId) {
        setDevId(devId);
        Iterator<MonitorManager> iterator = monitorManagers.iterator();
        while (iterator.hasNext()) {
            MonitorManager manager = iterator.next();
            // Example: re-initialising window A evicts A's old player, and a second window showing
            // the same device evicts the first. A player whose view now sits under a different
            // root view is treated as left over and destroyed. Objects.equals also accepts a null
            // devId.
            if (manager.getPlayView() == playView || Objects.equals(devId, manager.getDevId())
                    || manager.getPlayView().getRootView() != playView.getRootView()) {
                manager.destroyPlay();
                iterator.remove();
            }
        }
        curMonitorManager = DeviceManager.getInstance().createMonitorPlayer(playView, devId);
        curMonitorManager.setSaveThumbnailPath(XMFunSDKInit.PATH_PHOTO_TEMP);
        curMonitorManager.setChnId(chnId);
        curMonitorManager.setOnMediaManagerListener(this);
        monitorManagers.add(curMonitorManager);
    }

    public void startMonitor() {
        for (MonitorManager manager : monitorManagers) {
            manager.startMonitor();
        }
    }

    public void stopMonitor() {
        for (MonitorManager manager : monitorManagers) {
            manager.stopPlay();
        }
    }

    public void destroyMonitor() {
        for (MonitorManager manager : monitorManagers) {
            manager.destroyPlay();
        }
        // Clearing both the list and the current player means initMonitor must run again before
        // start has any effect.
        monitorManagers.clear();
        curMonitorManager = null;
    }

    public void openVoice() {
        if (curMonitorManager != null) {
            curMonitorManager.openVoice();
        }
    }

    public void closeVoice() {
        if (curMonitorManager != null) {
            curMonitorManager.closeVoice();
        }
    }

    /**
     * 主码流(0)和辅码流(1)之间切换，播放中则重新开始播放
     */
    public void changeStream() {
        if (curMonitorManager != null) {
            // 0 becomes 1 and any other value becomes 0. A restart is issued only while playing,
            // so a stopped player is left stopped.
            curMonitorManager.setStreamType(curMonitorManager.getStreamType() == 0 ? 1 : 0);
            if (curMonitorManager.getPlayState() == MediaManager.PLAY_STATE_PLAYING) {
                curMonitorManager.startMonitor();
            }
        }
    }

    /**
     * 抓图，保存到 PATH_PHOTO
     */
    public void capture() {
        if (curMonitorManager != null) {
            curMonitorManager.capture(MikaApplication.PATH_PHOTO);
        }
    }

    /**
     * 录像，保存到 PATH_VIDEO
     */
    public void startRecord() {
        if (curMonitorManager != null) {
            curMonitorManager.startRecord(MikaApplication.PATH_VIDEO);
        }
    }

    public void stopRecord() {
        if (curMonitorManager != null) {
            curMonitorManager.stopRecord();
        }
    }

    /**
     * 开始对讲，对讲时关闭设备声音
     */
    public void startIntercomAndTalk() {
        if (curMonitorManager != null) {
            // Device sound is muted before talking starts, and stopTalkAndHear undoes both steps
            // in reverse order.
            curMonitorManager.closeVoice();
            curMonitorManager.startTalk();
        }
    }

    /**
     * 停止对讲，恢复设备声音
     */
    public void stopTalkAndHear() {
        if (curMonitorManager != null) {
            curMonitorManager.stopTalk();
            curMonitorManager.openVoice();
        }
    }

    public void devicePTZControl(int direction, boolean isStart) {
        if (curMonitorManager != null) {
            curMonitorManager.devicePTZControl(direction, isStart);
        }
    }

    @Override
    public void onMediaPlayState(PlayerAttribute attribute, int state) {
        // Ordinary state changes are reported with errorId 0, which the view reads as no error.
        iDevMonitorView.onPlayState(state, 0);
    }

    /**
     * Errors from any window arrive here, not only from the current one, so the devId set below
     * may differ from the current player's.
     */
    @Override
    public void onFailed(PlayerAttribute attribute, int msgId, int errorId) {
        // 密码错误时界面用 getDevId() 找到出错的设备
        setDevId(attribute.getDevId());
        iDevMonitorView.onPlayState(attribute.getPlayState(), errorId);
    }

    /**
     * Bitrate and time tips and buffer-end notices are not forwarded to the view.
     */
    @Override
    public void onShowRateAndTime(PlayerAttribute attribute, boolean isShowRateTip, String rate, String time) {
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent data) {
    }
}

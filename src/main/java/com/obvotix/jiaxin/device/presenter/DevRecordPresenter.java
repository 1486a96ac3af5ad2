/*
 * Searches a device's stored recordings for one day, marks the covered minutes on a fixed
 * timeline, and relays playback commands and player events between the view and the record player.
 * initRecordPlayer must run first, since every search and playback call goes through the
 * RecordManager it creates. A search clears and refills the timeline cells, reports to the view,
 * then seeks to the first file. searchDay, set by each search, anchors both the timeline math and
 * seekToTime.
 */
package com.obvotix.jiaxin.device.presenter;

import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.base.BaseManager;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.playback.RecordManager;
import com.obvotix.jiaxin.app.MikaApplication;
import com.utils.TimeUtils;
import com.xm.activity.base.XMBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 设备卡存录像：按天搜索录像，生成时间轴数据，回放控制
 */
public class DevRecordPresenter extends XMBasePresenter implements MediaManager.OnMediaManagerListener, RecordManager.OnSearchRecordListener {
    private static final int TIME_UNIT = 10;//时间轴每格10分钟
    private static final int SHOW_COUNT = 6;//一屏显示6格

    private DevRecordContract.IDevRecordView iDevRecordView;
    private RecordManager recordManager;
    /**
     * 首尾各留半屏空白，使时间轴第一格位于屏幕中间
     */
    private List<DevRecordContract.RecordTimeInfo> recordTimeList = new ArrayList<>();
    /**
     * Its midnight is the zero point for every minute and second offset; it defaults to the
     * current day.
     */
    private Calendar searchDay = Calendar.getInstance();
    /**
     * Copied into the player only inside initRecordPlayer, so set it before that call.
     */
    private int chnId;
    private int recordType;
    private int playTimeBySecond;
    private int playTimeByMinute;

    public DevRecordPresenter(DevRecordContract.IDevRecordView iDevRecordView) {
        this.iDevRecordView = iDevRecordView;
        // 3 blank cells, 144 ten-minute cells for 00:00 to 23:50, then 3 more blanks give 150
        // entries, so minute m sits at index 3 + m / 10.
        for (int i = 0; i < SHOW_COUNT / 2; i++) {
            recordTimeList.add(new DevRecordContract.RecordTimeInfo(-1, TIME_UNIT));
        }
        for (int minute = 0; minute < 24 * 60; minute += TIME_UNIT) {
            recordTimeList.add(new DevRecordContract.RecordTimeInfo(minute, TIME_UNIT));
        }
        for (int i = 0; i < SHOW_COUNT / 2; i++) {
            recordTimeList.add(new DevRecordContract.RecordTimeInfo(-1, TIME_UNIT));
        }
    }

    @Override
    protected BaseManager getManager() {
        return recordManager;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public List<DevRecordContract.RecordTimeInfo> getRecordTimeList() {
        return recordTimeList;
    }

    public int getShowCount() {
        return SHOW_COUNT;
    }

    public int getTimeUnit() {
        return TIME_UNIT;
    }

    public void initRecordPlayer(ViewGroup playView, int recordType) {
        this.recordType = recordType;
        // Needs the device id already held by the base presenter; this player is also what
        // getManager returns.
        recordManager = DeviceManager.getInstance().createRecordPlayer(playView, getDevId());
        recordManager.setChnId(chnId);
        recordManager.setOnMediaManagerListener(this);
    }

    /**
     * 搜索今天的录像
     */
    public void searchRecordByTime() {
        searchRecordByTime(Calendar.getInstance());
    }

    public void searchRecordByTime(Calendar calendar) {
        // Stored as a copy, so later changes to the caller's Calendar do not move the searched
        // day.
        searchDay = (Calendar) calendar.clone();
        recordManager.searchFileByTime(searchDay, this);
    }

    /**
     * 更新时间轴后从第一段录像开始播放
     */
    @Override
    public void onSearchRecordResult(List<RecordManager.RecordFile> files) {
        Calendar dayStart = getTimeOfDay(0);
        for (DevRecordContract.RecordTimeInfo info : recordTimeList) {
            // Every cell, blanks included, is cleared so marks from an earlier search never
            // remain; a null or empty list leaves the timeline blank and reports failure.
            Arrays.fill(info.getRecords(), false);
        }
        boolean isSuccess = files != null && !files.isEmpty();
        if (isSuccess) {
            for (RecordManager.RecordFile file : files) {
                int begin = (int) ((file.getBeginTime() - dayStart.getTimeInMillis()) / 60000);
                // Subtracting one millisecond stops an end that falls exactly on a minute boundary
                // from marking the next minute: a file from 09:58:30 to 10:02:00 gives begin 598
                // and end 601.
                int end = (int) ((file.getEndTime() - dayStart.getTimeInMillis() - 1) / 60000);
                for (int minute = Math.max(begin, 0); minute <= end && minute < 24 * 60; minute++) {
                    // Minutes are clamped to 0 through 1439 of this day; in the example, 598 and
                    // 599 set slots 8 and 9 of cell 62, and 600 and 601 set slots 0 and 1 of cell
                    // 63.
                    recordTimeList.get(SHOW_COUNT / 2 + minute / TIME_UNIT).getRecords()[minute % TIME_UNIT] = true;
                }
            }
        }
        iDevRecordView.onSearchRecordByTimeResult(isSuccess);
        if (isSuccess) {
            // Playback begins at the start of the first file in the returned list, after the view
            // already has the result.
            Calendar begin = Calendar.getInstance();
            begin.setTimeInMillis(files.get(0).getBeginTime());
            recordManager.seekToTime(begin);
        }
    }

    /**
     * 当天 0 点起第 totalSecond 秒
     */
    private Calendar getTimeOfDay(int totalSecond) {
        // Works on a copy so searchDay stays unchanged; 3725 seconds gives 01:02:05 of the
        // searched day, and 86400 or more rolls into the next day.
        Calendar calendar = (Calendar) searchDay.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.SECOND, totalSecond);
        return calendar;
    }

    public void seekToTime(int totalSecond) {
        recordManager.seekToTime(getTimeOfDay(totalSecond));
    }

    public boolean isRecordPlay() {
        return recordManager != null && recordManager.getPlayState() == MediaManager.PLAY_STATE_PLAYING;
    }

    public void pausePlay() {
        recordManager.pausePlay();
    }

    public void rePlay() {
        recordManager.rePlay();
    }

    public void stopPlay() {
        recordManager.stopPlay();
    }

    public void destroyPlay() {
        recordManager.destroyPlay();
    }

    /**
     * 倍速 x1 -> x1.5 -> x2 -> x1
     */
    public void playFast() {
        // Speed codes cycle 0, 1, 2, 0, matching the x1, x1.5 and x2 codes the view expects.
        recordManager.setPlaySpeed((recordManager.getPlaySpeed() + 1) % 3);
    }

    public void capture() {
        recordManager.capture(MikaApplication.PATH_PHOTO);
    }

    public void startRecord() {
        recordManager.startRecord(MikaApplication.PATH_VIDEO);
    }

    public void stopRecord() {
        recordManager.stopRecord();
    }

    public void openVoice() {
        recordManager.openVoice();
    }

    public void closeVoice() {
        recordManager.closeVoice();
    }

    public void setPlayTimeBySecond(int playTimeBySecond) {
        this.playTimeBySecond = playTimeBySecond;
    }

    public int getPlayTimeBySecond() {
        return playTimeBySecond;
    }

    public void setPlayTimeByMinute(int playTimeByMinute) {
        this.playTimeByMinute = playTimeByMinute;
    }

    public int getPlayTimeByMinute() {
        return playTimeByMinute;
    }

    @Override
    public void onMediaPlayState(PlayerAttribute attribute, int state) {
        // Every state change also carries the current speed code.
        iDevRecordView.onPlayStateResult(state, recordManager.getPlaySpeed());
    }

    /**
     * 设备连不上或该时间之后没有录像
     */
    @Override
    public void onFailed(PlayerAttribute attribute, int msgId, int errorId) {
        iDevRecordView.onSearchRecordByFileResult(false);
    }

    @Override
    public void onShowRateAndTime(PlayerAttribute attribute, boolean isShowRateTip, String rate, String time) {
        Calendar calendar = TimeUtils.getNormalFormatCalender(time);
        // An unparsable time leaves calendar null and sends an empty playUtc; otherwise
        // milliseconds are cut down to whole seconds.
        iDevRecordView.onPlayInfoResult(time, calendar == null ? "" : String.valueOf(calendar.getTimeInMillis() / 1000));
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent data) {
    }
}

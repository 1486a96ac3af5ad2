// Stand-in for the XM camera SDK: playback of the recordings on a camera's SD card.
package com.manager.device.media.playback;

import android.view.ViewGroup;

import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * While playing, the play time moves on once a second (by the speed factor) and is reported through
 * onShowRateAndTime as "yyyy-MM-dd HH:mm:ss"; gaps between recordings are skipped, and the player
 * stops after the last one.
 */
public class RecordManager extends MediaManager {
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final int MSG_SEEK = 2;
    public static final int EE_NO_RECORD = -3;
    private static final float[] SPEEDS = {1f, 1.5f, 2f};

    private final List<RecordFile> files = new ArrayList<>();
    private long playTime;
    private int playSpeed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getPlayState() == PLAY_STATE_PLAYING) {
                long next = nextRecordTime(playTime + (long) (1000 * SPEEDS[playSpeed]));
                if (next < 0) {
                    stopPlay();
                    return;
                }
                playTime = next;
                reportTime();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecordManager(ViewGroup playView, String devId) {
        super(playView, devId);
    }

    /** Answers the recordings of that day (cut to the day), or null when the device can't be reached. */
    public void searchFileByTime(Calendar day, OnSearchRecordListener l) {
        Calendar begin = (Calendar) day.clone();
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        handler.post(() -> {
            if (DeviceManager.checkLogin(getDevId()) < 0) {
                l.onSearchRecordResult(null);
                return;
            }
            files.clear();
            for (RecordFile f : DeviceManager.getRecordFiles(getDevId())) {
                if (f.end > begin.getTimeInMillis() && f.begin < end.getTimeInMillis()) {
                    files.add(new RecordFile(Math.max(f.begin, begin.getTimeInMillis()), Math.min(f.end, end.getTimeInMillis())));
                }
            }
            Collections.sort(files, (a, b) -> Long.compare(a.begin, b.begin));
            l.onSearchRecordResult(new ArrayList<>(files));
        });
    }

    /** Plays from that time, or from the next recording after it; onFailed(EE_NO_RECORD) if none. */
    public void seekToTime(Calendar time) {
        long t = nextRecordTime(time.getTimeInMillis());
        if (t < 0) {
            reportFailed(MSG_SEEK, EE_NO_RECORD);
            return;
        }
        if (isOpen() || login()) {
            playTime = t;
            handler.removeCallbacks(tick);
            setPlayState(PLAY_STATE_PLAYING);
            reportTime();
            handler.postDelayed(tick, 1000);
        }
    }

    private long nextRecordTime(long t) {
        for (RecordFile f : files) {
            if (t < f.end) {
                return Math.max(t, f.begin);
            }
        }
        return -1;
    }

    private void reportTime() {
        // The rate is always "0KB/S" here, since no stream is received, while the SDK reports the
        // measured data rate.
        reportRateAndTime("0KB/S", new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(playTime)));
    }

    public void pausePlay() {
        if (getPlayState() == PLAY_STATE_PLAYING) {
            handler.removeCallbacks(tick);
            setPlayState(PLAY_STATE_PAUSE);
        }
    }

    /** Resumes after a pause, or plays again from where a stop left off. */
    public void rePlay() {
        if (getPlayState() == PLAY_STATE_PAUSE) {
            setPlayState(PLAY_STATE_PLAYING);
            handler.postDelayed(tick, 1000);
        } else if (getPlayState() == PLAY_STATE_STOP && playTime > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(playTime);
            seekToTime(c);
        }
    }

    @Override
    public void stopPlay() {
        handler.removeCallbacks(tick);
        super.stopPlay();
    }

    /** 0 = x1, 1 = x1.5, 2 = x2; reports PLAY_STATE_SPEED_CHANGED. */
    public void setPlaySpeed(int speed) {
        playSpeed = speed;
        report(PLAY_STATE_SPEED_CHANGED);
    }

    public int getPlaySpeed() {
        return playSpeed;
    }

    public static class RecordFile {
        private final long begin;
        private final long end;

        public RecordFile(long begin, long end) {
            this.begin = begin;
            this.end = end;
        }

        public long getBeginTime() {
            return begin;
        }

        public long getEndTime() {
            return end;
        }
    }

    public interface OnSearchRecordListener {
        void onSearchRecordResult(List<RecordFile> files);
    }
}

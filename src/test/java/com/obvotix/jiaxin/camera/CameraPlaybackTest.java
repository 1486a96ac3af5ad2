/*
 * Tests playback of recordings stored on the camera. Two record files are seeded on different days
 * of the current month, the playback screen is opened from the live view, and its RecordManager
 * and time-axis layout manager are read by reflection. The first visible axis item tracks the play
 * time at ten minutes per item, so 01:00 gives 60 / 10 = 6 and 10:00 gives 600 / 10 = 60. Other
 * days are chosen through the date pop-up, including one without recordings.
 */
package com.obvotix.jiaxin.camera;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.playback.RecordManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.DevCameraMonitorActivity;
import com.obvotix.jiaxin.device.DevRecordMonitorActivity;
import com.xm.ui.widget.XMRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class CameraPlaybackTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
        CameraLiveViewTest.waitPastReClick();
    }

    /**
     * Builds a time in the current month and year on the given day, hour and minute, with seconds
     * and milliseconds zeroed so record boundaries fall exactly on minutes.
     */
    private static Calendar at(int dayOfMonth, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void playBackRecordingsOnTheTimeAxis() {
        String sn = CameraLiveViewTest.CAMERA_SN;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // otherDay is 1 unless today is the 1st, in which case it is 2, so the two seeded
        // recordings are always on different days of this month.
        int otherDay = today == 1 ? 2 : 1;
        DeviceManager.addLanDevice(sn);
        // A half-hour recording today and a 20-minute one on the other day.
        DeviceManager.addRecordFile(sn, at(today, 1, 0), at(today, 1, 30));
        DeviceManager.addRecordFile(sn, at(otherDay, 10, 0), at(otherDay, 10, 20));
        DevCameraMonitorActivity live = CameraLiveViewTest.openCamera();
        TestSupport.click(live, R.id.ivKaCunHuiKan);
        Intent intent = TestSupport.nextStarted(live, DevRecordMonitorActivity.class);
        DevRecordMonitorActivity playback = TestSupport.open(DevRecordMonitorActivity.class, intent);
        TestSupport.idleFor(100);

        // today's first recording plays from 01:00, under the arrow in the axis' middle
        RecordManager player = ReflectionHelpers.getField(ReflectionHelpers.getField(playback, "presenter"), "recordManager");
        LinearLayoutManager axis = ReflectionHelpers.getField(playback, "linearLayoutManager");
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());
        // Position 6: 01:00 is 60 minutes, and each item is 10 minutes.
        assertEquals(6, axis.findFirstVisibleItemPosition());

        // One tap on rlSpeed moves the speed to x1.5.
        TestSupport.click(playback, R.id.rlSpeed);
        TestSupport.idleFor(10);
        assertEquals("x1.5", ((TextView) playback.findViewById(R.id.tvSpeed)).getText().toString());
        CameraLiveViewTest.waitPastReClick();
        // ivClose toggles between pause and play; the throttle reset between the two taps keeps
        // the second from being dropped.
        TestSupport.click(playback, R.id.ivClose);
        assertEquals(MediaManager.PLAY_STATE_PAUSE, player.getPlayState());
        CameraLiveViewTest.waitPastReClick();
        TestSupport.click(playback, R.id.ivClose);
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());

        TestSupport.click(playback, R.id.ivCamera);
        TestSupport.idleFor(10);
        // Here the toasts are compared with literal text, not with the string resources the live
        // view's checks use.
        assertEquals("抓图成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(MikaApplication.PATH_PHOTO).list().length);
        TestSupport.click(playback, R.id.ivRecord);
        CameraLiveViewTest.waitPastReClick();
        TestSupport.click(playback, R.id.ivRecord);
        TestSupport.idleFor(10);
        assertEquals("录像成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(MikaApplication.PATH_VIDEO).list().length);

        // dragging the axis one item (10 minutes) to the left plays from 01:10
        XMRecyclerView rv = ReflectionHelpers.getField(playback, "rvRecordTimeAxis");
        // One axis item is a sixth of the screen width; the drag adds the touch slop because
        // movement within the slop is not counted as a scroll.
        int item = playback.getResources().getDisplayMetrics().widthPixels / 6;
        drag(rv, item + ViewConfiguration.get(playback).getScaledTouchSlop());
        TestSupport.idleFor(1100); // a progress tick: the axis follows the play time again
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());
        // 7 is 01:10 divided into 10-minute items, so the drag moved exactly one item.
        assertEquals(7, axis.findFirstVisibleItemPosition());

        // another day: its recording plays from 10:00
        pickDay(playback, otherDay);
        Calendar c = Calendar.getInstance();
        assertEquals(String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, otherDay),
                ((TextView) playback.findViewById(R.id.tvDate)).getText().toString());
        // The manager is read again after the day changes rather than reusing the earlier
        // reference.
        player = ReflectionHelpers.getField(ReflectionHelpers.getField(playback, "presenter"), "recordManager");
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());
        // 60 is 10:00, that is 600 minutes divided by 10.
        assertEquals(60, axis.findFirstVisibleItemPosition());

        // a day without recordings
        pickDay(playback, today + otherDay == 3 ? 3 : 2);
        assertEquals(playback.getString(R.string.video_not_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Resets the throttle, opens the date pop-up, sets its last NumberPicker to the day and
     * confirms with the platform's OK label.
     */
    private static void pickDay(DevRecordMonitorActivity playback, int dayOfMonth) {
        CameraLiveViewTest.waitPastReClick();
        TestSupport.click(playback, R.id.llSelectDate);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findLast(picker.getContentView(), NumberPicker.class).setValue(dayOfMonth);
        findText(picker.getContentView(), playback.getString(android.R.string.ok)).performClick();
        TestSupport.idleFor(100);
    }

    /**
     * Sends a down, two moves and a held still point, then an up, over three seconds, so the
     * release has no speed left to fling; with dx = 180, the moves go from x = 200 to 110 and then
     * to 20.
     */
    static void drag(View v, int dx) {
        long t = SystemClock.uptimeMillis();
        int y = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 200 - dx / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 200 - dx, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 200 - dx, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 200 - dx, y, 0));
    }

    static <T extends View> T findLast(View v, Class<T> cls) {
        // Every later match in child order replaces the earlier one, so the result is the last
        // matching view found, or null if there is none.
        T found = cls.isInstance(v) ? cls.cast(v) : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T r = findLast(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (r != null) found = r;
            }
        }
        return found;
    }

    static TextView findText(View v, String text) {
        // Delegates to the live-view helper so that both tests match text the same way.
        return CameraLiveViewTest.findText(v, text);
    }
}

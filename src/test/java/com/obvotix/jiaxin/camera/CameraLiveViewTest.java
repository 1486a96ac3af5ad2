/*
 * Exercises the single-camera live view and provides setup shared with the other camera tests.
 * openCamera signs in, binds the seeded camera on the backend and taps through the Devices tab
 * into DevCameraMonitorActivity. useControls then drives the on-screen controls and checks them
 * against the MonitorManager read by reflection from the screen's presenter. The LAN device
 * registry decides whether the player connects, with or without a device password, so each test
 * clears it and adds the camera before opening. Because ClickUtils drops quick repeats,
 * waitPastReClick must run between two taps on the same control, as the record and close toggles
 * need.
 */
package com.obvotix.jiaxin.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.DevCameraMonitorActivity;
import com.obvotix.jiaxin.device.DevRecordMonitorActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.home.activity.VideoPictureListActivity;
import com.obvotix.jiaxin.utils.ClickUtils;
import com.xm.ui.widget.PtzView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class CameraLiveViewTest {
    /**
     * The device id the player is expected to use for the camera bound in openCamera; tests
     * register it on the LAN before opening the camera.
     */
    static final String CAMERA_SN = "5e2f1a9c3b7d4e60"; // seed CAM2003

    @Before
    public void setUp() {
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
        waitPastReClick();
    }

    /** The app's ClickUtils drops a tap within 600 ms of System.currentTimeMillis, which idleFor doesn't move here. */
    static void waitPastReClick() {
        // Replacing the static map forgets every view's last tap time, so the next tap on any id
        // passes the check.
        ReflectionHelpers.setStaticField(ClickUtils.class, "clickTimeMap", new HashMap<Integer, Long>());
        // The idle then runs whatever the previous taps posted before the next tap.
        TestSupport.idleFor(700);
    }

    /** Signs in with a paired camera bound and opens it from the Devices tab. */
    static DevCameraMonitorActivity openCamera() {
        TestSupport.signIn();
        // The device is bound to the signed-in phone on the backend, so the Devices tab lists it
        // under the CAMERA group.
        Backend.addDevice("CAM2003", "CAMERA", "Gate camera", TestSupport.PHONE);
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 is the Devices tab.
        tabs.setCurrentTab(1);
        RecyclerView list = TestSupport.find(tabs.getCurrentFragment().getView(), RecyclerView.class);
        // The list fills from the server, so the test waits for the group header before tapping
        // it, and waits again for the device row it expands to.
        TestSupport.waitUntil(() -> findText(list, "CAMERA") != null);
        tap(findText(list, "CAMERA"));
        TestSupport.waitUntil(() -> findText(list, "Gate camera") != null);
        tap(findText(list, "Gate camera"));
        Intent intent = TestSupport.nextStarted(tabs, DevCameraMonitorActivity.class);
        DevCameraMonitorActivity live = TestSupport.open(DevCameraMonitorActivity.class, intent);
        TestSupport.idleFor(100);
        return live;
    }

    /** The live-view controls that the camera page and an area's enlarged window share: PTZ, sound, HD/SD, snapshot, record, talk, stop. */
    static void useControls(Activity screen, View up, MonitorManager player) {
        // The first TextView in the PtzView is the up arrow: pressing it sets the player's PTZ
        // direction, and releasing it 100 ms later resets the direction to -1.
        up.dispatchTouchEvent(CameraRegionMonitorTest.touch(MotionEvent.ACTION_DOWN, 0));
        assertEquals(PtzView.DIRECTION_UP, player.getPtzDirection());
        up.dispatchTouchEvent(CameraRegionMonitorTest.touch(MotionEvent.ACTION_UP, 100));
        assertEquals(-1, player.getPtzDirection());

        // Voice is opened directly on the player so that the ivShengYin tap has something to turn
        // off.
        player.openVoice();
        TestSupport.click(screen, R.id.ivShengYin);
        assertFalse(player.isVoiceOpen());
        TestSupport.click(screen, R.id.ivHdOrSd);
        // After the ivHdOrSd tap the player's stream type must be 0.
        assertEquals(0, player.getStreamType());
        TestSupport.click(screen, R.id.ivCamera);
        TestSupport.idleFor(10);
        assertEquals(screen.getString(R.string.capture_s), ShadowToast.getTextOfLatestToast());
        // Requires PATH_PHOTO to start empty, so one file means exactly one snapshot.
        assertEquals(1, new File(MikaApplication.PATH_PHOTO).list().length);
        TestSupport.click(screen, R.id.ivRecord);
        // Start and stop are two taps on the same ivRecord view, so the throttle is reset between
        // them or the stop would be dropped.
        waitPastReClick();
        TestSupport.click(screen, R.id.ivRecord);
        TestSupport.idleFor(10);
        assertEquals(screen.getString(R.string.record_s), ShadowToast.getTextOfLatestToast());
        String[] videos = new File(MikaApplication.PATH_VIDEO).list();
        assertEquals(1, videos.length);
        assertTrue(videos[0].endsWith(".mp4"));

        // The click comes first; after it, pressing the view starts talking and lifting it 500 ms
        // later stops talking.
        TestSupport.click(screen, R.id.ivLongDuiJiang);
        View talk = screen.findViewById(R.id.ivLongDuiJiang);
        talk.dispatchTouchEvent(CameraRegionMonitorTest.touch(MotionEvent.ACTION_DOWN, 0));
        assertTrue(player.isTalking());
        talk.dispatchTouchEvent(CameraRegionMonitorTest.touch(MotionEvent.ACTION_UP, 500));
        assertFalse(player.isTalking());

        TestSupport.click(screen, R.id.ivClose);
        TestSupport.idleFor(10);
        // ivClose stops the stream; singleCameraFromTheDevicesTab then taps it a second time to
        // start the stream again.
        assertEquals(MediaManager.PLAY_STATE_STOP, player.getPlayState());
    }

    static MonitorManager player(Object screen) {
        // Reads the screen's presenter and then its curMonitorManager by field name, so renaming
        // either field breaks every test that uses this helper.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "presenter"), "curMonitorManager");
    }

    @Test
    public void singleCameraFromTheDevicesTab() {
        DeviceManager.addLanDevice(CAMERA_SN);
        DevCameraMonitorActivity live = openCamera();
        MonitorManager player = player(live);
        assertEquals(CAMERA_SN, player.getDevId());
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());

        View up = TestSupport.find(TestSupport.find(live.getWindow().getDecorView(), PtzView.class), TextView.class); // ▲
        useControls(live, up, player);
        // useControls has just tapped ivClose, so the throttle is reset and this second tap
        // resumes play.
        waitPastReClick();
        TestSupport.click(live, R.id.ivClose);
        TestSupport.idleFor(10);
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());

        // ivKaCunHuiKan opens the playback screen with the camera's id and name as extras.
        TestSupport.click(live, R.id.ivKaCunHuiKan);
        Intent playback = TestSupport.nextStarted(live, DevRecordMonitorActivity.class);
        assertEquals(CAMERA_SN, playback.getStringExtra("devId"));
        assertEquals("Gate camera", playback.getStringExtra("devName"));
        live.getNavigationBar().getRightNaviButton().performClick();
        TestSupport.nextStarted(live, VideoPictureListActivity.class);

        // full screen: a double tap turns the screen, the picture fills it, Back turns it upright again
        CameraRegionMonitorTest.doubleTap(((ViewGroup[]) ReflectionHelpers.getField(live, "playViews"))[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // The double tap only requests landscape, so the test switches the qualifiers itself and
        // calls onConfigurationChanged so that the layout reacts as it would after a rotation.
        RuntimeEnvironment.setQualifiers("+land");
        live.onConfigurationChanged(live.getResources().getConfiguration());
        // In landscape the video window fills the full height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, live.findViewById(R.id.wnd_layout).getLayoutParams().height);
        live.onBackPressed();
        // Back in full screen turns the screen upright instead of leaving the activity.
        assertFalse(live.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
    }

    @Test
    public void wrongDevicePasswordIsAskedForAndAnOfflineCameraReportsItsError() {
        // With a password on the device, the first attempt doesn't reach playing, and the screen
        // asks for the password in an AlertDialog.
        DeviceManager.addLanDevice(CAMERA_SN, "secret");
        DevCameraMonitorActivity live = openCamera();
        MonitorManager player = player(live);
        assertNotEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText("secret");
        // Entering the matching password and confirming reconnects the player, and play starts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());

        // With the camera removed from the LAN registry, the next open fails as offline.
        DeviceManager.clearLanDevices();
        // The first ivClose tap stops play; after the throttle reset, the second tap tries to open
        // the stream again, which now fails.
        live.findViewById(R.id.ivClose).performClick();
        waitPastReClick();
        live.findViewById(R.id.ivClose).performClick();
        TestSupport.idleFor(100);
        // The toast joins open_video_f with the error code DeviceManager reports for an offline
        // device.
        assertEquals(live.getString(R.string.open_video_f) + DeviceManager.EE_DEV_OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the nearest clickable view holding v, as a finger on v does. */
    static void tap(View v) {
        // Climbs to the nearest clickable ancestor, so the caller must pass a view that sits
        // inside a clickable one.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idleFor(10);
    }

    static TextView findText(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals text exactly, or
        // null if none does; the waitUntil callers poll on that null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView r = findText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}


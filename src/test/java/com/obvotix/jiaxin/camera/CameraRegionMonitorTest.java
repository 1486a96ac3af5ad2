/*
 * Exercises the area monitor screen, which plays several cameras in a grid of windows. The screen
 * is reached from the Regions tab after the backend is given two cameras and an area that holds
 * both. Windows come from the activity's playViews array, and players from the presenter's
 * monitorManagers list, both read by reflection. One test covers grid playback, enlarging one
 * window with a double tap, its controls and the playback hand-off. The other covers the password
 * prompt and the more-menu delete and add flows. The touch helpers send synthetic events with
 * chosen timestamps, so gesture handling sees either a single tap or a double tap.
 */
package com.obvotix.jiaxin.camera;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.DevRecordMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.region.AddDeviceListActivity;
import com.obvotix.jiaxin.region.RegionMonitorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraRegionMonitorTest {
    static final String GATE_CAM = "5e2f1a9c3b7d4e60"; // seed CAM2003
    static final String YARD_CAM = "7a1c9e3f5b2d4806"; // seed CAM2004

    @Before
    public void setUp() {
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
        // Called before any taps in this class, so the timing that CameraLiveViewTest relies on is
        // respected from the first gesture.
        CameraLiveViewTest.waitPastReClick();
        // Storage, vibrate, phone state and audio permissions are granted up front, so the screens
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.VIBRATE",
                "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
    }

    /** Signs in with a monitoring area of two cameras and opens it from the Regions tab. */
    private RegionMonitorActivity openArea() {
        TestSupport.signIn();
        Backend.addDevice("CAM2003", "CAMERA", "Gate camera", TestSupport.PHONE);
        Backend.addDevice("CAM2004", "CAMERA", "Yard camera", TestSupport.PHONE);
        Backend.addArea("Yard", 2, TestSupport.PHONE, "CAM2003", "CAM2004");
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = tabs.getCurrentFragment().getView();
        // The Regions list fills in after the tab is built, so the test polls until the area's row
        // is present before tapping it.
        TestSupport.waitUntil(() -> CameraLiveViewTest.findText(root, "Yard") != null);
        CameraLiveViewTest.tap(CameraLiveViewTest.findText(root, "Yard"));
        TestSupport.waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        // The started intent is taken from the main screen and opened by hand, because the started
        // activity is only recorded.
        Intent intent = TestSupport.nextStarted(tabs, RegionMonitorActivity.class);
        return TestSupport.open(RegionMonitorActivity.class, intent);
    }

    /**
     * Returns the first player whose device id equals the serial, or null when none matches. The
     * delete test relies on that null to prove the removed camera's player is gone.
     */
    private static MonitorManager player(RegionMonitorActivity monitor, String sn) {
        List<MonitorManager> players = ReflectionHelpers.getField(ReflectionHelpers.getField(monitor, "presenter"), "monitorManagers");
        for (MonitorManager p : players) {
            if (p.getDevId().equals(sn)) return p;
        }
        return null;
    }

    @Test
    public void watchAnAreaEnlargeOneCameraAndUseItsControls() {
        DeviceManager.addLanDevice(GATE_CAM);
        DeviceManager.addLanDevice(YARD_CAM);
        RegionMonitorActivity monitor = openArea();
        TestSupport.idleFor(100);
        // The grid has four windows although the area holds only two cameras, so windows[3] is a
        // slot with no camera.
        ViewGroup[] windows = ReflectionHelpers.getField(monitor, "playViews");
        assertEquals(4, windows.length);
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player(monitor, GATE_CAM).getPlayState());
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player(monitor, YARD_CAM).getPlayState());
        assertFalse(monitor.findViewById(R.id.rlOptsButton).isShown());
        doubleTap(windows[3]); // no camera there: stays in the grid
        assertFalse(monitor.findViewById(R.id.rlOptsButton).isShown());

        // windows[1] holds the yard camera, as the player lookup and the devId extra below
        // confirm.
        doubleTap(windows[1]);
        TestSupport.idleFor(100);
        assertTrue(monitor.findViewById(R.id.rlOptsButton).isShown());
        assertTrue(monitor.findViewById(R.id.ptzView).isShown());
        MonitorManager yard = player(monitor, YARD_CAM);
        assertEquals(MediaManager.PLAY_STATE_PLAYING, yard.getPlayState());

        // The first child of the PTZ view is the control passed as "up" to the shared control
        // checks.
        View up = ((ViewGroup) monitor.findViewById(R.id.ptzView)).getChildAt(0);
        CameraLiveViewTest.useControls(monitor, up, yard);
        TestSupport.click(monitor, R.id.ivClose);
        TestSupport.idleFor(10);
        // Closing with ivClose must leave the enlarged camera's player playing.
        assertEquals(MediaManager.PLAY_STATE_PLAYING, yard.getPlayState());

        TestSupport.click(monitor, R.id.ivKaCunHuiKan);
        Intent playback = TestSupport.nextStarted(monitor, DevRecordMonitorActivity.class);
        // The playback screen is given the enlarged camera's serial and its backend name, not the
        // gate camera's.
        assertEquals(YARD_CAM, playback.getStringExtra("devId"));
        assertEquals("Yard camera", playback.getStringExtra("devName"));

        // A second double tap on the same window returns to the grid and hides the option bar
        // again.
        doubleTap(windows[1]);
        assertFalse(monitor.findViewById(R.id.rlOptsButton).isShown());
    }

    @Test
    public void moreMenuAddsAndDeletesCamerasAndAWrongPasswordIsAskedFor() {
        DeviceManager.addLanDevice(GATE_CAM);
        DeviceManager.addLanDevice(YARD_CAM, "secret");
        RegionMonitorActivity monitor = openArea();
        TestSupport.idleFor(100);
        // The yard camera was added with a password, so opening the area shows a password dialog.
        // It is dismissed without typing anything.
        AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(pwd);
        assertTrue(pwd.isShowing());
        pwd.dismiss();

        // select the yard camera, then delete it from the area
        ViewGroup[] windows = ReflectionHelpers.getField(monitor, "playViews");
        // A single tap selects window 1, so the delete that follows applies to the yard camera.
        tap(windows[1]);
        TestSupport.click(monitor, R.id.iv_btn_menu);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_delete_device).performClick();
        TestSupport.idleFor(10); // the dialog is drawn before it can be tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(() -> "delete success!".equals(ShadowToast.getTextOfLatestToast()));
        // playViews is reassigned when the grid is rebuilt, so the field is read again instead of
        // reusing the old array.
        windows = ReflectionHelpers.getField(monitor, "playViews");
        assertEquals(1, windows.length);
        List<RegionDeviceInfo> cameras = ReflectionHelpers.getField(monitor, "cameraList");
        assertEquals(1, cameras.size());
        assertNull(player(monitor, YARD_CAM)); // its player ended with its window

        // add: the camera list that the add screen returns is shown
        TestSupport.click(monitor, R.id.iv_btn_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_device).performClick();
        Intent add = TestSupport.nextStarted(monitor, AddDeviceListActivity.class);
        // The list the monitor sent to the add screen is copied, because the extra may not be
        // mutable, and the yard camera is appended to it.
        List<RegionDeviceInfo> picked = new ArrayList<>((List<RegionDeviceInfo>) add.getSerializableExtra("cameraList"));
        RegionDeviceInfo yard = new RegionDeviceInfo();
        yard.setCameraSn(YARD_CAM);
        picked.add(yard);
        // The picked list goes back as the result of the started intent with code 105. The monitor
        // then rebuilds the grid to four windows.
        shadowOf(monitor).receiveResult(add, 105, new Intent().putExtra("selectedCameraList", (Serializable) picked));
        windows = ReflectionHelpers.getField(monitor, "playViews");
        assertEquals(4, windows.length);
    }

    /**
     * Builds one event at (10, 10) whose event time is `after` ms past its down time.
     */
    static MotionEvent touch(int action, long after) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t + after, action, 10, 10, 0);
    }

    /**
     * Sends down and up 50 ms apart at the same point, then idles 400 ms. That is longer than the
     * platform's default 300 ms double-tap timeout, so a detector waiting for a second tap gives
     * up before the next action.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.idleFor(400);
    }

    /**
     * Two 50 ms taps at the same point: the second down comes at t+150, 100 ms after the first up.
     * That is within the default 300 ms double-tap timeout, so the pair counts as a double tap.
     * The final 400 ms idle lets the result of the gesture run.
     */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.idleFor(400);
    }
}

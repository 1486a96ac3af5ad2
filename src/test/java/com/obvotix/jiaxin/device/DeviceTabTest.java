/*
 * Checks the devices tab of MainActivity under Robolectric, with a test server started fresh and
 * the LAN device list cleared before each test. Each test seeds devices on the server through
 * Backend and puts one id on the LAN list. It then builds MainActivity and reads the tab's
 * RecyclerView, where child 0 is the gate-controller group and child 1 the camera group. openTab,
 * rows and pullDown are static so that DoorMonitorTest can reach door pages through the same list.
 */
package com.obvotix.jiaxin.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.region.RegionDeviceListActivity;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.XMFunSDKInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

    @Before
    public void setUp() {
        // Both the server and the LAN list are reset, so devices from an earlier test cannot show
        // up in the groups or change their counts.
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
    }

    /** Groups by type with counts, expand/collapse, camera online state, pull to refresh. */
    @Test
    public void devicesTabListsDevicesByTypeWithCameraState() {
        TestSupport.signIn();
        Backend.addDevice("GC1001", null, null, TestSupport.PHONE);
        Backend.addDevice("CAM2003", null, null, TestSupport.PHONE);
        // This id is on the LAN list, and with it present the camera row below is expected to show
        // the strongest signal icon.
        DeviceManager.addLanDevice("5e2f1a9c3b7d4e60");
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(tabs);
        // The list fills asynchronously and settles at two children, because both type groups
        // appear even when one is empty. The camera group starts collapsed with a count of 1.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        View camera = list.getChildAt(1);
        assertEquals("CAMERA", TestSupport.text(camera, R.id.tv_type_name));
        assertEquals("1", TestSupport.text(camera, R.id.tv_type_num));
        assertFalse(camera.findViewById(R.id.ll_type_devices).isShown());

        // Tapping the header expands the group, and its rows are added later, so the test waits
        // for the one camera row.
        camera.findViewById(R.id.ll_type_header).performClick();
        TestSupport.waitUntil(() -> rows(list.getChildAt(1)).getChildCount() == 1);
        View row = rows(list.getChildAt(1)).getChildAt(0);
        assertEquals("Gate camera", TestSupport.text(row, R.id.tv_child_name));
        assertEquals(R.drawable.wifi_signal_4, shadowOf(((ImageView) row.findViewById(R.id.iv_child_signal)).getDrawable()).getCreatedFromResId());

        // A gate controller added on the server appears only after a refresh. The wait checks that
        // the gate count became 2 and that the camera group is still expanded after the reload.
        Backend.addDevice("GC1003", null, null, TestSupport.PHONE);
        pullDown(list);
        TestSupport.waitUntil(() -> "2".equals(TestSupport.text(list.getChildAt(0), R.id.tv_type_num))
                && rows(list.getChildAt(1)).isShown());
        // A second tap on the same header collapses the group again.
        list.getChildAt(1).findViewById(R.id.ll_type_header).performClick();
        TestSupport.waitUntil(() -> !rows(list.getChildAt(1)).isShown());
    }

    /** Preview box for a camera row, then unbind after confirming. */
    @Test
    public void cameraPreviewAndUnbindFromTheList() {
        TestSupport.signIn();
        Backend.addDevice("CAM2003", null, null, TestSupport.PHONE);
        DeviceManager.addLanDevice("5e2f1a9c3b7d4e60");
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(tabs);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        // With only a camera bound, the gate-controller group is still listed, with a count of
        // "0".
        assertEquals("0", TestSupport.text(list.getChildAt(0), R.id.tv_type_num));
        list.getChildAt(1).findViewById(R.id.ll_type_header).performClick();
        TestSupport.waitUntil(() -> rows(list.getChildAt(1)).getChildCount() == 1);

        // Preview shows the camera box in the fragment and leaves a snapshot named after the LAN
        // id in PATH_PHOTO_TEMP.
        rows(list.getChildAt(1)).getChildAt(0).findViewById(R.id.tv_child_preview).performClick();
        TestSupport.idleFor(100);
        assertTrue(tabs.getCurrentFragment().getView().findViewById(R.id.rl_camera_container).isShown());
        assertTrue(new File(XMFunSDKInit.PATH_PHOTO_TEMP, "5e2f1a9c3b7d4e60.jpg").exists());

        // Unbind first asks for confirmation. The toast and the drop of the camera count to "0"
        // come only after tv_confirm is tapped.
        rows(list.getChildAt(1)).getChildAt(0).findViewById(R.id.tv_child_unbind).performClick();
        TestSupport.idleFor(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(() -> "unbind success!".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> "0".equals(TestSupport.text(list.getChildAt(1), R.id.tv_type_num)));

    }

    /** At start the tab opens the default device's door page, or the default area's page, which wins. */
    @Test
    public void defaultDeviceOrAreaOpensAtStart() throws Exception {
        TestSupport.signIn();
        String door = Backend.addDevice("GC1001", null, null, TestSupport.PHONE);
        String camera = Backend.addDevice("CAM2003", null, null, TestSupport.PHONE);
        // The server-side relation between door and camera is what puts the camera into the
        // cameraList extra of the started page.
        DoorMonitorTest.relate(door, camera);
        Map<String, Object> first = new HashMap<>();
        first.put("devId", door);
        first.put("type", 1);
        // The door's devId with type 1 is set as the default device before MainActivity starts, so
        // startup goes straight to its door page.
        XTRetrofit.getTargetService(DeviceService.class).setDefaultDevice(first).execute();
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent page = TestSupport.started(tabs, DevMonitorActivity2.class);
        assertEquals("GC1001", ((RegionDeviceInfo) page.getSerializableExtra("itemData")).getPrdSn());
        assertEquals("CAM2003", ((List<RegionDeviceInfo>) page.getSerializableExtra("cameraList")).get(0).getPrdSn());

        // The area has model 0 and holds the door, and the second start opens
        // RegionDeviceListActivity with the area name as "name".
        DoorMonitorTest.defaultArea("Yard", 0, door);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Yard", TestSupport.started(again, RegionDeviceListActivity.class).getStringExtra("name"));
    }

    /**
     * Index 1 selects the devices tab, and it must be selected before the list can be found in its
     * fragment. The cast throws ClassCastException if another fragment is current.
     */
    static RecyclerView openTab(MainActivity tabs) {
        tabs.setCurrentTab(1);
        return TestSupport.find(((DeviceFragment) tabs.getCurrentFragment()).getView(), RecyclerView.class);
    }

    /**
     * Returns the container of a group's device rows. It is hidden while the group is collapsed
     * and gets its rows when the group expands.
     */
    static LinearLayout rows(View group) {
        return group.findViewById(R.id.ll_type_devices);
    }

    /**
     * Imitates a pull-to-refresh on the list's parent, all at x=10: a press at y=10, a move to
     * y=400 50 ms later and a release at 100 ms, which is a 390-pixel downward drag.
     */
    static void pullDown(View list) {
        View pull = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}

/*
 * Drives an area's device membership through the real screens, against the local test server that
 * setUp starts and signs into. Each test seeds data through the app's own services via RegionSteps
 * and opens the Regions tab. It reaches each child screen by taking the Intent the parent just
 * started and opening it with TestSupport.open, then checks both the screen and the backend. setUp
 * binds CAM2001 and GC1002 to the user with no area, so every test has two free devices besides
 * those it puts into its own area.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.AddDevicesActivity;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An area's devices: the switches of the manage page, and adding devices that have no area. */
@RunWith(RobolectricTestRunner.class)
public class RegionDevicesTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        // These two stay outside any area: CAM2001 is the one camera offered by the monitor's add
        // list and GC1002 the one door offered by the door list's add screen.
        Backend.addDevice("CAM2001", null, null, TestSupport.PHONE);
        Backend.addDevice("GC1002", null, null, TestSupport.PHONE);
    }

    /**
     * The position is an adapter position on the manage list; the row's switch shows whether that
     * device is in the area.
     */
    private static Switch switchOf(RecyclerView rows, int position) {
        return TestSupport.row(rows, position).findViewById(R.id.switch_member_device);
    }

    @Test
    public void switchesAddAndRemoveTheAreasDevices() {
        RegionInfo area = RegionSteps.addArea("Home", "", 0);
        RegionSteps.putDevices(area, "GC1001");
        MainActivity main = RegionSteps.openTabs();
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        // GC1001 plus the two devices from setUp make three owned devices, and the edit page is
        // opened only once the app's cached list holds all three.
        TestSupport.waitUntil(() -> app.getDeviceList() != null && app.getDeviceList().size() == 3);
        AddRegionActivity edit = RegionSteps.editPage(main, 0);
        TestSupport.click(edit, R.id.rl_manage_device);
        ManageDeviceListActivity manage = TestSupport.open(ManageDeviceListActivity.class, TestSupport.nextStarted(edit, ManageDeviceListActivity.class));
        RecyclerView rows = RegionSteps.rows(manage, R.id.member_device_list);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Row 0 is checked because it is GC1001, the only device put in the area; row 2 is a free
        // device, so it is off.
        assertTrue(switchOf(rows, 0).isChecked());
        assertFalse(switchOf(rows, 2).isChecked());

        // Each tap changes the area on the backend, and waiting for its toast before the next tap
        // keeps the two results apart.
        switchOf(rows, 2).performClick();
        TestSupport.waitUntil(() -> "add success!".equals(ShadowToast.getTextOfLatestToast()));
        switchOf(rows, 0).performClick();
        TestSupport.waitUntil(() -> "delete success!".equals(ShadowToast.getTextOfLatestToast()));
        // Adding row 2 and removing row 0 leaves CAM2001 as the only device, which shows that row
        // 2 is CAM2001 and row 0 was GC1001.
        assertEquals(List.of("CAM2001"), RegionSteps.snsIn(area));
        // Pull-to-refresh reloads the rows from the backend; the switches must keep the new
        // membership in the same row order, with row 0 now off and row 2 on.
        RegionSteps.pull(manage.findViewById(R.id.member_device_list));
        TestSupport.settle(manage);
        assertFalse(switchOf(rows, 0).isChecked());
        assertTrue(switchOf(rows, 2).isChecked());

        TestSupport.click(manage, R.id.btnAdd);
        // The add button opens the general add-devices screen with fromManageList set to true.
        assertTrue(TestSupport.nextStarted(manage, AddDevicesActivity.class).getBooleanExtra("fromManageList", false));
        // Backing out through the navigation bar finishes the page with result code 100 for its
        // caller.
        manage.getNavigationBar().getLeftNaviButton().performClick();
        assertTrue(manage.isFinishing());
        assertEquals(100, shadowOf(manage).getResultCode());
    }

    @Test
    public void monitorMenuAddsAndDeletesCameras() {
        // Tapping a card goes through a permission check first, so the permissions are granted
        // before any area is opened.
        RegionSteps.grantAreaPermissions();
        // A model 2 area opens the monitor screen when its card is tapped.
        RegionInfo area = RegionSteps.addArea("Watch", "", 2);
        RegionSteps.putDevices(area, "CAM2003");
        MainActivity main = RegionSteps.openTabs();
        RegionMonitorActivity monitor = TestSupport.open(RegionMonitorActivity.class, RegionSteps.tapCard(main, 0, RegionMonitorActivity.class));
        TestSupport.click(monitor, R.id.iv_btn_menu);
        // The menu is a popup window, not a dialog, so its entry is reached through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_device).performClick();
        Intent started = TestSupport.nextStarted(monitor, AddDeviceListActivity.class);
        AddDeviceListActivity add = TestSupport.open(AddDeviceListActivity.class, started);
        RecyclerView rows = RegionSteps.rows(add, R.id.device_list);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1); // cameras only
        TestSupport.click(add, R.id.btnAdd);
        // Pressing add with nothing selected only shows this toast.
        assertEquals("no item has been selected!", ShadowToast.getTextOfLatestToast());

        // The single row is CAM2001: GC1002 is a door and CAM2003 is already in the area.
        TestSupport.row(rows, 0).performClick();
        // Lets 700 ms of looper time pass between selecting the row and pressing add, as these
        // tests do before a follow-up tap on the same screen.
        TestSupport.idleFor(700);
        TestSupport.click(add, R.id.btnAdd);
        TestSupport.waitUntil(add::isFinishing);
        // Result 105 carries the whole camera list, the camera already in the area plus the new
        // one, hence a size of two.
        assertEquals(105, shadowOf(add).getResultCode());
        assertEquals(2, ((List<?>) shadowOf(add).getResultIntent().getSerializableExtra("selectedCameraList")).size());
        // The backend lists devices in the order they were added: the original camera first, then
        // the new one.
        assertEquals(Arrays.asList("CAM2003", "CAM2001"), RegionSteps.snsIn(area));
        // Robolectric only records the result, so it is handed to the monitor by hand before the
        // menu is used again.
        RegionSteps.returnResult(monitor, started, add);

        TestSupport.click(monitor, R.id.iv_btn_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete_device).performClick();
        // The wait polls the backend because the delete finishes after the confirm tap; only
        // CAM2001 remaining shows CAM2003 was removed.
        RegionSteps.confirm();
        TestSupport.waitUntil(() -> RegionSteps.snsIn(area).equals(List.of("CAM2001")));
    }

    @Test
    public void deviceListAddsDoorsThatHaveNoArea() {
        RegionSteps.grantAreaPermissions();
        // Model 1 opens the door list, which here shows only GC1001.
        RegionSteps.putDevices(RegionSteps.addArea("Group", "", 1), "GC1001");
        MainActivity main = RegionSteps.openTabs();
        RegionDeviceListActivity list = TestSupport.open(RegionDeviceListActivity.class, RegionSteps.tapCard(main, 0, RegionDeviceListActivity.class));
        TestSupport.waitUntil(() -> RegionSteps.rows(list, R.id.rdl_device_list).getAdapter().getItemCount() == 1);

        // The right navigation button opens the add screen for this area.
        list.getNavigationBar().getRightNaviButton().performClick();
        Intent started = TestSupport.nextStarted(list, AddDeviceListActivity.class);
        AddDeviceListActivity add = TestSupport.open(AddDeviceListActivity.class, started);
        RecyclerView rows = RegionSteps.rows(add, R.id.device_list);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1); // doors only
        // The only row is GC1002, the free door from setUp.
        TestSupport.row(rows, 0).performClick();
        TestSupport.click(add, R.id.btnAdd);
        TestSupport.waitUntil(add::isFinishing);
        // Once the result is handed back, the list reloads and shows GC1001 and GC1002.
        RegionSteps.returnResult(list, started, add);
        TestSupport.waitUntil(() -> RegionSteps.rows(list, R.id.rdl_device_list).getAdapter().getItemCount() == 2);
    }

    @Test
    public void pullingUpLoadsTheNextPageOfDoors() {
        RegionSteps.grantAreaPermissions();
        RegionSteps.putDevices(RegionSteps.addArea("Group", "", 1), "GC1001");
        // Twenty more free doors, GD10 to GD29, make 21 doors with no area once GC1002 is counted.
        for (int i = 0; i < 20; i++) {
            Backend.addDevice("GD" + (10 + i), "GATE_CONTROLLER", "Door " + i, TestSupport.PHONE);
        }
        MainActivity main = RegionSteps.openTabs();
        RegionDeviceListActivity list = TestSupport.open(RegionDeviceListActivity.class, RegionSteps.tapCard(main, 0, RegionDeviceListActivity.class));
        TestSupport.waitUntil(() -> RegionSteps.rows(list, R.id.rdl_device_list).getAdapter().getItemCount() == 1);
        list.getNavigationBar().getRightNaviButton().performClick();
        AddDeviceListActivity add = TestSupport.open(AddDeviceListActivity.class, TestSupport.nextStarted(list, AddDeviceListActivity.class));
        RecyclerView rows = RegionSteps.rows(add, R.id.device_list);
        // The first page holds 20 rows, one fewer than the 21 free doors.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        // Calling the pull-up handler directly asks for the next page, which must append the one
        // remaining door rather than reload the first page.
        add.onPullUpToRefresh();
        // Waiting for any change first lets a wrong count fail the assertion below instead of
        // timing out.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() != 20);
        assertEquals(21, rows.getAdapter().getItemCount());
    }
}

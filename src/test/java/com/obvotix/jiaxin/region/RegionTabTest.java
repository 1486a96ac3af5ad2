/*
 * Covers the Regions tab of MainActivity end to end: the area grid and its empty view, the add and
 * edit screen, the long-press menu, and what tapping a card opens for each area model. Areas are
 * created through RegionService before or after the tab opens. When they are created afterwards,
 * the test forces a reload by switching tabs or pulling the grid. Navigation is checked through
 * the Intents that Robolectric records. Child results are handed back with
 * RegionSteps.returnResult so the tab can react to them.
 */
package com.obvotix.jiaxin.region;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.SingleDevMonitorActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.obvotix.jiaxin.region.RegionSteps.card;
import static com.obvotix.jiaxin.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Regions tab: the grid, adding, the long-press menu, and opening an area by its mode. */
@RunWith(RobolectricTestRunner.class)
public class RegionTabTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
    }

    @Test
    public void listsAreasAsCardsWithMarksAndReloads() {
        MainActivity main = RegionSteps.openTabs();
        // A fresh account has no areas, so the empty view is shown.
        assertTrue(main.findViewById(R.id.rl_no_data_container).isShown());

        RegionInfo home = RegionSteps.addArea("Home", "front", 0);
        RegionSteps.addArea("Shop", "", 2);
        // Marks Home as default directly on the backend, so its card should carry the default mark
        // after the reload.
        RegionSteps.call(XTRetrofit.getTargetService(RegionService.class).setDefaultRegion(RegionSteps.params("areaId", home.getId(), "type", 1)));
        // Leaving the Regions tab and coming back makes it reload, which picks up the two areas
        // added after it opened.
        main.getTabView().setSelection(1);
        main.getTabView().setSelection(0);
        TestSupport.waitUntil(() -> RegionSteps.grid(main).getAdapter().getItemCount() == 2);
        assertFalse(main.findViewById(R.id.rl_no_data_container).isShown());
        // Yard is added without the screen knowing, so only the pull-to-refresh below brings the
        // count to 3.
        RegionSteps.addArea("Yard", "", 1);
        RegionSteps.pull(main.findViewById(R.id.region_list));
        TestSupport.waitUntil(() -> RegionSteps.grid(main).getAdapter().getItemCount() == 3);

        View card = card(main, 0);
        // Cards keep creation order, so card 0 is Home and card 1 is Shop.
        assertEquals("Home", text(card, R.id.tv_title));
        // The type line shows "[owner]" followed by the area's descr.
        assertEquals("[owner]front", text(card, R.id.tv_type));
        assertTrue(card.findViewById(R.id.iv_default).isShown());
        // The card background follows the model, with model 0 and model 2 using different
        // drawables, so a mix-up between models shows here.
        assertEquals(R.drawable.icon_hunhe_item_bg, shadowOf(card.findViewById(R.id.swipe_content).getBackground()).getCreatedFromResId());
        View shop = card(main, 1);
        assertFalse(shop.findViewById(R.id.iv_default).isShown());
        assertEquals(R.drawable.icon_jiankong_item_bg, shadowOf(shop.findViewById(R.id.swipe_content).getBackground()).getCreatedFromResId());
    }

    @Test
    public void addsAnAreaThenOpensItsDeviceManagement() {
        MainActivity main = RegionSteps.openTabs();
        ((RegionFragment) main.getTabModels()[0].getFragment()).getNavigationBar().getRightNaviButton().performClick();
        Intent started = TestSupport.nextStarted(main, AddRegionActivity.class);
        AddRegionActivity add = TestSupport.open(AddRegionActivity.class, started);
        TestSupport.click(add, R.id.btn_add_region);
        // An empty name is refused with a toast, and the screen stays open.
        assertEquals(add.getString(R.string.add_region_name_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        TestSupport.type(add, R.id.et_region_name, "Office");
        TestSupport.type(add, R.id.et_region_type, "2nd floor");
        MaterialSpinner spinner = add.findViewById(R.id.spinner_region_model);
        spinner.performClick();
        spinner.getListView().performItemClick(null, 2, 2); // "monitor": the drop-down leaves out the current index 0
        // Lets 700 ms of looper time pass before the save tap, as elsewhere in these tests.
        TestSupport.idleFor(700);
        TestSupport.click(add, R.id.btn_add_region);
        TestSupport.waitUntil(add::isFinishing);
        // After a successful add, the tab reloads and then starts ManageDeviceListActivity for the
        // new area, carried in the regionInfo extra.
        RegionSteps.returnResult(main, started, add);
        TestSupport.waitUntil(() -> RegionSteps.grid(main).getAdapter().getItemCount() == 1);
        assertEquals("[owner]2nd floor", text(card(main, 0), R.id.tv_type));
        RegionInfo area = (RegionInfo) TestSupport.nextStarted(main, ManageDeviceListActivity.class).getSerializableExtra("regionInfo");
        assertEquals("Office", area.getName());
        // Model 2 confirms which spinner entry the pick above chose.
        assertEquals(2, area.getModel());
    }

    @Test
    public void longPressMenuSetsTheDefaultEditsAndDeletes() {
        RegionSteps.addArea("Home", "front", 0);
        MainActivity main = RegionSteps.openTabs();
        // While the area is not the default, the menu's label offers to set it.
        TextView tvDefault = longPress(main).findViewById(R.id.tv_default);
        assertEquals(main.getString(R.string.set_defult), tvDefault.getText().toString());
        tvDefault.performClick();
        // Setting the default puts the mark on the card and shows the success toast.
        TestSupport.waitUntil(() -> card(main, 0).findViewById(R.id.iv_default).isShown());
        assertEquals(main.getString(R.string.mine_set_device_success), ShadowToast.getTextOfLatestToast());
        Dialog menu = longPress(main);
        // The same entry now offers to cancel the default, so the label follows the area's state.
        assertEquals(main.getString(R.string.cancel_defult), text(menu.getWindow().getDecorView(), R.id.tv_default));

        menu.findViewById(R.id.tv_region_edit).performClick();
        Intent started = TestSupport.nextStarted(main, AddRegionActivity.class);
        AddRegionActivity edit = TestSupport.open(AddRegionActivity.class, started);
        // The edit screen is filled from the area, starting with its name.
        assertEquals("Home", text(edit.getWindow().getDecorView(), R.id.et_region_name));
        TestSupport.type(edit, R.id.et_region_name, "House");
        TestSupport.click(edit, R.id.btn_add_region);
        TestSupport.waitUntil(edit::isFinishing);
        RegionSteps.returnResult(main, started, edit);
        // After the result comes back, the grid reloads and the card shows the new name.
        TestSupport.waitUntil(() -> "House".equals(text(card(main, 0), R.id.tv_title)));

        // Deleting is done from the same edit screen, opened again through the menu.
        longPress(main).findViewById(R.id.tv_region_edit).performClick();
        started = TestSupport.nextStarted(main, AddRegionActivity.class);
        AddRegionActivity delete = TestSupport.open(AddRegionActivity.class, started);
        TestSupport.click(delete, R.id.rl_delete);
        // The delete asks for confirmation in a dialog, which must be confirmed before the screen
        // finishes.
        RegionSteps.confirm();
        TestSupport.waitUntil(delete::isFinishing);
        RegionSteps.returnResult(main, started, delete);
        // With its only area gone, the tab shows its empty view again.
        TestSupport.waitUntil(() -> main.findViewById(R.id.rl_no_data_container).isShown());
    }

    /** Holds a finger on the first card: its menu shows and nothing else opens. */
    private static Dialog longPress(MainActivity main) {
        View card = card(main, 0);
        // The earlier dialog is kept so the check below can tell a newly opened menu from a stale
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // Holding past the system long-press timeout, with a 200 ms margin, fires the long press
        // before the finger lifts.
        TestSupport.idleFor(ViewConfiguration.getLongPressTimeout() + 200);
        // The lift must not count as a tap; the two null checks below fail if the card also
        // started a screen.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, 20, 0));
        TestSupport.idleFor(100);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != before && menu.isShowing());
        // Both the application and the activity are checked, since a started screen could be
        // recorded on either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(shadowOf(main).peekNextStartedActivity());
        return menu;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void opensAnAreaByItsMode() {
        RegionSteps.grantAreaPermissions();
        // One area per case: model 0 with a door and a camera, model 1 with both, model 2 with a
        // camera, model 3 empty, and model 3 with one door and one camera. CAM2001 is placed in
        // two areas.
        RegionInfo mixed = RegionSteps.addArea("Mixed", "all", 0);
        RegionSteps.putDevices(mixed, "GC1001", "CAM2001");
        RegionSteps.putDevices(RegionSteps.addArea("Group", "", 1), "GC1002", "CAM2002");
        RegionSteps.putDevices(RegionSteps.addArea("Watch", "", 2), "CAM2003");
        RegionSteps.addArea("Empty", "", 3);
        RegionSteps.putDevices(RegionSteps.addArea("Gate", "", 3), "GC1003", "CAM2001");
        MainActivity main = RegionSteps.openTabs();

        Intent intent = RegionSteps.tapCard(main, 0, RegionDeviceListActivity.class);
        // Model 0 opens the full device list, passing the area id and its descr as type.
        assertEquals(mixed.getId(), intent.getStringExtra("areaId"));
        assertEquals("all", intent.getStringExtra("type"));
        RegionDeviceListActivity list = TestSupport.open(RegionDeviceListActivity.class, intent);
        // Both of the area's devices are listed, the door and the camera.
        TestSupport.waitUntil(() -> RegionSteps.rows(list, R.id.rdl_device_list).getAdapter().getItemCount() == 2);

        intent = RegionSteps.tapCard(main, 1, RegionDeviceListActivity.class);
        // Model 1 opens the same list with isControl set, and that list shows only the door.
        assertTrue(intent.getBooleanExtra("isControl", false));
        RegionDeviceListActivity doors = TestSupport.open(RegionDeviceListActivity.class, intent);
        TestSupport.waitUntil(() -> RegionSteps.rows(doors, R.id.rdl_device_list).getAdapter().getItemCount() == 1);

        intent = RegionSteps.tapCard(main, 2, RegionMonitorActivity.class);
        // Model 2 opens the monitor with the area's cameras passed in cameraList.
        assertEquals("CAM2003", ((List<RegionDeviceInfo>) intent.getSerializableExtra("cameraList")).get(0).getPrdSn());
        TestSupport.open(RegionMonitorActivity.class, intent);

        // A model 3 area with no door only shows the no_door_tips toast and opens nothing.
        card(main, 3).performClick();
        TestSupport.waitUntil(() -> main.getString(R.string.no_door_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());

        // A model 3 area with a door opens the single-device monitor for that door, passing its
        // one camera alongside.
        intent = RegionSteps.tapCard(main, 4, SingleDevMonitorActivity.class);
        assertEquals("GC1003", ((RegionDeviceInfo) intent.getSerializableExtra("itemData")).getPrdSn());
        assertEquals(1, ((List<?>) intent.getSerializableExtra("cameraList")).size());
    }

    /** An area's device list shows a camera online or offline as the Devices tab found it. */
    @Test
    public void areaDeviceListShowsTheCamerasStateFromTheDevicesTab() {
        RegionSteps.grantAreaPermissions();
        // LAN devices are static state in DeviceManager. They are cleared at the start as well as
        // at the end, because a failed assertion skips the final clear.
        DeviceManager.clearLanDevices();
        DeviceManager.addLanDevice("5e2f1a9c3b7d4e60"); // CAM2003's camera is on the network, CAM2004's is not
        RegionSteps.putDevices(RegionSteps.addArea("Mixed", "all", 0), "CAM2003", "CAM2004");
        MainActivity main = RegionSteps.openTabs();
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        TestSupport.waitUntil(() -> app.getCameraList() != null && app.getCameraList().size() == 2); // the tabs' camera list
        // Opening tab 1 and waiting until a camera is online lets the Devices tab update the app's
        // shared camera list before the area is opened.
        main.getTabView().setSelection(1);
        TestSupport.waitUntil(() -> app.getCameraList().stream().anyMatch(RegionDeviceInfo::isCameraOnline));
        main.getTabView().setSelection(0);

        RegionDeviceListActivity list = TestSupport.open(RegionDeviceListActivity.class, RegionSteps.tapCard(main, 0, RegionDeviceListActivity.class));
        RecyclerView rows = RegionSteps.rows(list, R.id.rdl_device_list);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Rows follow the order the devices were added, CAM2003 then CAM2004, so the first row is
        // online and the second offline.
        assertEquals(list.getString(R.string.device_online), text(TestSupport.row(rows, 0), R.id.tv_rd_state));
        assertEquals(list.getString(R.string.device_offline), text(TestSupport.row(rows, 1), R.id.tv_rd_state));
        DeviceManager.clearLanDevices();
    }
}

/*
 * Checks the door control pages DevMonitorActivity2 and SingleDevMonitorActivity, and the screens
 * opened from their "more" menu. setUp seeds two gate controllers and a camera on a fresh server,
 * puts one id on the LAN list and relates the camera to the GC1005 door, so every test starts from
 * the same door set. Door pages are built through keep, which records their controllers so that
 * tearDown can pause, stop and destroy them, since their status polling would otherwise outlive
 * the test. The static helpers relate, defaultArea, doorIntent, more and popup also serve
 * DeviceTabTest. Each of them works on the server directly or on the latest popup the application
 * showed.
 */
package com.obvotix.jiaxin.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.profile.DeviceMemberListActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.profile.OperateMessageListActivity;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.region.ModifyDeviceNameActivity;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.XMFunSDKInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorMonitorTest {

    /**
     * Set by each test from a newly built MainActivity.
     */
    private MainActivity tabs;
    /**
     * Server id of the GC1005 door as returned by Backend.addDevice. It is used wherever a devId
     * is sent or expected.
     */
    private String garage;
    /**
     * Server id of the camera that setUp relates to the garage door.
     */
    private String camera;
    /**
     * Controllers of every page built through keep, in build order. A test that ends a page itself
     * removes it from this list first, so tearDown does not destroy it twice.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
        TestSupport.signIn();
        garage = Backend.addDevice("GC1005", null, null, TestSupport.PHONE);
        // The id of this second door is not kept, but the door makes the door switcher list two
        // entries.
        Backend.addDevice("GC1003", null, null, TestSupport.PHONE);
        camera = Backend.addDevice("CAM2003", null, null, TestSupport.PHONE);
        DeviceManager.addLanDevice("5e2f1a9c3b7d4e60");
        // Only the garage is related, so the other door starts without a camera, which
        // relateCameraToADoor relies on.
        relate(garage, camera);
    }

    /** Leaves the door pages: their status polling runs on a timer thread and would reach later tests. */
    @After
    public void tearDown() {
        // Every kept page is taken through pause, stop and destroy in the order it was built.
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** Door page from the devices list: status, buttons from door.json, command, wait, refresh, door switcher. */
    @Test
    public void doorPageSendsCommandsAndSwitchesDoors() throws Exception {
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        DevMonitorActivity2 door = openDoor(tabs, "Garage");
        assertEquals("Garage", door.getNavigationBar().getMiddleTextView().getText().toString());
        assertTrue(new File(XMFunSDKInit.PATH_PHOTO_TEMP, "5e2f1a9c3b7d4e60.jpg").exists());
        // The buttons are built from the door's configuration, and this model yields four of them.
        ViewGroup buttons = door.findViewById(R.id.door_control_view);
        assertEquals(4, buttons.getChildCount());
        // The state label fills in after the page opens, so it is awaited rather than read at
        // once.
        TestSupport.waitUntil(() -> text(door, R.id.work_state1).equals(door.getString(R.string.work_state_normal)));

        // Button 0 sends the first command. The expected toast follows, then a waiting dialog, and
        // once that ends the door-state and remote-control labels both show the same command.
        buttons.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> "指令已发送：开".equals(ShadowToast.getTextOfLatestToast()));
        Dialog wait = ShadowDialog.getLatestDialog(); // shown for the device's wait time
        assertEquals(door.getString(R.string.waiting), TestSupport.text(wait.getWindow().getDecorView(), R.id.promptTV));
        TestSupport.waitUntil(() -> text(door, R.id.door_state).equals(door.getString(R.string.device_door_state, "开")));
        assertTrue(text(door, R.id.remote_control_state).endsWith("开"));

        // The menu icon opens a popup listing the doors. A short idle lets its RecyclerView lay
        // out both rows before they are counted.
        door.findViewById(R.id.iv_btn_menu).performClick();
        TestSupport.waitUntil(() -> popup() != null && popup().isShowing());
        RecyclerView doors = popup().getContentView().findViewById(R.id.deviceListView);
        TestSupport.idleFor(10);
        assertEquals(2, doors.getChildCount());
        assertEquals("Yard gate", TestSupport.text(doors.getChildAt(0), R.id.tv_menu_door_name));
        // Choosing the first entry reloads the same page for that door, so the title changes and
        // the buttons are rebuilt, four again for that model.
        doors.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> "Yard gate".equals(door.getNavigationBar().getMiddleTextView().getText().toString()));
        assertEquals(4, buttons.getChildCount());

        // leaving the page ends its status polling (every second for this door)
        pages.remove(0).pause().stop().destroy();
        // The first kept page is taken out of pages and ended. Two rounds of draining the main
        // looper and sleeping 1.5 s of real time cover about three polling periods, and if a timer
        // still ran, its posts would leave the looper busy and fail the isIdle check.
        quiet(1500);
        quiet(1500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs everything queued on the main looper, then sleeps in real time so that other threads
     * get to post. Whatever they post during the sleep stays queued until the next call or the
     * final isIdle check.
     */
    private static void quiet(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }

    /** The "more" menu opens log, rename, share and transfer; a new control type closes the page. */
    @Test
    public void moreMenuOpensTheDoorScreens() {
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        DevMonitorActivity2 door = openDoor(tabs, "Garage");
        // more returns the intent the menu item started, and the log screen receives the door's
        // serial as prdSn.
        assertEquals("GC1005", more(door, R.id.tv_scan_log, DeviceMessageListActivity.class).getStringExtra("prdSn"));
        Intent rename = more(door, R.id.tv_modify_name, ModifyDeviceNameActivity.class);
        // Hands back result code 100 with the new name, as if the rename screen had finished, and
        // the title is updated from that extra.
        shadowOf(door).receiveResult(rename, 100, new Intent().putExtra("name", "Back garage"));
        assertEquals("Back garage", door.getNavigationBar().getMiddleTextView().getText().toString());
        // Share passes the server devId, while transfer passes the whole deviceInfo.
        assertEquals(garage, more(door, R.id.tv_share, DeviceMemberListActivity.class).getStringExtra("devId"));
        assertTrue(more(door, R.id.tv_transform, DeviceTransActivity.class).hasExtra("deviceInfo"));

        Intent typeIntent = more(door, R.id.tv_modify_type, ModifyControlTypeActivity.class);
        // The type screen is opened from the very intent the door page started, so the full round
        // trip runs.
        ModifyControlTypeActivity type = TestSupport.open(ModifyControlTypeActivity.class, typeIntent);
        ((ViewGroup) type.findViewById(R.id.lv_list)).getChildAt(2).performClick();
        // The third row picks another control type, and the right bar button saves it, ending with
        // the success toast.
        type.getRightBarButton().performClick();
        TestSupport.waitUntil(type::isFinishing);
        assertEquals(type.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // Passing the finished type screen back to the door page is what makes the page finish.
        AddDeviceTest.returnTo(door, typeIntent, type);
        assertTrue(door.isFinishing());
    }

    /** The default single-door area opens at start with its door and camera; commands and logs as on the door page. */
    @Test
    public void defaultSingleDoorAreaOpensItsPage() throws Exception {
        // An area with model 3 holding the door and its camera makes startup open
        // SingleDevMonitorActivity, whereas model 0 in DeviceTabTest opens the area list.
        defaultArea("Shop", 3, garage, camera);
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = TestSupport.started(tabs, SingleDevMonitorActivity.class);
        // Built through keep so that tearDown stops its polling like the door pages.
        SingleDevMonitorActivity page = keep(Robolectric.buildActivity(SingleDevMonitorActivity.class, intent).setup());
        assertEquals("Shop", page.getNavigationBar().getMiddleTextView().getText().toString());
        assertTrue(new File(XMFunSDKInit.PATH_PHOTO_TEMP, "5e2f1a9c3b7d4e60.jpg").exists());
        ViewGroup buttons = page.findViewById(R.id.door_control_view);
        assertEquals(4, buttons.getChildCount());
        // Button 1 sends the second command, and the door-state label then shows it.
        buttons.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> text(page, R.id.door_state).equals(page.getString(R.string.device_door_state, "关")));

        assertEquals("GC1005", more(page, R.id.tv_scan_log, DeviceMessageListActivity.class).getStringExtra("prdSn"));
        // The operator log is opened from this page with type "1".
        assertEquals("1", more(page, R.id.tv_Operator_log, OperateMessageListActivity.class).getStringExtra("type"));
    }

    /** The door's history log, a second page, a start date filter; a start after the end is refused. */
    @Test
    public void deviceLogPagesAndFiltersByDate() throws Exception {
        Map<String, Object> open = new HashMap<>();
        open.put("prdSn", "GC1005");
        open.put("onoff", 1);
        // Sends 31 on-off commands for GC1005 before the page opens. That is one more than the 30
        // the log shows at first, so the second load adds exactly one entry.
        for (int i = 0; i < 31; i++) {
            XTRetrofit.getTargetService(DeviceService.class).sendOnOff(open).execute();
        }
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        DevMonitorActivity2 door = openDoor(tabs, "Garage");
        DeviceMessageListActivity log = TestSupport.open(DeviceMessageListActivity.class,
                more(door, R.id.tv_scan_log, DeviceMessageListActivity.class));
        RecyclerView rows = TestSupport.find(log.findViewById(R.id.device_message_list), RecyclerView.class);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 30);
        assertEquals("开", TestSupport.text(rows.getChildAt(0), R.id.tv_operate_desc_value));
        // Scrolling far past the end requests the next page, which raises the count from 30 to 31.
        rows.scrollBy(0, 100000);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 31);

        // A start date of tomorrow lies after every logged command, so the filtered list is empty
        // and the no-data view shows. %tF formats the date as year-month-day, the form the field
        // is expected to hold.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(log, R.id.tv_start_time_value, tomorrow);
        assertEquals(String.format("%tF", tomorrow), text(log, R.id.tv_start_time_value));
        TestSupport.waitUntil(() -> log.findViewById(R.id.rl_no_data_container).isShown());

        // Today as the end date falls before the chosen start, so the page refuses it with the
        // date_tips toast and leaves the end field empty.
        pickDate(log, R.id.tv_end_time_value, Calendar.getInstance());
        assertEquals(log.getString(R.string.date_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(log, R.id.tv_end_time_value));
    }

    /** Taps the date field and confirms the day in the date popup. */
    static void pickDate(android.app.Activity page, int field, Calendar day) {
        // The popup's second child holds the year, month and day wheels in that order, and the
        // second view of its first child is the confirm button. Calendar.MONTH counts from 0, so
        // March gives 2 and the month wheel is set to 3.
        TestSupport.idleFor(700);
        TestSupport.click(page, field);
        ViewGroup root = (ViewGroup) popup().getContentView();
        ViewGroup pickers = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) pickers.getChildAt(1)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) pickers.getChildAt(2)).setValue(day.get(Calendar.DAY_OF_MONTH));
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    /** Cameras related to a door from its page; the page then shows the chosen camera. */
    @Test
    public void relateCameraToADoor() {
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This page's controller stays local and is not added to pages, because the test drives
        // its pause, stop and restart itself.
        ActivityController<DevMonitorActivity2> page = Robolectric.buildActivity(DevMonitorActivity2.class,
                doorIntent(tabs, "Yard gate")).setup();
        DevMonitorActivity2 door = page.get();
        // The Yard gate door has no related camera yet, so the page shows this toast when it
        // opens.
        assertEquals("No Device.", ShadowToast.getTextOfLatestToast());
        Intent relateIntent = more(door, R.id.tv_relate_camera, DoorBindCameraList.class);
        DoorBindCameraList relate = TestSupport.open(DoorBindCameraList.class, relateIntent);
        RecyclerView rows = TestSupport.find(relate.findViewById(R.id.member_device_list), RecyclerView.class);
        // The relate list shows the single camera, still unlinked, and switching it on saves the
        // link with a success toast.
        TestSupport.waitUntil(() -> rows.getChildCount() == 1);
        Switch linked = rows.getChildAt(0).findViewById(R.id.switch_member_device);
        assertFalse(linked.isChecked());
        linked.performClick();
        TestSupport.waitUntil(() -> relate.getString(R.string.mine_set_device_success).equals(ShadowToast.getTextOfLatestToast()));
        relate.onBackPressed();

        // The door page is stopped while the relate screen is in front, and that screen's result
        // is delivered before the restart. The page therefore comes back showing the newly related
        // camera and its snapshot.
        page.pause().stop();
        AddDeviceTest.returnTo(door, relateIntent, relate);
        page.restart().start().resume();
        assertTrue(new File(XMFunSDKInit.PATH_PHOTO_TEMP, "5e2f1a9c3b7d4e60.jpg").exists());
    }

    /** Makes an area of these devices on the server and sets it as the default page. */
    static void defaultArea(String name, int model, String... devIds) throws Exception {
        // Creates the area from the name, an empty description and the model, then adds the
        // devices as one comma-joined string, so ids a and b become "a,b". Finally it sets the
        // area as default with type 1. Every reply must carry code 1, so a refused step fails the
        // calling test right here.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("descr", "");
        params.put("model", model);
        RegionService regions = XTRetrofit.getTargetService(RegionService.class);
        String id = regions.addRegion(params).execute().body().result.getArea().getId();
        Map<String, Object> add = new HashMap<>();
        add.put("areaId", id);
        add.put("list", String.join(",", devIds));
        assertEquals(1, XTRetrofit.getTargetService(DeviceService.class).addRegionDevices(add).execute().body().code);
        Map<String, Object> first = new HashMap<>();
        first.put("areaId", id);
        first.put("type", 1);
        assertEquals(1, regions.setDefaultRegion(first).execute().body().code);
    }

    /** Opens, taps the item and returns the screen it started. */
    static Intent more(android.app.Activity page, int item, Class<? extends android.app.Activity> screen) {
        // Opens the navigation bar's right-button menu, taps the item in the latest popup and
        // returns the intent it started. The cast fails for pages that are not MyXMBaseActivity.
        TestSupport.idleFor(700);
        ((MyXMBaseActivity<?>) page).getNavigationBar().getRightNaviButton().performClick();
        popup().getContentView().findViewById(item).performClick();
        return TestSupport.started(page, screen);
    }

    /** Expands the door group on the devices tab and taps the named door. */
    DevMonitorActivity2 openDoor(MainActivity tabs, String name) {
        // The page is built from the intent that the list click started, and it is kept so that
        // tearDown ends it.
        return keep(Robolectric.buildActivity(DevMonitorActivity2.class, doorIntent(tabs, name)).setup());
    }

    private <T extends android.app.Activity> T keep(ActivityController<T> page) {
        pages.add(page);
        return page.get();
    }

    /**
     * Waits until group 0 is the gate controllers, expands it and waits for its rows. It then
     * clicks every row whose name matches exactly and returns the DevMonitorActivity2 intent
     * started on the tabs activity.
     */
    static Intent doorIntent(MainActivity tabs, String name) {
        RecyclerView list = DeviceTabTest.openTab(tabs);
        TestSupport.waitUntil(() -> list.getChildCount() > 0 && TestSupport.text(list.getChildAt(0), R.id.tv_type_name).equals("GATE_CONTROLLER"));
        list.getChildAt(0).findViewById(R.id.ll_type_header).performClick();
        TestSupport.waitUntil(() -> DeviceTabTest.rows(list.getChildAt(0)).getChildCount() > 0);
        ViewGroup rows = DeviceTabTest.rows(list.getChildAt(0));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(TestSupport.text(rows.getChildAt(i), R.id.tv_child_name))) {
                rows.getChildAt(i).performClick();
            }
        }
        return TestSupport.started(tabs, DevMonitorActivity2.class);
    }

    static PopupWindow popup() {
        // This is the most recently shown popup, which can still be an older one if the expected
        // popup has not opened yet, hence the waits before it is used.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(android.app.Activity a, int id) {
        // Looks the view up in the activity's whole window, so views outside the content layout
        // are found too.
        return TestSupport.text(a.getWindow().getDecorView(), id);
    }

    /** Links a camera to a door on the server, as the relate-cameras screen does. */
    static void relate(String door, String camera) throws Exception {
        // factId comes from the app's string resource and type is sent as the string "1". The
        // reply must carry code 1.
        Map<String, Object> params = new HashMap<>();
        params.put("factId", RuntimeEnvironment.getApplication().getString(R.string.factId));
        params.put("devId", door);
        params.put("relaId", camera);
        params.put("type", "1");
        assertEquals(1, XTRetrofit.getTargetService(DeviceService.class).setDeviceRela(params).execute().body().code);
    }
}

/*
 * Walks the add-device flows that start from the Devices tab, against the test server. These are:
 * searching or scanning a serial, the camera connection routes (LAN, QR code, Wi-Fi quick setup,
 * serial and login), and binding a door controller over Bluetooth. Robolectric only records
 * started activities, so each child screen is opened from the intent its parent started. Its
 * result is handed back with returnTo once it finishes. next and route store that starting intent
 * in the child's own intent under "started", so back can return results up the chain. Tests end by
 * reading the RegionDeviceInfo in the add screen's result, or by reopening the tab and checking
 * its rows.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.home.MainActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * The main screen and the intent it started are kept, so the add screen's result can be handed
     * back and the device list checked afterwards.
     */
    private MainActivity tabs;
    private Intent addIntent;
    private AddDevicesActivity add;

    @Before
    public void setUp() {
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
        // Camera, storage and location permissions are granted before sign-in, so the scan and
        // Wi-Fi screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.signIn();
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceTabTest.openTab(tabs);
        ((DeviceFragment) tabs.getCurrentFragment()).getNavigationBar().getRightNaviButton().performClick();
        addIntent = TestSupport.nextStarted(tabs, AddDevicesActivity.class);
        add = TestSupport.open(AddDevicesActivity.class, addIntent);
    }

    /** Empty SN, scanned SN, search, next, a LAN camera found, bound and named. */
    @Test
    public void scannedCameraIsBoundAndNamed() {
        // Searching with the serial field empty must only show the empty-input toast.
        TestSupport.click(add, R.id.btn_search);
        assertEquals(add.getString(R.string.input_sn_empty), ShadowToast.getTextOfLatestToast());

        TestSupport.click(add, R.id.iv_scan);
        Intent scan = TestSupport.started(add, CaptureActivity.class);
        CaptureActivity capture = TestSupport.open(CaptureActivity.class, scan);
        // The scan screen's content is expected to hold a form whose child 0 is the serial field
        // and child 1 the confirm button. A change in that layout order breaks this.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("CAM2001");
        form.getChildAt(1).performClick();
        // Handing the scan result back fills in the serial. The test then waits until the device
        // name from the server and the next button appear.
        returnTo(add, scan, capture);
        TestSupport.waitUntil(() -> add.findViewById(R.id.btn_next).isShown());
        assertEquals("Front camera", ((TextView) add.findViewById(R.id.tv_device_name)).getText().toString());
        // An unknown serial must hide both the device data and the next button before the valid
        // serial is searched again.
        TestSupport.type(add, R.id.et_device_num, "NOPE");
        TestSupport.click(add, R.id.btn_search);
        TestSupport.waitUntil(() -> !add.findViewById(R.id.ll_device_data).isShown() && !add.findViewById(R.id.btn_next).isShown());
        search("CAM2001");

        CameraConnectActivity connect = next();
        // The LAN camera is registered after the connect screen opens and before the LAN screen
        // does, so the LAN list holds exactly this one row.
        DeviceManager.addLanDevice("9a8b7c6d5e4f3a2b");
        DevLanConnectActivity lan = route(connect, R.id.tv_lan, DevLanConnectActivity.class);
        ListView rows = lan.findViewById(R.id.list_lan);
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        TestSupport.click(lan, R.id.btn_next);
        // The LAN screen's result goes back to the connect screen first, then the connect screen's
        // result goes back to the add screen.
        back(connect, lan);

        Dialog name = nameDialog();
        ((EditText) name.findViewById(R.id.et_pwd)).setText("Porch");
        name.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(add::isFinishing);
        // The add screen ends with code 100, and the bound serial is the LAN camera picked in the
        // list, not the searched CAM2001.
        assertEquals(100, shadowOf(add).getResultCode());
        RegionDeviceInfo bound = (RegionDeviceInfo) shadowOf(add).getResultIntent().getSerializableExtra("device");
        assertEquals("9a8b7c6d5e4f3a2b", bound.getCameraSn());

        returnTo(tabs, addIntent, add);
        RecyclerView list = DeviceTabTest.openTab(tabs);
        // The tab reloads asynchronously, so the test polls until two rows show and the second
        // row's count reads "1".
        TestSupport.waitUntil(() -> list.getChildCount() == 2
                && "1".equals(TestSupport.text(list.getChildAt(1), R.id.tv_type_num)));
    }

    /** Skip refuses without a camera SN, the QR code ends with 100, Wi-Fi quick setup binds the camera it finds. */
    @Test
    public void cameraNetworkSetupRoutes() {
        // Wi-Fi is faked as enabled and connected to HomeNet, with one matching scan result, so
        // the setup screens can prefill the SSID.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("HomeNet", "00:11", "", 1, 2412)));
        search("CAM2002");

        CameraConnectActivity connect = next();
        TestSupport.click(connect, R.id.tv_jump);
        // With no camera serial known yet, the skip route refuses with a toast instead of moving
        // on.
        assertEquals("No Camera Sn, Can Not Jump Next!", ShadowToast.getTextOfLatestToast());

        SetDevToRouterByQrCodeActivity qr = route(connect, R.id.tv_scan_code, SetDevToRouterByQrCodeActivity.class);
        TestSupport.waitUntil(() -> "HomeNet".equals(((TextView) qr.findViewById(R.id.editWifiSSID)).getText().toString()));
        TestSupport.click(qr, R.id.btn_show_qr_code);
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        // The camera joins the LAN only after the QR code is shown. The test then idles past a
        // second before waiting for the QR screen to finish.
        DeviceManager.addLanDevice("aa00bb11cc22dd33");
        TestSupport.idleFor(1100);
        TestSupport.waitUntil(qr::isFinishing);
        // The QR screen's result is checked but not handed back, so the connect screen stays open
        // for the Wi-Fi route that follows.
        assertEquals(100, shadowOf(qr).getResultCode());

        DevQuickConnectActivity quick = route(connect, R.id.tv_wifi, DevQuickConnectActivity.class);
        TestSupport.waitUntil(() -> "HomeNet".equals(((TextView) quick.findViewById(R.id.editWifiSSID)).getText().toString()));
        DeviceManager.clearLanDevices(); // Wi-Fi setup binds the first unbound camera on the LAN
        DeviceManager.addLanDevice("ffee00112233aabb");
        TestSupport.type(quick, R.id.editWifiPasswd, "secret");
        TestSupport.click(quick, R.id.btnWifiQuickSetting);
        back(connect, quick);
        // Cancelling the name dialog still completes the bind; only the serial is checked
        // afterwards.
        nameDialog().findViewById(R.id.tv_cancel).performClick();
        TestSupport.waitUntil(add::isFinishing);
        RegionDeviceInfo bound = (RegionDeviceInfo) shadowOf(add).getResultIntent().getSerializableExtra("device");
        assertEquals("ffee00112233aabb", bound.getCameraSn());
    }

    /** Camera added by SN and device login, then bound with that SN. */
    @Test
    public void cameraAddedBySerialAndLogin() {
        search("CAM2002");
        CameraConnectActivity connect = next();
        DevSnConnectActivity sn = route(connect, R.id.tv_sn, DevSnConnectActivity.class);
        // Login with both fields empty is refused with the serial error toast.
        TestSupport.click(sn, R.id.devLoginBtn);
        assertEquals(sn.getString(R.string.device_login_error_sn), ShadowToast.getTextOfLatestToast());
        // The camera is registered with the same password that is typed below, so the device login
        // succeeds.
        DeviceManager.addLanDevice("1122334455667788", "pw");
        TestSupport.type(sn, R.id.editDeviceSN, "1122334455667788");
        TestSupport.type(sn, R.id.editDeviceLoginPasswd, "pw");
        TestSupport.click(sn, R.id.devLoginBtn);
        back(connect, sn);
        nameDialog().findViewById(R.id.tv_cancel).performClick();
        TestSupport.waitUntil(add::isFinishing);
        RegionDeviceInfo bound = (RegionDeviceInfo) shadowOf(add).getResultIntent().getSerializableExtra("device");
        assertEquals("1122334455667788", bound.getCameraSn());
    }

    /** A door controller gets its control type from door.json, is paired over Bluetooth and bound. */
    @Test
    public void doorControllerGetsControlTypeThenBluetoothBind() {
        // Bluetooth permissions and an enabled adapter with a single bonded device mean the
        // pairing list has one row, at index 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice gate = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(gate).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(bt).setBondedDevices(Collections.singleton(gate));
        search("GC1008");
        TestSupport.click(add, R.id.btn_next);
        // A door controller goes from next to the control type screen, not to the camera connect
        // screen.
        Intent typeIntent = TestSupport.nextStarted(add, ModifyControlTypeActivity.class);
        ModifyControlTypeActivity type = TestSupport.open(ModifyControlTypeActivity.class, typeIntent);
        // The confirm button in the title bar stays hidden until a control type is chosen.
        assertFalse(type.getRightBarButton().isShown());
        ExpandableListView groups = type.findViewById(R.id.lv_list);
        // Clicking the second group row must tick that row's checkbox, which then lets the confirm
        // button start pairing.
        groups.getChildAt(1).performClick();
        TestSupport.idleFor(10);
        assertTrue(((CheckBox) groups.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        type.getRightBarButton().performClick();

        Intent btIntent = TestSupport.started(type, BluetoothListActivity.class);
        BluetoothListActivity pair = TestSupport.open(BluetoothListActivity.class, btIntent);
        shadowOf((ListView) pair.findViewById(R.id.lv_bt_devices)).performItemClick(0);
        TestSupport.waitUntil(pair::isFinishing);
        // Results are passed back in the reverse order of starting: pairing to control type, then
        // control type to the add screen.
        returnTo(type, btIntent, pair);
        returnTo(add, typeIntent, type);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(add).getResultCode());
        returnTo(tabs, addIntent, add);
        RecyclerView list = DeviceTabTest.openTab(tabs);
        // This time it is the first row whose count becomes "1".
        TestSupport.waitUntil(() -> list.getChildCount() == 2
                && "1".equals(TestSupport.text(list.getChildAt(0), R.id.tv_type_num)));
    }

    /** Next on a door controller that is already bound only says so, and the controller stays bound. */
    @Test
    public void boundDoorControllerStaysBound() {
        // The controller is bound to the test phone before the search, so next must refuse it.
        Backend.addDevice("GC2001", "GATE_CONTROLLER", "Side gate", TestSupport.PHONE);
        search("GC2001");
        TestSupport.click(add, R.id.btn_next);
        assertEquals("设备已绑定", ShadowToast.getTextOfLatestToast());
        // An unknown serial is searched in between, to show that the refusal still holds after a
        // fresh search for the same controller.
        TestSupport.type(add, R.id.et_device_num, "NOPE");
        TestSupport.click(add, R.id.btn_search);
        TestSupport.waitUntil(() -> !add.findViewById(R.id.btn_next).isShown());
        search("GC2001");
        TestSupport.click(add, R.id.btn_next);
        assertEquals("设备已绑定", ShadowToast.getTextOfLatestToast());
        // The refusal must not start any screen.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * Types a serial and searches, then waits for the next button. It only returns for serials the
     * server resolves; any other serial leaves the wait unmet.
     */
    private void search(String sn) {
        TestSupport.type(add, R.id.et_device_num, sn);
        TestSupport.click(add, R.id.btn_search);
        TestSupport.waitUntil(() -> add.findViewById(R.id.btn_next).isShown());
    }

    /**
     * Opens the camera connect screen from the add screen and stores its starting intent under
     * "started", so back can return its result to the add screen.
     */
    private CameraConnectActivity next() {
        TestSupport.click(add, R.id.btn_next);
        Intent intent = TestSupport.nextStarted(add, CameraConnectActivity.class);
        CameraConnectActivity connect = TestSupport.open(CameraConnectActivity.class, intent);
        connect.getIntent().putExtra("started", intent);
        return connect;
    }

    /**
     * Idles 700 ms on the connect screen before clicking the route. It then opens the started
     * child and stores its starting intent under "started" for back.
     */
    private <T extends Activity> T route(CameraConnectActivity connect, int id, Class<T> screen) {
        TestSupport.idleFor(700);
        TestSupport.click(connect, id);
        Intent intent = TestSupport.nextStarted(connect, screen);
        T child = TestSupport.open(screen, intent);
        child.getIntent().putExtra("started", intent);
        return child;
    }

    /** The setup screen finishes into the connect screen, which finishes into the add screen. */
    private void back(CameraConnectActivity connect, Activity child) {
        // returnTo asserts that the child is finishing, so the connect screen must finish in
        // response to the first result. Swapping the two calls would fail that assertion.
        TestSupport.waitUntil(child::isFinishing);
        returnTo(connect, child.getIntent().getParcelableExtra("started"), child);
        returnTo(add, connect.getIntent().getParcelableExtra("started"), connect);
    }

    private Dialog nameDialog() {
        // Other dialogs can be the latest one, so the test waits for one that holds the et_pwd
        // field. It then idles 100 ms before the dialog is used.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) != null);
        TestSupport.idleFor(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Hands the finished child's result to the screen that started it. */
    static void returnTo(Activity parent, Intent started, Activity child) {
        // Fails at once if the child never finished. The child's code and intent are passed on
        // even when it set no result intent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

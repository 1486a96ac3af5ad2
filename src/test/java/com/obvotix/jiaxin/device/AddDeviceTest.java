package com.obvotix.jiaxin.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** J2: empty SN, scanned SN, search, next, a LAN camera found, bound and named. */
    @Test
    public void scannedCameraIsBoundAndNamed() {
        TestSupport.signIn();
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceTabTest.openTab(tabs);
        ((DeviceFragment) tabs.getCurrentFragment()).getNavigationBar().getRightNaviButton().performClick();
        Intent addIntent = TestSupport.nextStarted(tabs, AddDevicesActivity.class);
        AddDevicesActivity add = TestSupport.open(AddDevicesActivity.class, addIntent);
        TestSupport.click(add, R.id.btn_search);
        assertEquals(add.getString(R.string.input_sn_empty), ShadowToast.getTextOfLatestToast());

        TestSupport.click(add, R.id.iv_scan);
        Intent scan = started(add, CaptureActivity.class);
        CaptureActivity capture = TestSupport.open(CaptureActivity.class, scan);
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("CAM2001");
        form.getChildAt(1).performClick();
        returnTo(add, scan, capture);
        TestSupport.waitUntil(() -> add.findViewById(R.id.btn_next).isShown());
        assertEquals("Front camera", ((TextView) add.findViewById(R.id.tv_device_name)).getText().toString());

        TestSupport.click(add, R.id.btn_next);
        Intent connectIntent = TestSupport.nextStarted(add, CameraConnectActivity.class);
        CameraConnectActivity connect = TestSupport.open(CameraConnectActivity.class, connectIntent);
        DeviceManager.addLanDevice("9a8b7c6d5e4f3a2b");
        TestSupport.click(connect, R.id.tv_lan);
        Intent lanIntent = TestSupport.nextStarted(connect, DevLanConnectActivity.class);
        DevLanConnectActivity lan = TestSupport.open(DevLanConnectActivity.class, lanIntent);
        ListView rows = lan.findViewById(R.id.list_lan);
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        TestSupport.click(lan, R.id.btn_next);
        TestSupport.waitUntil(lan::isFinishing);
        returnTo(connect, lanIntent, lan);
        returnTo(add, connectIntent, connect);

        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog name = ShadowDialog.getLatestDialog();
        TestSupport.idleFor(100);
        ((EditText) name.findViewById(R.id.et_pwd)).setText("Porch");
        name.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(add::isFinishing);
        assertEquals(100, shadowOf(add).getResultCode());
        RegionDeviceInfo bound = (RegionDeviceInfo) shadowOf(add).getResultIntent().getSerializableExtra("device");
        assertEquals("9a8b7c6d5e4f3a2b", bound.getCameraSn());

        returnTo(tabs, addIntent, add);
        RecyclerView list = DeviceTabTest.openTab(tabs);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
    }

    /** Waits for the screen to start another one (permission checks answer later). */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.nextStarted(from, expected);
    }

    /** Hands the finished child's result to the screen that started it. */
    static void returnTo(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

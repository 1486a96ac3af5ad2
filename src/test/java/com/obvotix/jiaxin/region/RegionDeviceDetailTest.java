/*
 * Robolectric tests of the device detail screen reached from an area's device list: showing and
 * copying the serial, the pages its rows open, renaming the device and unbinding it. setUp signs
 * in and grants area permissions. It then creates the area Home holding gate controller GC1001 and
 * camera CAM2001, and opens that area's list from the tabs, waiting for both rows. Results are
 * passed back by hand through RegionSteps.returnResult, first from rename to detail and then from
 * detail to the list.
 */
package com.obvotix.jiaxin.region;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.device.DeviceMessageListActivity;
import com.obvotix.jiaxin.device.DoorBindCameraList;
import com.obvotix.jiaxin.device.ModifyControlTypeActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.DeviceMemberListActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.region.data.RegionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.obvotix.jiaxin.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A device of an area, opened from the area's device list. */
@RunWith(RobolectricTestRunner.class)
public class RegionDeviceDetailTest {

    private RegionInfo area;
    /**
     * Device ids returned by putDevices, in the same order as the serials: GC1001 first, CAM2001
     * second.
     */
    private List<String> ids;
    private RegionDeviceListActivity list;
    /**
     * The RecyclerView inside the list screen's rdl_device_list view.
     */
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        RegionSteps.grantAreaPermissions();
        area = RegionSteps.addArea("Home", "", 0);
        ids = RegionSteps.putDevices(area, "GC1001", "CAM2001");
        // Taps area card 0 on the tabs and opens the device list screen from the recorded intent.
        list = TestSupport.open(RegionDeviceListActivity.class, RegionSteps.tapCard(RegionSteps.openTabs(), 0, RegionDeviceListActivity.class));
        rows = RegionSteps.rows(list, R.id.rdl_device_list);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    private Intent tapRow(int position) {
        // Taps a laid-out row and returns the detail intent it recorded, which tests need for
        // later results.
        TestSupport.row(rows, position).performClick();
        return TestSupport.nextStarted(list, RegionDevicesDetailActivity.class);
    }

    @Test
    public void showsTheDeviceCopiesItsSnAndOpensItsPages() {
        RegionDevicesDetailActivity detail = TestSupport.open(RegionDevicesDetailActivity.class, tapRow(0));
        View screen = detail.getWindow().getDecorView();
        assertEquals("GC1001", text(screen, R.id.tv_device_sn));
        // Row 0 is the gate controller, shown as online.
        assertEquals(detail.getString(R.string.device_online), text(screen, R.id.tv_device_state_online));
        TestSupport.click(detail, R.id.tv_device_id_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy row puts the serial on the clipboard as the first clip item.
        assertEquals("GC1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.device_id_copy_toast), ShadowToast.getTextOfLatestToast());

        TestSupport.click(detail, R.id.rl_scan_log);
        // Each row's start is checked for the extra it passes: the serial for the log and the
        // transfer, and the device id for the type, camera and share pages.
        assertEquals("GC1001", TestSupport.nextStarted(detail, DeviceMessageListActivity.class).getStringExtra("prdSn"));
        TestSupport.click(detail, R.id.rl_modify_type);
        assertEquals(ids.get(0), TestSupport.nextStarted(detail, ModifyControlTypeActivity.class).getStringExtra("id"));
        TestSupport.click(detail, R.id.rl_relate_camera);
        assertEquals(ids.get(0), TestSupport.nextStarted(detail, DoorBindCameraList.class).getStringExtra("devId"));
        TestSupport.click(detail, R.id.rl_transfer);
        assertEquals("GC1001", ((RegionDeviceInfo) TestSupport.nextStarted(detail, DeviceTransActivity.class).getSerializableExtra("deviceInfo")).getPrdSn());
        TestSupport.click(detail, R.id.rl_share);
        // The share screen is not recorded at once, so the test polls before reading it.
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ids.get(0), TestSupport.nextStarted(detail, DeviceMemberListActivity.class).getStringExtra("devId"));

        RegionDevicesDetailActivity camera = TestSupport.open(RegionDevicesDetailActivity.class, tapRow(1));
        // Row 1 is the camera, whose detail screen hides the edit container.
        assertFalse(camera.findViewById(R.id.edit_container).isShown());
    }

    @Test
    public void renamesThenUnbindsTheDevice() {
        Intent detailIntent = tapRow(0);
        RegionDevicesDetailActivity detail = TestSupport.open(RegionDevicesDetailActivity.class, detailIntent);
        TestSupport.click(detail, R.id.rl_modify_name);
        Intent started = TestSupport.nextStarted(detail, ModifyDeviceNameActivity.class);
        ModifyDeviceNameActivity rename = TestSupport.open(ModifyDeviceNameActivity.class, started);
        // The rename field starts with the device's current name.
        assertEquals("Factory door", text(rename.getWindow().getDecorView(), R.id.et_device_name));
        TestSupport.type(rename, R.id.et_device_name, "");
        TestSupport.click(rename, R.id.btn_add_region);
        // An empty name is refused with the update hint toast.
        assertEquals(rename.getString(R.string.update_device_name_hint), ShadowToast.getTextOfLatestToast());
        TestSupport.type(rename, R.id.et_device_name, "Front door");
        TestSupport.idleFor(700);
        TestSupport.click(rename, R.id.btn_add_region);
        TestSupport.waitUntil(rename::isFinishing);
        // Returning the rename result updates the detail screen's name view.
        RegionSteps.returnResult(detail, started, rename);
        assertEquals("Front door", text(detail.getWindow().getDecorView(), R.id.tv_device_name));
        detail.getNavigationBar().getLeftNaviButton().performClick();
        // Leaving by the left button after a rename sets result 105. Delivered to the list, that
        // result makes row 0 show the new name.
        assertEquals(105, shadowOf(detail).getResultCode());
        RegionSteps.returnResult(list, detailIntent, detail);
        TestSupport.waitUntil(() -> "Front door".equals(text(TestSupport.row(rows, 0), R.id.tv_rd_name)));

        RegionDevicesDetailActivity again = TestSupport.open(RegionDevicesDetailActivity.class, tapRow(0));
        TestSupport.click(again, R.id.rl_unbind);
        RegionSteps.confirm();
        TestSupport.waitUntil(again::isFinishing);
        // Unbinding finishes with result 100, and the area then holds only the camera.
        assertEquals(100, shadowOf(again).getResultCode());
        assertEquals(List.of("CAM2001"), RegionSteps.snsIn(area));
    }
}

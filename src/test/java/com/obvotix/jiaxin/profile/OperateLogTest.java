/*
 * Robolectric tests of the operation log screen: filtering entries by a serial number entered
 * through the scanner, filtering by start and end dates, and loading a second page by scrolling
 * up. Devices are added and then bound through the device service as the signed-in user, and each
 * binding alone yields one log entry. Scanning passes through the permission library's bridge
 * screen, which requests camera and storage access before the capture screen starts. Both screens
 * are opened by hand from recorded intents, and the capture screen's result is delivered back to
 * the log.
 */
package com.obvotix.jiaxin.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperateLogTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void theLogIsFilteredByScannedNumberAndDates() throws Exception {
        MainActivity tabs = Mine.tab().get();
        for (String sn : new String[]{"JX0001", "JX0002"}) {
            // The device is added with null as the last argument and then bound through the
            // service.
            String id = Backend.addDevice(sn, "GATE_CONTROLLER", sn, null);
            XTRetrofit.getTargetService(DeviceService.class).bindDevice(Collections.singletonMap("list", id)).execute();
        }
        OperateMessageListActivity log = Mine.open(tabs, R.id.ll_message, OperateMessageListActivity.class);
        // Two bound devices give two entries before any filter is applied.
        Mine.waitForRows(log, R.id.device_message_list, 2);

        TestSupport.click(log, R.id.iv_scan);
        Intent ask = started(BridgeActivity.class);
        // The bridge intent must resolve through the package manager before it is opened.
        assertNotNull(log.getPackageManager().resolveActivity(ask, 0));
        Activity bridge = TestSupport.open(BridgeActivity.class, ask);
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Reporting 0, which is PackageManager.PERMISSION_GRANTED, for both permissions lets the
        // bridge go on to start the capture screen.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        Intent scan = started(CaptureActivity.class);
        CaptureActivity capture = TestSupport.open(CaptureActivity.class, scan);
        // The capture screen's first content child is a form. The serial is typed into the form's
        // first child, and its second child submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("JX0002");
        form.getChildAt(1).performClick();
        // The capture result fills the number field and reloads the log filtered to that serial,
        // leaving one row.
        shadowOf(log).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("JX0002", Mine.text(log, R.id.et_device_num));
        Mine.waitForRows(log, R.id.device_message_list, 1);
        assertEquals("JX0002", ((TextView) Mine.row(log, R.id.device_message_list, 0).findViewById(R.id.tv_device_sn_value)).getText());

        // Clearing the number removes the serial filter before the date checks.
        TestSupport.type(log, R.id.et_device_num, "");
        pickDate(log, R.id.tv_start_time_value, 0);
        // The start date is this year and the end date a year earlier, so the end is refused with
        // date_tips and stays empty.
        pickDate(log, R.id.tv_end_time_value, -1);
        assertEquals(Mine.string(R.string.date_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("", Mine.text(log, R.id.tv_end_time_value));
        TestSupport.settle(log);
        // With only this year's start date set, both entries match again.
        Mine.waitForRows(log, R.id.device_message_list, 2);
        // A start date one year ahead leaves no entries, so the empty placeholder is shown.
        pickDate(log, R.id.tv_start_time_value, 1);
        TestSupport.waitUntil(() -> TestSupport.isVisible(log.findViewById(R.id.rl_no_data_container)));
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        MainActivity tabs = Mine.tab().get();
        String id = Backend.addDevice("JX0003", "GATE_CONTROLLER", "JX0003", null);
        XTRetrofit.getTargetService(DeviceService.class).bindDevice(Collections.singletonMap("list", id)).execute();
        // Binding gives one entry and the loop adds PAGE_SIZE more. If PAGE_SIZE were 10, there
        // would be 11 entries: 10 on the first page and 1 on the next.
        for (int i = 0; i < OperateMessageListActivity.PAGE_SIZE; i++) {
            XTRetrofit.getTargetService(DeviceService.class).sendOnOff(Map.of("prdSn", "JX0003", "onoff", 1)).execute();
        }
        OperateMessageListActivity log = Mine.open(tabs, R.id.ll_message, OperateMessageListActivity.class);
        Mine.waitForRows(log, R.id.device_message_list, OperateMessageListActivity.PAGE_SIZE);
        // Fetching row 0 lays the list out before it is scrolled.
        Mine.row(log, R.id.device_message_list, 0);
        ((RecyclerView) ((ViewGroup) log.findViewById(R.id.device_message_list)).getChildAt(0)).scrollBy(0, 100000);
        Mine.waitForRows(log, R.id.device_message_list, OperateMessageListActivity.PAGE_SIZE + 1);
    }

    /** The next started screen of this class (the permission request in between is skipped). */
    private static Intent started(Class<? extends Activity> cls) {
        // The one-element array lets the lambda keep the intent it took. Each poll removes the
        // next recorded start from the application and drops any whose component is missing or of
        // another class.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(cls.getName()));
        return next[0];
    }

    /** Opens the date picker of a field, moves its year by yearDelta from this year and confirms. */
    private static void pickDate(OperateMessageListActivity log, int fieldId, int yearDelta) {
        TestSupport.click(log, fieldId);
        // Reads the latest popup the application shows. Its second child holds the pickers, year
        // first, and the first child's second child is the confirm button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) popup.getContentView();
        NumberPicker year = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // Only the year changes, so a delta of -1 picks the same day and month one year back.
        year.setValue(year.getValue() + yearDelta);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        TestSupport.idleFor(10);
    }
}

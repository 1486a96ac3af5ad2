/*
 * Transfers an area to another account through RegionTransActivity, reached from the area's edit
 * page. setUp puts one door and one camera in the area and stores the opened screen in trans,
 * which both tests and the text helper use. Each test fills in the recipient, a verification code
 * read from the backend and the current password. It then checks that the signed-in user owns no
 * area afterwards.
 */
package com.obvotix.jiaxin.region;

import android.content.Intent;
import android.widget.ListView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transferring an area to another account, from its edit page. */
@RunWith(RobolectricTestRunner.class)
public class RegionTransferTest {

    /**
     * Opened fresh in setUp before each test.
     */
    private RegionTransActivity trans;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        RegionSteps.putDevices(RegionSteps.addArea("Home", "", 0), "GC1001", "CAM2001");
        AddRegionActivity edit = RegionSteps.editPage(RegionSteps.openTabs(), 0);
        TestSupport.click(edit, R.id.rl_transfer);
        // The transfer screen is not started at once by the tap, so the Intent is awaited before
        // nextStarted takes it.
        TestSupport.waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        trans = TestSupport.open(RegionTransActivity.class, TestSupport.nextStarted(edit, RegionTransActivity.class));
    }

    @Test
    public void transfersTheAreaToAPhoneNumber() {
        // Bob must exist on the backend before the code request and the transfer.
        Backend.createUser("498765432", "bobpass1", "Bob");
        assertEquals("Home", text(R.id.tv_region_name_value));
        // Model 0 shows as the normal mode.
        assertEquals(trans.getString(R.string.region_model_normal), text(R.id.tv_region_mode_value));
        // Each device line shows the device's name followed by its serial.
        assertEquals("Factory door GC1001", text(R.id.tv_door_value));
        assertEquals("Front camera CAM2001", text(R.id.tv_camera_value));

        TestSupport.click(trans, R.id.tv_area_code);
        Intent started = TestSupport.nextStarted(trans, AreaCodeSelectionActivity.class);
        AreaCodeSelectionActivity codes = TestSupport.open(AreaCodeSelectionActivity.class, started);
        ListView list = codes.findViewById(R.id.area_list);
        // The area code view shows this entry's text from its last '+' on: an entry ending in
        // "+44" shows "+44".
        String entry = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        RegionSteps.returnResult(trans, started, codes);
        assertEquals(entry.substring(entry.lastIndexOf('+')), text(R.id.tv_area_code));

        TestSupport.type(trans, R.id.et_member_phone, "498765432");
        TestSupport.click(trans, R.id.ctv_get_verify_code);
        // The toast confirms the code request, and only after it does the backend hold a code for
        // codeFor.
        TestSupport.waitUntil(() -> trans.getString(R.string.verif_msg_has_send).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.click(trans, R.id.btn_add_finish);
        // Finishing without a code is refused with the code hint toast.
        assertEquals(trans.getString(R.string.sign_up_verify_code_hint), ShadowToast.getTextOfLatestToast());
        TestSupport.type(trans, R.id.et_member_verify_code, Backend.codeFor("498765432"));
        // A wrong current password makes the server reject the transfer.
        TestSupport.type(trans, R.id.et_cur_pwd, "wrong");
        TestSupport.idleFor(700);
        TestSupport.click(trans, R.id.btn_add_finish);
        // the server's message, then the screen's own failure text, not the HTTP reason phrase
        TestSupport.waitUntil(() -> trans.getString(R.string.mine_setting_device_trans_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("密码错误"));
        // A failed transfer keeps the screen open for another try.
        assertFalse(trans.isFinishing());

        TestSupport.type(trans, R.id.et_cur_pwd, TestSupport.PASSWORD);
        TestSupport.idleFor(700);
        TestSupport.click(trans, R.id.btn_add_finish);
        TestSupport.waitUntil(trans::isFinishing);
        // The screen finishes with result code 100, and the area has left this account.
        assertEquals(100, shadowOf(trans).getResultCode());
        assertEquals(0, myAreaCount());
    }

    @Test
    public void transfersTheAreaToAnEmail() {
        Backend.createUser("bob@example.com", "bobpass1", "Bob");
        // The switch swaps the phone row for the email field.
        TestSupport.click(trans, R.id.tv_email_switch);
        assertTrue(trans.findViewById(R.id.et_member_email).isShown());
        assertFalse(trans.findViewById(R.id.ll_member_phone).isShown());
        TestSupport.type(trans, R.id.et_member_email, "bob@example.com");
        TestSupport.click(trans, R.id.ctv_get_verify_code);
        // There is no toast to wait on for email, so the wait is for the backend to hold the code.
        TestSupport.waitUntil(() -> Backend.codeFor("bob@example.com") != null);
        TestSupport.type(trans, R.id.et_member_verify_code, Backend.codeFor("bob@example.com"));
        TestSupport.type(trans, R.id.et_cur_pwd, TestSupport.PASSWORD);
        TestSupport.click(trans, R.id.btn_add_finish);
        TestSupport.waitUntil(trans::isFinishing);
        assertEquals(0, myAreaCount());
    }

    private String text(int id) {
        // Reads from the decor view so that views anywhere in the window are found.
        return TestSupport.text(trans.getWindow().getDecorView(), id);
    }

    private static int myAreaCount() {
        // Counts the signed-in user's areas, and the empty map sends the request with no
        // parameters.
        return RegionSteps.call(XTRetrofit.getTargetService(RegionService.class).getRegionList(new HashMap<>())).result.getList().size();
    }
}

/*
 * Robolectric tests of family sharing: adding a member by phone or by email with a verification
 * code, renaming and deleting a member, and switching a device on for a member from either the
 * member's side or the device's side. Each test starts the test backend, then signs in and selects
 * the Mine tab through Mine.tab, and registers one gate controller for the signed-in phone.
 * Robolectric only records the screens an activity starts. The tests therefore open each recorded
 * intent themselves and pass a finished screen's result code back to its caller with
 * receiveResult, so the caller reloads in the same order as on a device.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Bob is registered on the backend with this phone. The same string is typed into the phone
     * field and used to fetch his verification code from Backend.
     */
    private static final String BOB = "412345679";

    /**
     * The main activity built in setUp with the Mine tab selected. Every test opens its first
     * screen from one of this tab's rows.
     */
    private MainActivity tabs;
    /** The intent that opened the last MemberDeviceListActivity. */
    private static Intent opened;

    @Before
    public void setUp() {
        // The backend is started first. Mine.tab signs in against it and then waits for the user's
        // name it returns.
        TestSupport.startServer();
        tabs = Mine.tab().get();
        // The device is tied to TestSupport.PHONE, the signed-in user, so it is the single row 0
        // in the device lists these tests read.
        Backend.addDevice("JX0001", "GATE_CONTROLLER", "Gate", TestSupport.PHONE);
    }

    @Test
    public void aMemberAddedByPhoneAndCodeGetsADeviceSwitchedOn() {
        // Bob exists but is not yet a member, so the member list opens empty.
        Backend.createUser(BOB, "pw123456", "Bob");
        MemberManagerActivity members = Mine.open(tabs, R.id.ll_home, MemberManagerActivity.class);
        // Waiting for the empty-list placeholder proves the first load has finished before the add
        // screen is opened.
        TestSupport.waitUntil(() -> TestSupport.isVisible(members.findViewById(R.id.rl_no_data_container)));

        // The navigation bar's right button starts AddMemberActivity. The recorded intent is kept
        // so the screen's result can later be delivered against it.
        Mine.navRight(members);
        Intent addIntent = TestSupport.nextStarted(members, AddMemberActivity.class);
        AddMemberActivity add = TestSupport.open(AddMemberActivity.class, addIntent);
        TestSupport.type(add, R.id.et_member_name, "Bob");
        TestSupport.type(add, R.id.et_member_phone, BOB);
        TestSupport.click(add, R.id.ctv_get_verify_code);
        // The send-code toast must appear before Backend.codeFor is asked for Bob's code.
        TestSupport.waitUntil(() -> ShadowToast.showedToast(Mine.string(R.string.verif_msg_has_send)));
        TestSupport.type(add, R.id.et_member_verify_code, Backend.codeFor(BOB));
        TestSupport.click(add, R.id.btn_add_finish);
        TestSupport.waitUntil(add::isFinishing);
        // Delivering AddMemberActivity's result code to the member list makes it reload and show
        // Bob as its one row.
        shadowOf(members).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        Mine.waitForRows(members, R.id.member_list, 1);
        assertEquals("Bob", ((TextView) Mine.row(members, R.id.member_list, 0).findViewById(R.id.tv_username)).getText());

        // memberDevices opens Bob's device list, whose title is the member's name.
        MemberDeviceListActivity devices = memberDevices(members);
        assertEquals("Bob", Mine.title(devices));
        Switch gate = deviceSwitch(devices);
        // A new member starts without access to the gate.
        assertFalse(gate.isChecked());
        gate.performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast(Mine.string(R.string.mine_set_device_success)));
        // The list is reopened so the checked state comes from a fresh load, not from the switch
        // that was just tapped.
        assertTrue(deviceSwitch(memberDevices(members)).isChecked());
    }

    @Test
    public void aMemberIsRenamedThenDeleted() {
        // Bob is added through the service calls rather than the screen, so the member list loads
        // with one row.
        Mine.member(BOB, "Bob");
        MemberManagerActivity members = Mine.open(tabs, R.id.ll_home, MemberManagerActivity.class);
        Mine.waitForRows(members, R.id.member_list, 1);

        MemberDeviceListActivity devices = memberDevices(members);
        // The right button opens a dialog, and its detail entry starts the rename screen.
        Mine.navRight(devices);
        Mine.inDialog(R.id.tv_device_detail);
        Intent renameIntent = TestSupport.nextStarted(devices, ModifyUserNameActivity.class);
        ModifyUserNameActivity rename = TestSupport.open(ModifyUserNameActivity.class, renameIntent);
        assertEquals("Bob", Mine.text(rename, R.id.et_user_name));
        TestSupport.type(rename, R.id.et_user_name, "Rob");
        TestSupport.click(rename, R.id.btn_save);
        TestSupport.waitUntil(rename::isFinishing);
        // The rename screen returns a result intent as well as a code. After it is delivered, the
        // device list's title reads Rob.
        shadowOf(devices).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("Rob", Mine.title(devices));
        // Back finishes the device list. Its result is delivered against opened, the intent
        // memberDevices recorded, so the member list reloads and shows Rob.
        devices.onBackPressed();
        shadowOf(members).receiveResult(opened, shadowOf(devices).getResultCode(), null);
        TestSupport.waitUntil(() -> "Rob".equals(((TextView) Mine.row(members, R.id.member_list, 0).findViewById(R.id.tv_username)).getText().toString()));

        // A new device list is opened because the previous one has finished.
        devices = memberDevices(members);
        Mine.navRight(devices);
        // Delete is chosen first and then confirmed in a second dialog. The device list finishes,
        // and its result empties the member list.
        Mine.inDialog(R.id.tv_device_delete);
        Mine.inDialog(R.id.tv_confirm);
        TestSupport.waitUntil(devices::isFinishing);
        shadowOf(members).receiveResult(opened, shadowOf(devices).getResultCode(), null);
        TestSupport.waitUntil(() -> TestSupport.isVisible(members.findViewById(R.id.rl_no_data_container)));
    }

    @Test
    public void myDeviceIsSharedWithAMember() {
        Mine.member(BOB, "Bob");
        DeviceManagerActivity mine = Mine.open(tabs, R.id.ll_device, DeviceManagerActivity.class);
        Mine.waitForRows(mine, R.id.device_manager_list, 1);
        // Device rows show the serial number in the tv_phone_number view.
        assertEquals("JX0001", ((TextView) Mine.row(mine, R.id.device_manager_list, 0).findViewById(R.id.tv_phone_number)).getText());

        // Tapping the device opens its member list, which is titled with the device name Gate.
        DeviceMemberListActivity share = deviceMembers(mine);
        assertEquals("Gate", Mine.title(share));
        Switch bob = (Switch) Mine.row(share, R.id.device_member_list, 0).findViewById(R.id.switch_member_device);
        assertFalse(bob.isChecked());
        bob.performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast(Mine.string(R.string.mine_set_device_success)));
        // The share list is reopened so the checked state is read back from the server.
        share = deviceMembers(mine);
        assertTrue(((Switch) Mine.row(share, R.id.device_member_list, 0).findViewById(R.id.switch_member_device)).isChecked());
    }

    @Test
    public void addingAMemberChecksNamePhoneForItsAreaCodeAndCodeAndTakesAnEmail() {
        Backend.createUser("bob@example.org", "pw123456", "Bob");
        MemberManagerActivity members = Mine.open(tabs, R.id.ll_home, MemberManagerActivity.class);
        Mine.navRight(members);
        AddMemberActivity add = TestSupport.open(AddMemberActivity.class, TestSupport.nextStarted(members, AddMemberActivity.class));
        // With every field empty, done reports the name hint first.
        assertEquals(Mine.string(R.string.add_member_input_name_hint), finish(add));
        TestSupport.type(add, R.id.et_member_name, "Bob");
        // With a name but no phone, the phone format error is shown.
        assertEquals(Mine.string(R.string.sign_up_phone_format_error), finish(add));
        TestSupport.click(add, R.id.tv_area_code);
        Intent areas = TestSupport.nextStarted(add, AreaCodeSelectionActivity.class);
        // The result code -1 is Activity.RESULT_OK. The extra selects area code +86.
        shadowOf(add).receiveResult(areas, -1, new Intent().putExtra("area_code", "+86"));
        TestSupport.type(add, R.id.et_member_phone, BOB);
        // Bob's nine-digit number is refused under +86 with phone_tips, while Mine.member adds the
        // same number under area 61.
        assertEquals(Mine.string(R.string.phone_tips), finish(add));

        // Switching to email hides the phone row and leaves the code button disabled until an
        // address is typed.
        TestSupport.click(add, R.id.tv_email_switch);
        assertFalse(TestSupport.isVisible(add.findViewById(R.id.ll_member_phone)));
        assertFalse(add.findViewById(R.id.ctv_get_verify_code).isEnabled());
        TestSupport.type(add, R.id.et_member_email, "bob@example.org");
        assertTrue(add.findViewById(R.id.ctv_get_verify_code).isEnabled());
        // With an email address but no code, the code hint is shown.
        assertEquals(Mine.string(R.string.sign_up_verify_code_hint), finish(add));
        TestSupport.click(add, R.id.ctv_get_verify_code);
        TestSupport.waitUntil(() -> ShadowToast.showedToast(Mine.string(R.string.verif_email_has_send)));
        TestSupport.type(add, R.id.et_member_verify_code, Backend.codeFor("bob@example.org"));
        finish(add);
        TestSupport.waitUntil(add::isFinishing);
        assertEquals(100, shadowOf(add).getResultCode());
    }

    /** Taps "done" on the add-member screen; returns the toast it showed. */
    private static String finish(AddMemberActivity add) {
        // Idles before the tap, as every repeated tap in these tests does, then reads the latest
        // toast without waiting for a new one.
        TestSupport.idleFor(700);
        TestSupport.click(add, R.id.btn_add_finish);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the device list of the member in row 0 and stores its intent in opened, which callers
     * need when they return this list's result to the member screen. The start is not recorded at
     * once, so the helper polls for it and then waits for the one device row.
     */
    private static MemberDeviceListActivity memberDevices(MemberManagerActivity members) {
        TestSupport.idleFor(700);
        Mine.row(members, R.id.member_list, 0).performClick();
        TestSupport.waitUntil(() -> shadowOf(members).peekNextStartedActivity() != null);
        opened = TestSupport.nextStarted(members, MemberDeviceListActivity.class);
        MemberDeviceListActivity devices = TestSupport.open(MemberDeviceListActivity.class, opened);
        Mine.waitForRows(devices, R.id.member_device_list, 1);
        return devices;
    }

    private static Switch deviceSwitch(MemberDeviceListActivity devices) {
        // This is the switch of the single device row, JX0001.
        return (Switch) Mine.row(devices, R.id.member_device_list, 0).findViewById(R.id.switch_member_device);
    }

    private static DeviceMemberListActivity deviceMembers(DeviceManagerActivity mine) {
        // Opens the member list of device row 0, polls until the start is recorded, and waits for
        // its one member row.
        Mine.row(mine, R.id.device_manager_list, 0).performClick();
        TestSupport.waitUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
        DeviceMemberListActivity share = TestSupport.open(DeviceMemberListActivity.class,
                TestSupport.nextStarted(mine, DeviceMemberListActivity.class));
        Mine.waitForRows(share, R.id.device_member_list, 1);
        return share;
    }
}

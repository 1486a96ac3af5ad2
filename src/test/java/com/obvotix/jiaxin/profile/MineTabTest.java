/*
 * Robolectric tests of the Mine tab: the user header and the screens its rows start, logging out
 * through a confirm dialog, and renaming the user from account info. Each test starts the backend,
 * and Mine.tab then signs in as Tester and selects the tab. Started screens are only recorded, so
 * the tests either check the recorded intent's class or open it themselves.
 */
package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.login.ForgotPasswordActivity;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsRows() {
        MainActivity tabs = Mine.tab().get();
        assertEquals(TestSupport.PHONE, Mine.text(tabs, R.id.tv_user_phone));
        // Each tap is followed by its own check, so every row is paired with the screen it starts,
        // in tap order.
        TestSupport.click(tabs, R.id.ll_mine_user_info);
        TestSupport.nextStarted(tabs, UserInfoActivity.class);
        TestSupport.click(tabs, R.id.ll_home);
        TestSupport.nextStarted(tabs, MemberManagerActivity.class);
        TestSupport.click(tabs, R.id.ll_device);
        TestSupport.nextStarted(tabs, DeviceManagerActivity.class);
        TestSupport.click(tabs, R.id.ll_settings);
        TestSupport.nextStarted(tabs, SettingActivity.class);
        TestSupport.click(tabs, R.id.ll_message);
        TestSupport.nextStarted(tabs, OperateMessageListActivity.class);
    }

    @Test
    public void logoutAfterConfirmingGoesBackToLogin() {
        MainActivity tabs = Mine.tab().get();
        TestSupport.click(tabs, R.id.btn_login_out);
        // Cancelling keeps the tabs open and the stored user in place.
        Mine.inDialog(R.id.tv_cancel);
        assertTrue(!tabs.isFinishing() && MikaAuthorization.getUserInfo(tabs) != null);

        // Idles before the logout button is tapped a second time.
        TestSupport.idleFor(700);
        TestSupport.click(tabs, R.id.btn_login_out);
        Mine.inDialog(R.id.tv_confirm);
        TestSupport.waitUntil(tabs::isFinishing);
        TestSupport.nextStarted(tabs, LoginActivity.class);
        assertNull(MikaAuthorization.getUserInfo(tabs));
        // After confirming, the stored user is gone and the token reads back as an empty string
        // rather than null.
        assertEquals("", MikaAuthorization.getAccessToken(tabs));
    }

    @Test
    public void accountInfoRenamesTheUserAndOpensChangePassword() {
        ActivityController<MainActivity> controller = Mine.tab();
        MainActivity tabs = controller.get();
        UserInfoActivity info = Mine.open(tabs, R.id.ll_mine_user_info, UserInfoActivity.class);
        assertEquals(TestSupport.PHONE, Mine.text(info, R.id.tv_phone_number));
        assertEquals(Mine.string(R.string.mine_user_phone_number), Mine.text(info, R.id.tv_phone_text));

        ModifyUserNameActivity rename = Mine.open(info, R.id.ll_user_name, ModifyUserNameActivity.class);
        assertEquals("Tester", Mine.text(rename, R.id.et_user_name));
        // A name of one space is refused with the name hint toast.
        TestSupport.type(rename, R.id.et_user_name, " ");
        TestSupport.click(rename, R.id.btn_save);
        assertEquals(Mine.string(R.string.mine_modify_username_hint), ShadowToast.getTextOfLatestToast());
        TestSupport.idleFor(700);
        TestSupport.type(rename, R.id.et_user_name, "Neo");
        TestSupport.click(rename, R.id.btn_save);
        TestSupport.waitUntil(rename::isFinishing);
        // The rename screen finishes with result 100 and puts the new name in the name extra.
        assertEquals(100, shadowOf(rename).getResultCode());
        assertEquals("Neo", shadowOf(rename).getResultIntent().getStringExtra("name"));
        // No result is delivered to the tabs. Instead they are paused and resumed, after which the
        // header is expected to show Neo.
        controller.pause().resume();
        TestSupport.waitUntil(() -> "Neo".equals(Mine.text(tabs, R.id.tv_user_name)));

        // Changing the password opens ForgotPasswordActivity under the modify-password title.
        ForgotPasswordActivity change = Mine.open(info, R.id.ll_password, ForgotPasswordActivity.class);
        assertEquals(Mine.string(R.string.modify_password_title), Mine.title(change));
    }
}

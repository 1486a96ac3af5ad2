/*
 * Robolectric tests of password reset. The reset helper goes from the login screen's link to the
 * reset screen, requests a code by phone or e-mail and checks the countdown on the code button. It
 * then fails once with mismatched passwords and succeeds with the code the Backend issued. Each
 * test afterwards logs in with the new password through LoginTest.logIn, which shows the backend
 * stored it.
 */
package com.obvotix.jiaxin.authorise;

import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.ForgotPasswordActivity;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** From the login screen's link: asks for a code, counts down, sets the new password (phone, then e-mail). */
    private static ForgotPasswordActivity reset(String account, String password) {
        LoginActivity login = LoginTest.loginScreen();
        TestSupport.click(login, R.id.tv_login_forget_pwd);
        ForgotPasswordActivity forgot = TestSupport.open(ForgotPasswordActivity.class,
                TestSupport.nextStarted(login, ForgotPasswordActivity.class));
        assertEquals(login.getString(R.string.find_password), forgot.getNavigationBar().getMiddleTextView().getText().toString());
        // Any account containing "@" takes the e-mail path, which needs the e-mail tab switched on
        // first.
        boolean email = account.contains("@");
        if (email) {
            TestSupport.click(forgot, R.id.tv_email_switch);
        }
        TestSupport.type(forgot, email ? R.id.et_reset_email : R.id.et_reset_phone, account);
        TextView getCode = forgot.findViewById(R.id.ctv_get_verify_code);
        TestSupport.click(forgot, R.id.ctv_get_verify_code);
        // The toast appears only once the code request has been answered.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(forgot.getString(email ? R.string.verif_email_has_send : R.string.verif_msg_has_send),
                ShadowToast.getTextOfLatestToast());
        // The button stays disabled while its countdown runs.
        assertFalse(getCode.isEnabled());
        TestSupport.idleFor(10000);
        // Ten seconds into the countdown the label reads "50" plus the retry text, so the count
        // starts at 60.
        assertEquals("50" + forgot.getString(R.string.sign_up_verify_retry), getCode.getText().toString());

        // Backend.codeFor returns the code the backend issued for this account.
        TestSupport.type(forgot, R.id.et_reset_verify_code, Backend.codeFor(account));
        TestSupport.type(forgot, R.id.et_reset_new_pwd, password);
        // The repeated password differs by one character, so the screen rejects it with a toast.
        TestSupport.type(forgot, R.id.et_reset_again_new_pwd, password + "x");
        TestSupport.click(forgot, R.id.btn_reset_finish);
        assertEquals(forgot.getString(R.string.sign_up_pwd_not_same), ShadowToast.getTextOfLatestToast());
        TestSupport.type(forgot, R.id.et_reset_again_new_pwd, password);
        TestSupport.click(forgot, R.id.btn_reset_finish);
        // The screen finishes once the backend accepts the new password.
        TestSupport.waitUntil(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.setting_password_success), ShadowToast.getTextOfLatestToast());
        return forgot;
    }

    @Test
    public void resetByPhoneThenLogInWithTheNewPassword() {
        Backend.createUser(TestSupport.PHONE, TestSupport.PASSWORD, "Tester");
        ForgotPasswordActivity forgot = reset(TestSupport.PHONE, "newpass1");
        // Another 60 seconds takes the countdown to its end, after which the button is enabled
        // again.
        TestSupport.idleFor(60000);
        assertTrue(((TextView) forgot.findViewById(R.id.ctv_get_verify_code)).isEnabled());
        LoginTest.logIn(LoginTest.loginScreen(), TestSupport.PHONE, "newpass1");
    }

    @Test
    public void resetByEmailThenLogInWithTheNewPassword() {
        Backend.createUser("ann@example.com", TestSupport.PASSWORD, "Ann");
        reset("ann@example.com", "newpass2");
        LoginTest.logIn(LoginTest.loginScreen(), "ann@example.com", "newpass2");
    }
}

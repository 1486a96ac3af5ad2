/*
 * Covers the sign-up offered when a login fails for an account the test server doesn't know. The
 * login screen shows a ConfirmDialog whose message depends on whether a phone or an email was
 * typed, and confirming it starts SignUpActivity. The phone test carries that intent through an
 * SMS code, the success screen and its home button to the main tabs, ending with a stored access
 * token. The email test checks that no phone number is handed to the sign-up form.
 */
package com.obvotix.jiaxin.authorise;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mn.tiger.authorize.TGAuthorization;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.authorise.register.SignUpActivity;
import com.obvotix.jiaxin.authorise.register.SignUpSuccessActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Logs in with an unknown account; confirms the dialog that offers to sign up; returns the intent it starts. */
    private static Intent offeredSignUp(LoginActivity login, int message) {
        // The login is answered by the test server, so the dialog appears only after its reply;
        // the wait polls until the latest dialog is a ConfirmDialog instead of expecting it at
        // once.
        TestSupport.click(login, R.id.btn_login);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // message is a string resource id that names which kind of account the dialog reports as
        // unregistered.
        assertEquals(login.getString(message), ((TextView) dialog.findViewById(R.id.tv_confirm_desc)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming must dismiss the dialog before the sign-up screen is started.
        assertFalse(dialog.isShowing());
        return TestSupport.nextStarted(login, SignUpActivity.class);
    }

    @Test
    public void unregisteredPhoneSignsUpWithAnSmsCodeAndLogsIn() {
        LoginActivity login = LoginTest.loginScreen();
        TestSupport.type(login, R.id.et_account_login, TestSupport.PHONE);
        TestSupport.type(login, R.id.et_login_pwd, TestSupport.PASSWORD);
        SignUpActivity signUp = TestSupport.open(SignUpActivity.class, offeredSignUp(login, R.string.mobile_not_register));
        // The typed phone travels in the intent and fills the sign-up form in advance.
        assertEquals(TestSupport.PHONE, ((TextView) signUp.findViewById(R.id.et_register_phone)).getText().toString());

        TestSupport.click(signUp, R.id.cdt_get_valiate_code);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(signUp.getString(R.string.verif_msg_has_send), ShadowToast.getTextOfLatestToast());
        TestSupport.type(signUp, R.id.et_validate_code, Backend.codeFor(TestSupport.PHONE));
        // No password is typed here, unlike on the register screen: this sign-up needs only the
        // phone and its code.
        TestSupport.click(signUp, R.id.btn_register);
        TestSupport.waitUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        // Before moving on to the success screen, the sign-up screen sets result code 1102 for the
        // screen that opened it.
        assertEquals(1102, shadowOf(signUp).getResultCode());
        SignUpSuccessActivity done = TestSupport.open(SignUpSuccessActivity.class,
                TestSupport.nextStarted(signUp, SignUpSuccessActivity.class));
        // The success screen names the new account; only the presence of the phone in its text is
        // checked.
        assertTrue(((TextView) done.findViewById(R.id.tv_account_info)).getText().toString().contains(TestSupport.PHONE));

        TestSupport.click(done, R.id.tv_login_home_page);
        TestSupport.waitUntil(() -> shadowOf(done).peekNextStartedActivity() != null);
        LoginTest.assertStaysOnTheTabs(TestSupport.open(MainActivity.class, TestSupport.nextStarted(done, MainActivity.class)));
        // A non-empty access token shows that going home from the success screen left the user
        // signed in.
        assertFalse(TGAuthorization.getAccessToken(done).isEmpty());
    }

    @Test
    public void unregisteredEmailOffersSignUpWithAnEmptyPhone() {
        LoginActivity login = LoginTest.loginScreen();
        TestSupport.click(login, R.id.tv_change);
        TestSupport.type(login, R.id.et_email, "ann@example.com");
        TestSupport.type(login, R.id.et_email_pwd, TestSupport.PASSWORD);
        Intent intent = offeredSignUp(login, R.string.account_not_register);
        // For an email the intent carries no "mobile" extra at all, and the sign-up form then
        // shows an empty phone field rather than the email.
        assertNull(intent.getStringExtra("mobile"));
        SignUpActivity signUp = TestSupport.open(SignUpActivity.class, intent);
        assertEquals("", ((TextView) signUp.findViewById(R.id.et_register_phone)).getText().toString());
    }
}

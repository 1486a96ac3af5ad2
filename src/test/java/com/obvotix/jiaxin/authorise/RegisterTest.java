/*
 * Drives the register screen under Robolectric against the test server started before each test.
 * The screen is reached through the login screen's register button and filled with a name plus
 * either a phone with an area code or an email. finish then requests a code, triggers the
 * password-mismatch toast and completes registration. Both tests end by logging in with the new
 * account through LoginTest's helpers, so registration must leave an account the server accepts.
 */
package com.obvotix.jiaxin.authorise;

import android.content.Intent;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.authorise.register.RegisterActivity;
import com.obvotix.jiaxin.backend.Backend;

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
public class RegisterTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Starts from a fresh login screen and opens the intent its register button fires, so the
     * register screen is reached the way the app reaches it rather than built directly.
     */
    private static RegisterActivity registerScreen() {
        LoginActivity login = LoginTest.loginScreen();
        TestSupport.click(login, R.id.btn_register);
        return TestSupport.open(RegisterActivity.class, TestSupport.nextStarted(login, RegisterActivity.class));
    }

    /** Asks for a code, fills it and the passwords in and registers; returns the login screen the app opens. */
    private static LoginActivity finish(RegisterActivity register, String account) {
        TestSupport.click(register, R.id.cdt_get_valiate_code);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // Once the toast has appeared the code button must already be disabled, so a second
        // request can't be sent straight away.
        assertFalse(register.findViewById(R.id.cdt_get_valiate_code).isEnabled());
        // Backend.codeFor reads the code the test server issued for this account, so the account
        // passed in must be the one typed on the screen.
        TestSupport.type(register, R.id.et_validate_code, Backend.codeFor(account));
        TestSupport.type(register, R.id.et_login_pwd, "secret123");
        // The confirmation differs from the password by one character, so the first register tap
        // must stop at the mismatch toast.
        TestSupport.type(register, R.id.et_login_pwd2, "secret12");
        // Lets 700 ms of posted work run before each register tap, the same gap the other tests
        // leave between taps that could be dropped as repeats.
        TestSupport.idleFor(700);
        TestSupport.click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.register_pwd_not_same), ShadowToast.getTextOfLatestToast());
        TestSupport.type(register, R.id.et_login_pwd2, "secret123");
        TestSupport.idleFor(700);
        TestSupport.click(register, R.id.btn_register);
        // Registration goes through the test server, so the test polls until a started activity is
        // recorded; the register screen must then be finishing, leaving the login screen as the
        // next one.
        TestSupport.waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = TestSupport.nextStarted(register, LoginActivity.class);
        assertTrue(register.isFinishing());
        return TestSupport.open(LoginActivity.class, next);
    }

    @Test
    public void registerByPhoneWithAnSmsCodeThenLogIn() {
        RegisterActivity register = registerScreen();
        TestSupport.type(register, R.id.et_user_name, "Lee");
        TestSupport.type(register, R.id.et_register_phone, TestSupport.PHONE);
        // Picks an area code other than the default so the test can check that the chosen code is
        // shown beside the phone field.
        LoginTest.pickAreaCode(register, R.id.rl_region_select, "+61");
        assertEquals("+61", ((TextView) register.findViewById(R.id.tv_region_code_value)).getText().toString());

        LoginActivity login = finish(register, TestSupport.PHONE);
        LoginTest.logIn(login, TestSupport.PHONE, "secret123");
    }

    @Test
    public void registerByEmailThenLogIn() {
        RegisterActivity register = registerScreen();
        // tv_change switches the form from phone to email, the same id the login screen uses for
        // that switch.
        TestSupport.click(register, R.id.tv_change);
        TestSupport.type(register, R.id.et_user_name, "Ann");
        TestSupport.type(register, R.id.et_register_email, "ann@example.com");
        LoginActivity login = finish(register, "ann@example.com");
        // After an email registration, the login screen that opens must show its email form rather
        // than the phone one.
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.ll_email_container).getVisibility());
        LoginTest.logIn(login, "ann@example.com", "secret123");
    }
}

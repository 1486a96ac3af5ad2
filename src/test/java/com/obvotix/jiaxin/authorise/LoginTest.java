/*
 * Robolectric tests of the login screen: phone and e-mail login, the calling-code picker, the
 * first-start consent dialog with its two links, and what the screen remembers after sign-out. The
 * package-level helpers loginScreen, logIn, pickAreaCode and assertStaysOnTheTabs are shared with
 * ForgotPasswordTest. Each test starts with a reset Backend. A login counts as done when the
 * screen starts MainActivity and finishes itself.
 */
package com.obvotix.jiaxin.authorise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mn.tiger.authorize.TGAuthorization;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.profile.PrivacyActivity;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Opens a login screen after consent was given once. */
    static LoginActivity loginScreen() {
        // Together these two flags skip the consent dialog and leave the agree box ticked, as
        // emailLoginIsRememberedForTheNextLogin checks.
        SharedPreferencesUtils.setNoFirstStart();
        SharedPreferencesUtils.setFirstCheck("1");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen (phone when the account is digits, else e-mail); returns the tabs. */
    static MainActivity logIn(LoginActivity login, String account, String password) {
        boolean email = !account.matches("\\d+");
        // tv_change toggles between the two forms, so it is tapped only when the visible form is
        // the wrong one; a remembered e-mail login opens in e-mail mode.
        if (email != (login.findViewById(R.id.ll_email_container).getVisibility() == View.VISIBLE)) {
            TestSupport.click(login, R.id.tv_change);
        }
        TestSupport.type(login, email ? R.id.et_email : R.id.et_account_login, account);
        TestSupport.type(login, email ? R.id.et_email_pwd : R.id.et_login_pwd, password);
        TestSupport.click(login, R.id.btn_login);
        // The tabs are started only after the backend answers the login request.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity tabs = TestSupport.open(MainActivity.class, TestSupport.nextStarted(login, MainActivity.class));
        assertTrue(login.isFinishing());
        return tabs;
    }

    /** Taps the calling-code field, picks the code from the list and hands the answer back. */
    static void pickAreaCode(Activity host, int field, String code) {
        TestSupport.click(host, field);
        Intent pick = TestSupport.nextStarted(host, AreaCodeSelectionActivity.class);
        AreaCodeSelectionActivity areas = TestSupport.open(AreaCodeSelectionActivity.class, pick);
        ListView list = areas.findViewById(R.id.area_list);
        // The loop stops as soon as the picker finishes after a pick. Matching " " + code means a
        // row ending in " +886" does not match "+86".
        for (int i = 0; list.getCount() > i && !areas.isFinishing(); i++) {
            if (list.getItemAtPosition(i).toString().endsWith(" " + code)) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Robolectric does not route the picker's result back by itself, so its result code and
        // intent are handed to the host here.
        shadowOf(host).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
    }

    static void assertStaysOnTheTabs(MainActivity tabs) {
        // A second of looper time gives the tabs room to start another screen, such as login,
        // before the check that none was started.
        TestSupport.idleFor(1000);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertNull(next == null ? null : next.toString(), next);
    }

    @Test
    public void phoneLoginWithAChosenCallingCodeStoresTokenAndUserAndOpensTheTabs() {
        Backend.createUser("13800138000", "secret123", "Lee");
        SharedPreferencesUtils.setNoFirstStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView areaCode = login.findViewById(R.id.tv_area_code);
        // A fresh install shows +61 as the calling code.
        assertEquals("+61", areaCode.getText().toString());

        pickAreaCode(login, R.id.tv_area_code, "+86");
        assertEquals("+86", areaCode.getText().toString());

        // Mistakes the screen checks itself: consent not ticked, then a number that is not Chinese.
        TestSupport.type(login, R.id.et_account_login, "412345678");
        // The nine-digit number fits +61 but not the +86 just chosen.
        TestSupport.type(login, R.id.et_login_pwd, "secret123");
        TestSupport.click(login, R.id.btn_login);
        // With the box unticked, the consent hint comes before any check of the number.
        assertEquals(login.getString(R.string.login_agree_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        // Moves the looper clock 700 ms on before tapping the same button again, since ClickUtils
        // keeps tap times.
        TestSupport.idleFor(700);
        TestSupport.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.phone_tips), ShadowToast.getTextOfLatestToast());
        // Neither mistake reached the backend or opened another screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        TestSupport.idleFor(700);
        MainActivity tabs = logIn(login, "13800138000", "secret123");
        // A successful login leaves an access token and the user's details stored.
        assertFalse(TGAuthorization.getAccessToken(login).isEmpty());
        assertEquals("13800138000", MikaAuthorization.getUserInfo(login).getPhone());
        assertStaysOnTheTabs(tabs);

        // Signs out; the next login screen still shows the calling code used last.
        MikaAuthorization.cleanAccount(login);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("+86", ((TextView) again.findViewById(R.id.tv_area_code)).getText().toString());
    }

    @Test
    public void emailLoginIsRememberedForTheNextLogin() {
        Backend.createUser("ann@example.com", "secret123", "Ann");
        LoginActivity login = loginScreen();
        // The box is ticked because loginScreen recorded consent.
        assertTrue(((CheckBox) login.findViewById(R.id.cbAgree)).isChecked());
        assertStaysOnTheTabs(logIn(login, "ann@example.com", "secret123"));
        assertEquals("Ann", MikaAuthorization.getUserInfo(login).getName());

        MikaAuthorization.cleanAccount(login);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After sign-out the login screen reopens in e-mail mode with the last account filled in.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_email_container).getVisibility());
        assertEquals("ann@example.com", ((TextView) again.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void firstStartAsksForConsentWithLinksToTheTermsAndThePrivacyText() {
        // With no preferences set, the login screen shows the consent dialog at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView word = dialog.findViewById(R.id.tv_word);
        Spanned text = (Spanned) word.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // One span per link: the first opens the terms text and the second the privacy text, each
        // in PrivacyActivity.
        assertEquals(2, links.length);
        links[0].onClick(word);
        assertEquals(login.getString(R.string.terms_of_use_detail), textOf(TestSupport.open(PrivacyActivity.class,
                TestSupport.nextStarted(login, PrivacyActivity.class))));
        links[1].onClick(word);
        assertEquals(login.getString(R.string.privacy_policy_detail), textOf(TestSupport.open(PrivacyActivity.class,
                TestSupport.nextStarted(login, PrivacyActivity.class))));

        CheckBox agree = login.findViewById(R.id.cbAgree);
        assertFalse(agree.isChecked());
        // OK closes the dialog and ticks the agree box on the screen beneath.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(agree.isChecked());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The total is still one dialog, so the second screen did not ask again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(((CheckBox) again.findViewById(R.id.cbAgree)).isChecked());
    }

    @Test
    public void consentIsAskedAgainAfterARotation() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        // Recreating the activity shows the dialog a second time, since consent had not been given
        // yet.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // controller.get() returns the recreated activity, whose box the new dialog's OK ticks.
        assertTrue(((CheckBox) controller.get().findViewById(R.id.cbAgree)).isChecked());
    }

    private static String textOf(Activity page) {
        // PrivacyActivity shows its text in tv_text.
        return ((TextView) page.findViewById(R.id.tv_text)).getText().toString();
    }
}

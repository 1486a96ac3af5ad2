/*
 * Reaches screens and fragments that no navigation in the app leads to, building them directly.
 * The two login fragments are added to a live login screen, while BindPhoneActivity and
 * WebViewActivity are opened with hand-made intents. Each test checks what the component does with
 * its inputs: the result code it sets, the toasts and countdown text it shows, the URL it loads
 * and the intents it starts. add commits a fragment synchronously, and tap clicks a view and then
 * drains the main looper.
 */
package com.obvotix.jiaxin.authorise;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mn.tiger.authorize.TGAuthorization;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.app.WebViewActivity;
import com.obvotix.jiaxin.authorise.login.AccountLoginFragment;
import com.obvotix.jiaxin.authorise.login.BindPhoneActivity;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.authorise.login.MobileLoginFragment;
import com.obvotix.jiaxin.authorise.register.SignUpActivity;
import com.obvotix.jiaxin.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app starts: run from the manifest with the extras they read, or in their implied host. */
@RunWith(RobolectricTestRunner.class)
public class UnjoinedScreensTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * commitNow runs the transaction before returning, so the fragment's view exists and can be
     * returned at once; a plain commit would only run later.
     */
    private static View add(LoginActivity host, Fragment fragment) {
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Clicks a view found under the given root rather than in an activity, then idles the main
     * looper so work the click posted has run before the next assertion.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginFragmentsRunInTheLoginScreen() {
        // The account is created on the server first, so this login succeeds and the screen
        // finishes instead of offering sign-up.
        Backend.createUser("ann@example.com", TestSupport.PASSWORD, "Ann");
        LoginActivity login = LoginTest.loginScreen();
        View account = add(login, new AccountLoginFragment());
        ((TextView) account.findViewById(R.id.et_account_login)).setText("ann@example.com");
        ((TextView) account.findViewById(R.id.et_login_pwd)).setText(TestSupport.PASSWORD);
        // With both fields filled, the fragment must have enabled its login button.
        assertTrue(account.findViewById(R.id.btn_login).isEnabled());
        tap(account, R.id.btn_login);
        TestSupport.waitUntil(login::isFinishing);
        // A successful login from this fragment finishes the login screen with result 1101 and
        // stores an access token.
        assertEquals(1101, shadowOf(login).getResultCode());
        assertFalse(TGAuthorization.getAccessToken(login).isEmpty());

        // Clears the account the first half signed in, before the mobile fragment is tried on a
        // fresh login screen.
        MikaAuthorization.cleanAccount(login);
        LoginActivity again = LoginTest.loginScreen();
        View mobile = add(again, new MobileLoginFragment());
        ((TextView) mobile.findViewById(R.id.et_login_phone)).setText(TestSupport.PHONE);
        tap(mobile, R.id.cdt_get_valiate_code);
        // Once the code has been requested, the fragment's code button must be disabled.
        assertFalse(mobile.findViewById(R.id.cdt_get_valiate_code).isEnabled());
        TestSupport.idleFor(700);
        // In this fragment btn_register leads to the sign-up screen, which nextStarted expects as
        // the started activity.
        tap(mobile, R.id.btn_register);
        TestSupport.nextStarted(again, SignUpActivity.class);
    }

    @Test
    public void bindPhoneChecksThePhoneAndCountsDown() {
        // Supplies by hand the two extras the bind screen reads, since no other screen builds this
        // intent.
        Intent intent = new Intent().putExtra("login_type", "1").putExtra("random_key", "k");
        BindPhoneActivity bind = TestSupport.open(BindPhoneActivity.class, intent);
        assertEquals(bind.getString(R.string.bind_phone), bind.getNavigationBar().getMiddleTextView().getText().toString());
        TestSupport.click(bind, R.id.cdt_get_valiate_code);
        // With the phone field empty, the code request stops at a toast.
        assertEquals(bind.getString(R.string.sign_up_phone_is_empty), ShadowToast.getTextOfLatestToast());
        TestSupport.type(bind, R.id.et_modify_new_phone, TestSupport.PHONE);
        TestSupport.click(bind, R.id.cdt_get_valiate_code);
        // Once a phone is typed, the button text turns into the countdown, "60" followed by the
        // sign_up_verify_retry text.
        assertEquals("60" + bind.getString(R.string.sign_up_verify_retry),
                ((TextView) bind.findViewById(R.id.cdt_get_valiate_code)).getText().toString());
    }

    @Test
    public void webPageLoadsWithAppParametersAndHandsOtherSchemesToTheSystem() {
        // The url extra is encoded with ':' and '/' left as they are, so the screen has to decode
        // it before it appends its own parameters.
        Intent intent = new Intent().putExtra("bar_title", "Help").putExtra("url", Uri.encode("http://127.0.0.1/help?a=1", ":/"))
                .putExtra(WebViewActivity.KEY_PIC_URL, "p.png").putExtra(WebViewActivity.KEY_HELPER_URL, "http://127.0.0.1/faq");
        WebViewActivity page = TestSupport.open(WebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The loaded URL keeps the page's own a=1 query and appends platform, versionCode and
        // bannerPic, the last taken from the KEY_PIC_URL extra, each joined with '&'.
        assertEquals("http://127.0.0.1/help?a=1&platform=android&versionCode=120&bannerPic=p.png", shadow.getLastLoadedUrl());
        // The web view's user agent ends with a suffix that pages can look for.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" leku-h5-agent;"));
        // Opening the page already sets result 1409, before anything is clicked.
        assertEquals(1409, shadowOf(page).getResultCode());

        // An http link is loaded by the web view itself: the client returns true and loads it with
        // the previous page sent as its Referer header.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadow.getLastLoadedUrl());
        assertEquals("http://127.0.0.1/help?a=1&platform=android&versionCode=120&bannerPic=p.png",
                shadow.getLastAdditionalHttpHeaders().get("Referer"));
        // A link with another scheme goes to the system as an ACTION_VIEW intent, and the web view
        // stays on the last http page.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "mika://coupon/7");
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/next", shadow.getLastLoadedUrl());

        // The right bar button opens a second web page whose url is the KEY_HELPER_URL address.
        page.getRightBarButton().performClick();
        Intent helper = TestSupport.nextStarted(page, WebViewActivity.class);
        assertEquals("http://127.0.0.1/faq", helper.getStringExtra("url"));
        // When that page returns 1401, this page finishes with the same result code, passing it on
        // to its own caller.
        shadowOf(page).receiveResult(helper, 1401, null);
        assertTrue(page.isFinishing());
        assertEquals(1401, shadowOf(page).getResultCode());
    }
}

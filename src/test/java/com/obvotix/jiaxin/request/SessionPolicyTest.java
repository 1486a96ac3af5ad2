/*
 * Checks, under Robolectric with a test server and a signed-in user, how SimpleCallback and
 * LoginCallback react to each server answer code. It looks at which codes count as success, which
 * only toast the server message, which open the login-tips dialog, and which clear the token and
 * open LoginActivity. answer feeds a built Result straight into a callback's onResponse.
 * sentToLogin then reads the token and restores it, so the checks can run one after another on the
 * same MainActivity.
 */
package com.obvotix.jiaxin.request;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mn.tiger.authorize.TGAuthorization;
import com.mn.tiger.request.TGCallback;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionPolicyTest {

    private MainActivity tabs;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling 1000 ms lets the screen's start-up work run; no activity start may follow, so the
        // signed-in user stays on the tabs screen.
        TestSupport.idleFor(1000);
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    /** Hands the answer to a callback of the given kind made on the tabs screen; true if it counted as success. */
    private boolean answer(boolean login, int code) {
        Result<Object> body = new Result<>();
        body.code = code;
        body.message = "server says " + code;
        // A one-element array, because the anonymous callbacks can only capture an effectively
        // final local yet must report back.
        boolean[] success = {false};
        TGCallback<Result<Object>> callback = login
                ? new LoginCallback<Result<Object>>(tabs) {
                    @Override
                    public void onRequestSuccess(Response<Result<Object>> response, Result<Object> data) {
                        success[0] = true;
                    }
                }
                : new SimpleCallback<Result<Object>>(tabs) {
                    @Override
                    public void onRequestSuccess(Response<Result<Object>> response, Result<Object> data) {
                        success[0] = true;
                    }
                };
        // No Call is passed and the Response is always a success, so only body.code (and the
        // callback kind) decides the outcome.
        callback.onResponse(null, Response.success(body));
        return success[0];
    }

    private boolean sentToLogin(Activity from) {
        // An emptied access token is how a send-to-login shows here; the token is then saved again
        // so the next answer starts signed in.
        boolean sent = TGAuthorization.getAccessToken(from).isEmpty();
        if (sent) {
            TestSupport.nextStarted(from, LoginActivity.class);
            TGAuthorization.saveAccessToken(from, "again");
        }
        // Either way no further activity may have been started, so a code that does not log out
        // must not open any screen.
        assertNull(shadowOf(from).getNextStartedActivity());
        return sent;
    }

    @Test
    public void answerCodesToastShowTipsOrSendTheUserToLogInAgain() {
        for (boolean login : new boolean[]{false, true}) {
            assertTrue(answer(login, 1));
            assertTrue(answer(login, 202));
            // Code 0 is among the plain failures too: each of these only toasts the server message
            // and keeps the session.
            for (int code : new int[]{500, 600, 607, 0}) {
                assertFalse(answer(login, code));
                assertEquals("server says " + code, ShadowToast.getTextOfLatestToast());
                assertFalse(sentToLogin(tabs));
            }
        }

        for (int code : new int[]{609, 801}) {
            assertFalse(answer(false, code));
            Dialog tips = ShadowDialog.getLatestDialog();
            assertEquals(tabs.getString(R.string.login_tips), ((TextView) tips.findViewById(R.id.tv_dialog_desc)).getText().toString());
            // The looper is idled before and after the click so queued main-thread work runs and
            // isShowing reflects the click.
            TestSupport.idleFor(0);
            tips.findViewById(R.id.tv_mi_confirm).performClick();
            TestSupport.idleFor(0);
            assertFalse(tips.isShowing());
            assertFalse(sentToLogin(tabs));
        }

        // Clears earlier toasts so the assertNull after 601 proves that neither 205 nor 601 showed
        // one, rather than seeing a toast left by the loops above.
        ShadowToast.reset();
        answer(false, 205);
        assertTrue(sentToLogin(tabs));
        answer(false, 601);
        assertTrue(sentToLogin(tabs));
        assertNull(ShadowToast.getTextOfLatestToast());
        answer(false, 701);
        assertTrue(sentToLogin(tabs));
        assertEquals("server says 701", ShadowToast.getTextOfLatestToast());
        answer(false, 300);
        assertTrue(sentToLogin(tabs));

        // The login callback sends only 205 and 300 back to log in.
        answer(true, 205);
        assertTrue(sentToLogin(tabs));
        answer(true, 300);
        assertTrue(sentToLogin(tabs));
        answer(true, 601);
        assertFalse(sentToLogin(tabs));
        answer(true, 701);
        assertFalse(sentToLogin(tabs));

        // An HTTP error rather than a failed Result: Retrofit's Response.error sets the message
        // Response.error(), so the toast reads Error 502 : Response.error() even though the body
        // is empty.
        new SimpleCallback<Result<Object>>(tabs) {
            @Override
            public void onRequestSuccess(Response<Result<Object>> response, Result<Object> data) {
            }
        }.onResponse(null, Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals("Error 502 : Response.error()", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of app start-up against the Backend server that TestSupport starts. The splash
 * screen fetches version info and stores it in the shared preferences, then after a delay opens
 * the tabs. Without a signed-in user the tabs start the login screen; with one they stay put. A
 * newer version stored by the splash makes the tabs show UpdateAppDialog.
 */
package com.obvotix.jiaxin;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.home.MainActivity;
import com.obvotix.jiaxin.splash.SplashActivity;
import com.obvotix.jiaxin.widget.dialog.UpdateAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void splashChecksTheVersionThenOpensTheTabsWhichAskForALogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharepre_key", 0);
        // Answers arrive on the main looper, so waitUntil idles it until the version response has
        // been saved under "versionInfo".
        TestSupport.waitUntil(() -> prefs.getString("versionInfo", null) != null);
        assertTrue(prefs.getString("versionInfo", null).contains("2.4.0"));

        // 2100 ms of looper time runs past the splash screen's delayed hand-off to the tabs, which
        // must also finish the splash.
        TestSupport.idleFor(2100);
        Intent main = TestSupport.nextStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        MainActivity tabs = TestSupport.open(MainActivity.class, main);
        assertEquals(3, tabs.getTabModels().length);
        // The login screen may be started through the application or through the activity, so both
        // are peeked without consuming either.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(tabs).peekNextStartedActivity() != null);
        TestSupport.nextStarted(tabs, LoginActivity.class);
    }

    @Test
    public void aSignedInUserStaysOnTheTabs() {
        TestSupport.signIn();
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1000);
        assertEquals(0, tabs.getCurrentTab());
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // The intent's text is the assertion message, so a failure names the screen that was
        // opened.
        assertNull(next == null ? null : next.toString(), next);
    }

    @Test
    public void theTabsOfferANewerVersionThatTheSplashStored() {
        // Makes the backend report a newer version; the test then waits until the stored text
        // contains "2.5.0".
        Backend.setLatestVersion(121, "2.5.0", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharepre_key", 0);
        TestSupport.waitUntil(() -> String.valueOf(prefs.getString("versionInfo", null)).contains("2.5.0"));
        TestSupport.idleFor(2100);

        TestSupport.open(MainActivity.class, TestSupport.nextStarted(splash, MainActivity.class));
        // Picks the update dialog out of every dialog shown so far, ignoring any other.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateAppDialog).findFirst().orElse(null);
        assertTrue(update != null && update.isShowing());
        // The title shows the version name with a "V" prefix.
        assertEquals("V2.5.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
    }
}

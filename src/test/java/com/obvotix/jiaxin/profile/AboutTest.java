/*
 * Follows the app update flow. The About screen shows the installed version, the splash screen
 * stores the server's latest version in shared preferences, and the About check reads that stored
 * value. Only when the stored version is newer does the check offer an update dialog, whose
 * confirm downloads the package and starts the installer on it.
 */
package com.obvotix.jiaxin.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.splash.SplashActivity;
import com.obvotix.jiaxin.widget.dialog.CommonProgressDialog;
import com.obvotix.jiaxin.widget.dialog.UpdateAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void checkUpdateOffersTheNewerVersionTheSplashStoredAndDownloadsIt() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The installed version is 2.4.0 with code 120, and with nothing newer stored the check
        // opens no dialog.
        assertEquals(about.getString(R.string.version_text, "2.4.0"), Mine.text(about, R.id.tv_version_name));
        assertEquals("v2.4.0", Mine.text(about, R.id.tv_check_version_name));
        assertEquals("120", Mine.text(about, R.id.tv_check_version_code));
        TestSupport.click(about, R.id.ll_check_container);
        assertNull(ShadowDialog.getLatestDialog());

        // The server now reports code 121 and version 2.5.0, and running the splash stores it
        // under "versionInfo".
        Backend.setLatestVersion(121, "2.5.0", 0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharepre_key", 0);
        // String.valueOf turns a missing value into "null", so the condition stays false rather
        // than throwing until the info is stored.
        TestSupport.waitUntil(() -> String.valueOf(prefs.getString("versionInfo", null)).contains("2.5.0"));

        // The install and storage permissions are granted so that the update path goes on to the
        // download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.idleFor(700);
        TestSupport.click(about, R.id.ll_check_container);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateAppDialog);
        assertEquals("V2.5.0", ((android.widget.TextView) update.findViewById(R.id.tv_title)).getText().toString());
        // Confirming starts the download with a progress dialog. It ends by starting an
        // ACTION_VIEW intent of the package MIME type, whose file must hold the same bytes the
        // server served.
        Mine.inDialog(R.id.tv_confirm);
        TestSupport.waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CommonProgressDialog));
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Backend.apk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}

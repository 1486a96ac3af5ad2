/*
 * Drives the single-camera preview screen against the test server and a LAN camera registered with
 * a password. The screen is built with the camera serial extra, and its player is read by
 * reflection from the screen's private manager. The test checks that playback waits for the
 * password dialog, then plays and writes a snapshot file, and stops when the screen leaves the
 * foreground. It also checks that a screen started without the extra finishes at once.
 */
package com.obvotix.jiaxin.camera;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.monitor.MonitorManager;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.device.CameraPreviewActivity;
import com.obvotix.jiaxin.utils.XMFunSDKInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    @Before
    public void setUp() {
        // Each test starts the server and empties the LAN device list, so it only sees the cameras
        // it adds itself.
        TestSupport.startServer();
        DeviceManager.clearLanDevices();
    }

    /** Nothing in the app starts this screen: it is opened as the manifest allows, with the extra its code reads. */
    @Test
    public void previewAsksForTheDevicePasswordThenPlays() {
        String sn = CameraLiveViewTest.CAMERA_SN;
        // The password given here must match the one typed into the dialog below, or the player
        // never reaches the playing state.
        DeviceManager.addLanDevice(sn, "secret");
        ActivityController<CameraPreviewActivity> screen = Robolectric.buildActivity(CameraPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraPreviewActivity.class).putExtra("cameraSn", sn)).setup();
        TestSupport.idleFor(100);
        // Two reflected field reads: cameraPreManager on the activity, then mediaManager on it.
        // Renaming either field breaks this at run time, not at compile time.
        MonitorManager player = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "cameraPreManager"), "mediaManager");
        assertFalse(player.getPlayState() == MediaManager.PLAY_STATE_PLAYING);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertEquals(MediaManager.PLAY_STATE_PLAYING, player.getPlayState());
        // The snapshot is named after the serial, so here it is the camera serial followed by
        // ".jpg" in the temp photo folder.
        assertTrue(new File(XMFunSDKInit.PATH_PHOTO_TEMP, sn + ".jpg").exists());

        // Pause must come before stop to follow the activity lifecycle; the player is expected to
        // be stopped once the screen is stopped.
        screen.pause().stop();
        TestSupport.idleFor(10);
        assertEquals(MediaManager.PLAY_STATE_STOP, player.getPlayState());
        screen.destroy();

        // The intent carries no cameraSn extra, which is the case that must end the screen during
        // setup.
        CameraPreviewActivity without = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        assertTrue(without.isFinishing());
    }
}

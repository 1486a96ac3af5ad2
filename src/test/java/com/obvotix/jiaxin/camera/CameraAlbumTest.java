/*
 * Checks that the album lists the files the live camera view writes. A snapshot and a recording
 * are taken in DevCameraMonitorActivity, and the navigation bar's right button then opens
 * VideoPictureListActivity. The picture tab lists the photo by name with a thumbnail decoded
 * through ShadowFileImageDecoder and opens it in PictureShowActivity, while the video tab hands
 * the recording to the system viewer. VideoShowActivity is also opened by hand. CAMERA_SN,
 * openCamera and waitPastReClick come from CameraLiveViewTest, so both tests rely on the same
 * seeded camera.
 */
package com.obvotix.jiaxin.camera;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.TestSupport;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.DevCameraMonitorActivity;
import com.obvotix.jiaxin.home.activity.PictureShowActivity;
import com.obvotix.jiaxin.home.activity.VideoPictureListActivity;
import com.obvotix.jiaxin.home.activity.VideoShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class CameraAlbumTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Clears the LAN devices before each test so that only the camera this test adds is
        // reachable.
        DeviceManager.clearLanDevices();
        // Resets the tap throttle so the first click in the test isn't dropped as a repeat.
        CameraLiveViewTest.waitPastReClick();
    }

    @Test
    public void theAlbumShowsWhatSnapshotAndRecordWrote() {
        DeviceManager.addLanDevice(CameraLiveViewTest.CAMERA_SN);
        DevCameraMonitorActivity live = CameraLiveViewTest.openCamera();
        TestSupport.click(live, R.id.ivCamera);
        TestSupport.click(live, R.id.ivRecord);
        // The second ivRecord tap stops the recording; without the throttle reset it would be
        // ignored and no video file would be written.
        CameraLiveViewTest.waitPastReClick();
        TestSupport.click(live, R.id.ivRecord);
        // listFiles()[0] requires each folder to hold exactly the one file these taps wrote.
        String photo = new File(MikaApplication.PATH_PHOTO).listFiles()[0].getPath();
        String video = new File(MikaApplication.PATH_VIDEO).listFiles()[0].getPath();

        live.getNavigationBar().getRightNaviButton().performClick();
        VideoPictureListActivity album = TestSupport.open(VideoPictureListActivity.class,
                TestSupport.nextStarted(live, VideoPictureListActivity.class));
        RecyclerView list = TestSupport.find(album.findViewById(R.id.video_list), RecyclerView.class);
        // A short idle lets the list load and lay out its rows before they are counted.
        TestSupport.idleFor(10);
        // The album opens on the picture tab, which has one row for the one snapshot.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(new File(photo).getName(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable());
        row.performClick();
        Intent show = TestSupport.nextStarted(album, PictureShowActivity.class);
        PictureShowActivity picture = TestSupport.open(PictureShowActivity.class, show);
        assertEquals(new File(photo).getName(), ((TextView) picture.findViewById(R.id.tvImageTitle)).getText().toString());
        // The full picture is decoded from the file into a BitmapDrawable through the
        // ShadowFileImageDecoder named in @Config.
        assertTrue(((ImageView) picture.findViewById(R.id.ivIcon)).getDrawable() instanceof BitmapDrawable);
        picture.findViewById(R.id.rlBack).performClick();
        assertTrue(picture.isFinishing());

        // rlVideo switches the same list to recordings, so the list found earlier is reused.
        TestSupport.click(album, R.id.rlVideo);
        TestSupport.idleFor(10);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.fromFile(new File(video)), view.getData());

        // the in-app player, which nothing in the app starts, with the extras its code reads
        VideoShowActivity player = TestSupport.open(VideoShowActivity.class, new Intent(album, VideoShowActivity.class)
                .putExtra("fileName", video).putExtra("filePath", video));
        // The player shows fileName as its title and plays filePath; both hold the full path here.
        assertEquals(video, ((TextView) player.findViewById(R.id.tvImageTitle)).getText().toString());
        assertEquals(video, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        TestSupport.idleFor(700); // a back tap within 600 ms of the picture's is dropped
        player.findViewById(R.id.rlBack).performClick();
        assertTrue(player.isFinishing());
    }
}

/*
 * Builds a CameraGroupView directly in a bare activity and checks that its tiles follow the list
 * of camera ids given to initView. A null list shows the add placeholder with no loading label.
 * Four ids fill the fourth tile while leaving a single direct child in the group.
 */
package com.obvotix.jiaxin.camera;

import android.app.Activity;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.view.CameraGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraTilesTest {

    /** Nothing in the app places a CameraGroupView: it is built as its own code builds it. */
    @Test
    public void tilesFollowTheNumberOfCameras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraGroupView group = new CameraGroupView(activity);
        // The view must be attached to a window for isShown to return true, so it is set as the
        // content view before any checks.
        activity.setContentView(group);

        group.initView(null);
        assertTrue(group.getCameraView1().findViewById(R.id.ll_add_container).isShown());
        assertFalse(group.getCameraView1().findViewById(R.id.tv_loading).isShown());

        group.initView(Arrays.asList("a", "b", "c", "d"));
        // Four ids still leave exactly one direct child in the group.
        assertEquals(1, group.getChildCount());
        assertFalse(group.getCameraView4().findViewById(R.id.ll_add_container).isShown());
        assertTrue(group.getCameraView4().isShown());
        group.getCameraView2().findViewById(R.id.iv_full_screen).performClick(); // empty body in CameraGroupView
    }
}

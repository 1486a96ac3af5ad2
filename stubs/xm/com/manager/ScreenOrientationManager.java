// Stand-in for the XM camera SDK: switches an activity's screen orientation.
package com.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ScreenOrientationManager {
    private static ScreenOrientationManager instance;

    public static synchronized ScreenOrientationManager getInstance() {
        if (instance == null) {
            instance = new ScreenOrientationManager();
        }
        return instance;
    }

    public void portraitScreen(Activity activity, boolean isForce) {
        activity.setRequestedOrientation(isForce ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /** Nothing is held per activity, so there is nothing to release. */
    public void release(Activity activity) {
    }
}

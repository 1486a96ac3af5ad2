// Stand-in for the tiger framework (com.mn.tiger): status-bar settings of one activity, applied to its window.
package com.mn.tiger.utility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarConfigs {

    public enum Mode {
        /** Content is laid out below the status bar. */
        FIT_WINDOW,
        /** Content may draw under the status bar. */
        NON_FIT_WINDOW
    }

    private final Activity activity;
    private boolean translucentStatusBar;
    private boolean statusBarVisible = true;
    private int statusBarColor;
    private Mode systemBarMode = Mode.FIT_WINDOW;

    public SystemBarConfigs(Activity activity) {
        this.activity = activity;
        this.statusBarColor = activity.getWindow().getStatusBarColor();
    }

    public SystemBarConfigs setTranslucentStatusBar(boolean translucent) {
        this.translucentStatusBar = translucent;
        return this;
    }

    public SystemBarConfigs setStatusBarColor(int color) {
        this.statusBarColor = color;
        return this;
    }

    public SystemBarConfigs setSystemBarMode(Mode mode) {
        this.systemBarMode = mode;
        return this;
    }

    public SystemBarConfigs setStatusBarVisible(boolean visible) {
        this.statusBarVisible = visible;
        return this;
    }

    /** Applies the current settings to the activity's window. */
    public void notifyConfigChanged() {
        Window window = activity.getWindow();
        if (statusBarVisible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(systemBarMode == Mode.FIT_WINDOW);
        }
    }
}

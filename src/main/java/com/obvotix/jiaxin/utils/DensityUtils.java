/*
 * Converts dp to pixels and reports the screen width in either unit.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mn.tiger.utility.DisplayUtils;

public class DensityUtils {

    /**
     * 屏幕宽度（dp）
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncates toward zero: 1080 px at density 2.75 is 392.7, returned as 392.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int dp2px(Context context, int dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int deviceWidthPX(Context context) {
        return DisplayUtils.getResolution(context)[0];
    }
}

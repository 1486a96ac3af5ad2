/*
 * Vibrates the device once for a given duration through the system vibrator service; this needs
 * the VIBRATE permission.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.os.Vibrator;

public class TipHelper {
    /**
     * 震动 milliseconds 毫秒
     */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}

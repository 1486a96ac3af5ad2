// Stand-in for the tiger framework (com.mn.tiger): list conversion and the local device id.
package com.mn.tiger.utility;

import android.content.Context;
import android.provider.Settings;

import java.util.List;

public class Commons {

    public static long[] convertLongListToLongArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public static int[] convertIntegerListToIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /** The ANDROID_ID of this device. */
    public static String getLocalDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

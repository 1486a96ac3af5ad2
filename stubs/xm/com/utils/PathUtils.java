// Stand-in for the XM camera SDK: the app's storage folder.
package com.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {
    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getAndroidPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}

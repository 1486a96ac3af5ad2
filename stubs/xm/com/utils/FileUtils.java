// Stand-in for the XM camera SDK: file helpers.
package com.utils;

import java.io.File;

public class FileUtils {
    public static boolean isFileAvailable(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes everything inside dir (the folder itself stays); false if something was left. */
    public static boolean deleteFiles(File dir) {
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    ok &= deleteFiles(f);
                }
                ok &= f.delete();
            }
        }
        return ok;
    }
}

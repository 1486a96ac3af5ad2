// Stand-in for the tiger framework (com.mn.tiger): package information.
package com.mn.tiger.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfoByName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

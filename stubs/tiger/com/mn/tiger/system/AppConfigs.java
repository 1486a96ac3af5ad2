// Stand-in for the tiger framework (com.mn.tiger): app-wide values read from the installed package.
package com.mn.tiger.system;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.mn.tiger.utility.PackageUtils;

public class AppConfigs {

    /** The installed versionCode; filled when the application starts. */
    public static int appVersionCode;

    public static void initialize(Context context) {
        PackageInfo info = PackageUtils.getPackageInfoByName(context, context.getPackageName());
        if (info != null) {
            appVersionCode = info.versionCode;
        }
    }
}

/*
 * Static helpers that query location provider state and app-op permission modes through system
 * services.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import java.lang.reflect.Method;

public class AppUtil {

    /**
     * Returns true when either the GPS or the network provider is enabled, and false only when
     * both are off.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsProvider || networkProvider;
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with the op code.
     * If reflection fails on API 23+, it falls back to noteOp with the op name.
     * Returns -1 below API 19, or when reflection fails below API 23.
     */
    public static int checkOp(Context context, int op,String opName) {
        final int version = Build.VERSION.SDK_INT;
        // AppOpsManager exists from API 19, so older devices go straight to -1.
        if (version >= 19) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> c = object.getClass();
            try {
                Class<?>[] cArg = new Class[3];
                cArg[0] = Integer.TYPE;
                cArg[1] = Integer.TYPE;
                cArg[2] = String.class;
                Method lMethod = c.getDeclaredMethod("checkOp", cArg);
                // checkOp is looked up by reflection on the service's runtime class; outside a
                // Binder call, getCallingUid gives this process's own uid.
                return (Integer) lMethod.invoke(object, op,Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                //para1表示使用AppOpsManager需要定义的权限名字，para2表示uid,para3表示包名
                if (version >= 23) {
                    // The fallback passes the application's uid and the op name, not the numeric
                    // op code.
                    return AppOpsManagerCompat.noteOp(context,opName,
                            context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        return -1;
    }
}

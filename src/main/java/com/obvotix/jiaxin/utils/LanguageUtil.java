/*
 * Detects a change of system language between launches and, when one happens, restarts the app
 * from a given activity.
 */
package com.obvotix.jiaxin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageUtil {
    private final static String LANGUAGE_PREFS = "language_setting";
    private final static String SYSTEM_LOCALE_KEY = "system_locale";

    /**
     * 系统语言与上次记录的不同时，记录新的系统语言，并从 loginClass 重新打开应用
     *
     * @return 系统语言是否改变
     */
    public static boolean isLanguageChanged(Activity activity, Class<?> loginClass) {
        SharedPreferences sp = activity.getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE);
        String current = Locale.getDefault().toLanguageTag();
        String last = sp.getString(SYSTEM_LOCALE_KEY, null);
        // The current tag is stored synchronously on every call, before deciding, so each change
        // triggers a restart only once.
        sp.edit().putString(SYSTEM_LOCALE_KEY, current).commit();
        // No stored value means a first run and counts as unchanged; a stored "zh-CN" with "en-US"
        // now leads to a restart.
        if (last == null || last.equals(current)) {
            return false;
        }
        Intent intent = new Intent(activity, loginClass);
        // Clearing the task removes every open activity and leaves loginClass as the only one; the
        // calling activity is finished too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}

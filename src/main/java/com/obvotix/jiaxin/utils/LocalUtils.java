/*
 * Stores the chosen app language code in shared preferences, in the same file LanguageUtil uses
 * but under its own key, and applies a Locale to resources.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mn.tiger.app.TGApplicationProxy;

import java.util.Locale;

/**
 * 应用语言："CN" 中文，"EN" 英文，保存在本地
 */
public class LocalUtils {
    private final static String LANGUAGE_PREFS = "language_setting";
    private final static String LANGUAGE_KEY = "language";

    private static SharedPreferences prefs() {
        return TGApplicationProxy.getApplication().getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 保存的语言，未保存时为 "CN"
     */
    public static String getLanguage() {
        return prefs().getString(LANGUAGE_KEY, "CN");
    }

    public static boolean saveLanguage(String language) {
        // commit writes synchronously and returns whether the write succeeded.
        return prefs().edit().putString(LANGUAGE_KEY, language).commit();
    }

    public static boolean isChinese() {
        // The comparison is exact and case-sensitive, so a stored "cn" does not count as Chinese.
        return "CN".equals(getLanguage());
    }

    /**
     * 把 locale 应用到界面和应用的资源
     */
    public static void setLanguage(Context context, Locale locale) {
        // Both the given context's resources and the application's are updated, so text loaded
        // through either follows the locale; nothing is saved here.
        for (Resources resources : new Resources[]{context.getResources(),
                context.getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}

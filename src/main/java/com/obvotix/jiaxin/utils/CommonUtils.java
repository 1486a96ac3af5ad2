/*
 * Static helpers shared across screens: reflection-based field access, relative-time labels,
 * version-record lookup from shared preferences, string checks and conversions, region-code
 * trimming, asset reading and product icon lookup. The methods do not call one another;
 * getLastAppVersionInfo is the reader of the "versionInfo" JSON that SplashActivity stores.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Millisecond spans; a day is 86,400,000, well inside int range.
     */
    private static final int ONE_DAY = 24 * 60 * 60 * 1000;
    private static final int ONE_HOURS = 60 * 60 * 1000;
    private static final int ONE_MINUTES = 60 * 1000;

    /**
     * 把bean转为hashMap
     * @param obj
     * @return
     */
    public static HashMap<String, Object> objectToMap(Object obj) throws Exception {
        if(obj == null)
            return null;
        HashMap<String, Object>  map = new HashMap<>();
        // getDeclaredFields covers only the runtime class itself, so inherited fields never appear
        // in the map.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            // Null-valued fields are left out rather than mapped to null.
            if(field.get(obj) != null) {
                map.put(field.getName(), field.get(obj));
            }
        }
        return map;
    }

    public static String computeHowLongAgo(Context activity, long detailInfoCreatedTime) {
        // Elapsed milliseconds; a future timestamp gives a negative value and falls through to the
        // one-minute label.
        long generated = System.currentTimeMillis() - detailInfoCreatedTime;
        String timeSpanStr ;
        // Anything past a day is capped at the 24-hour label.
        if(generated > ONE_DAY) {
            timeSpanStr = activity.getString(R.string.home_grid_product_heat_times, 24);
        } else {
            // 计算时间间隔为多少个小时
            if(generated > ONE_HOURS) {
                // Integer division truncates, so 3 h 25 min gives 3; exactly one hour is not
                // greater than ONE_HOURS and falls through to the minute label as 60.
                timeSpanStr = activity.getString(R.string.home_grid_product_heat_times, (int) (generated / ONE_HOURS));
            } else {
                if(generated > ONE_MINUTES) {
                    timeSpanStr = activity.getString(R.string.home_grid_product_heat_minutes, (int) (generated / ONE_MINUTES));
                } else {
                    // One minute or less, including zero, is shown as 1 minute.
                    timeSpanStr = activity.getString(R.string.home_grid_product_heat_minutes, 1);
                }
            }
        }
        return timeSpanStr;
    }

    public static AppVersionInfo getLastAppVersionInfo() {
        String appVersionInfo = SharedPreferencesUtils.getCommonValueOrDefault("versionInfo", null);
        // An absent or empty entry yields null without attempting a parse.
        if (TextUtils.isEmpty(appVersionInfo)) {
            Log.w("UpdateManager", "checkUpdate() lastAppVersionInfo is null");
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(appVersionInfo, AppVersionInfo.class);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); //强制隐藏键盘
        // hideSoftInputFromWindow needs the view's window token, so the view must be attached to a
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getYellowStr(String yellowStr) {
        // Wraps the text in an orange HTML font tag; empty or null input gives null, not an empty
        // string.
        return TextUtils.isEmpty(yellowStr) ? null : "<font color='#ff6600'>" + yellowStr + "</font>";
    }

    public static Object getValue(Object entity, String params) {
        Class<? extends Object> classInfo = entity.getClass();
        Object o = entity;
        try {
            // The path is split on dots: for "a.b", field a is read from entity and field b from
            // that value, each looked up among the declared fields of the current object's runtime
            // class.
            String[] split = params.split("\\.");
            for(int i = 0; i< split.length - 1; i++) {
                Field declaredField = classInfo.getDeclaredField(split[i]);
                declaredField.setAccessible(true);
                o = declaredField.get(o);
                // A null intermediate value throws here, and that, like a missing field, comes out
                // as RuntimeException.
                classInfo = o.getClass();
            }
            Field f = classInfo.getDeclaredField(split[split.length - 1]);
            f.setAccessible(true);
            return f.get(o);
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /*是否是整型*/
    public static boolean isInteger(String str) {
        // The digits are optional, so "", "-" and "+12" all match, while "1.5" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
    /*是否是数字*/
    public static boolean isNumeric(String str){
        // Unsigned digits only; the empty string also matches.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String getBaseImagePath() {
        // Callers append the file path; the query value is not encoded here.
        return ServerUrls.API_BASE_URL + "/other/file/download?path=";
    }

    public static String getProductImagePath() {
        return ServerUrls.API_BASE_URL + "/product/telecom/showProductImage?filePath=";
    }

    public static String getProvinceCode(String adcode) {
        // Keeps the first three characters and pads to seven, so "1234567" becomes "1230000";
        // input shorter than three characters throws.
        return TextUtils.isEmpty(adcode) ? null : adcode.substring(0, 3) + "0000";
    }

    public static String getCityCode(String adcode) {
        String code = adcode;
        if(TextUtils.isEmpty(code)) {
            return null;
        }else {
            // Codes shorter than seven characters without a leading 8 get one prepended, so
            // "440305" becomes "8440305".
            if(!code.startsWith("8") && (code.length() < 7)) {
                 code = "8" + code;
            }
            // Seven-character codes starting with 8 end in "00", so "8440305" gives "8440300";
            // anything else, such as "4403051", is returned as it stands.
            if ((code.startsWith("8") && (code.length() == 7))) {
                return code.substring(0, 5) + "00";
            } else {
                return code;
            }
        }
    }

    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without their line breaks.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A read failure is only logged, and whatever was read so far, possibly an empty
            // string, is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        // Full-width forms U+FF01 to U+FF5E map to ASCII 33 to 126 by subtracting 65248, so
        // full-width '１' (65297) becomes '1' (49).
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i] > 65280&& c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getIconRes(String productName) {
        int productIcon;
        // Calling equalsIgnoreCase on the literal lets a null name reach the fallback instead of
        // throwing; unknown names also get the common door icon.
        if("工业门".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_industrial_door;
        } else if("卷门机".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_roller_door;
        } else if("平移门".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_vertical_move_door;
        } else if("平开门".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_vertical_door;
        } else if("挡车器".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_car_stop;
        } else if("车库门".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_garage_door;
        } else if("通用门".equalsIgnoreCase(productName)) {
            productIcon = R.drawable.icon_common_door;
        } else {
            productIcon = R.drawable.icon_common_door;
        }
        return productIcon;
    }
}

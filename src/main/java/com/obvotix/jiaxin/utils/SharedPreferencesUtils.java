/*
 * Static helpers that keep app settings in SharedPreferences files fetched through
 * TGApplicationProxy.getApplication(). Most methods share the SHAREPRE_KEY file. Writers pick a
 * typed put by the value's runtime type and store other Serializable objects as Gson JSON text.
 * Readers load the whole map with getAll and return the raw entry, a cast of it, or a JSON-decoded
 * object. Search input history sits in that file as one string joined by "&&@@". The first-check,
 * language and first-start flags live in separate files, and every write ends with a synchronous
 * commit.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mn.tiger.app.TGApplicationProxy;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件 工具类<br/>
 */

public class SharedPreferencesUtils {

    /**
     * Keys for callers to pass to the generic save and get methods; of these, only
     * INPUT_SEARCH_HISTORY is used inside this class.
     */
    public final static String VERSION_INFO = "versionInfo";
    public final static String SEARCH_HISTORY = "search_history";
    public final static String PHONE_HISTORY = "phone_history";
    public final static String INPUT_SEARCH_HISTORY = "input_search_history";
    public final static String INVITE_DATA = "invite_data";
    // 电信历史地址
    public static final String TELECOM_ADDRESS_HISTORY = "telecom_address_history";
    public static final String CURRENT_SWITCH_KEY = "current_switch";
    public static final String CURRENT_PAY_TYPE_KEY = "current_pay_type_switch";
    public static final String CURRENT_LOCATION = "current_location";
    public static final String CURRENT_SERIAL_NUM = "current_serial_num";
    /**
     * Name of the preferences file shared by the generic methods, the input history and the
     * last-account helpers.
     */
    private final static String SHAREPRE_KEY = "sharepre_key";
    /**
     * Serves as both the file name and the key inside that file for the first-check value.
     */
    private final static String IS_FIRST_CHECK = "isFirstCheck";
    /**
     * Used as both file name and key for the language flag; the same file also holds FIRST_START.
     */
    private final static String IS_FIRST_SELECT_LANGUAGE = "isFirstSelectLanguage";
    private final static String FIRST_START = "first_start";

    private SharedPreferencesUtils() {

    }

    /**
     * @param content
     * @desc 保存数据到本地
     */
    public static void saveCommonData(Map<String, Object> content) {
        SharedPreferences sp = TGApplicationProxy.getApplication()
                .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null or empty map skips the loop but still commits an empty edit.
        if (content != null && !content.isEmpty()) {
            Set<String> keys = content.keySet();
            for (String key : keys) {
                Object o = content.get(key);
                // Order matters: Integer, String, Boolean, Float and Long are all Serializable, so
                // the Serializable branch must stay last or those would be saved as JSON text; a
                // non-Serializable value of any other type writes nothing.
                if (o instanceof Integer) {
                    editor.putInt(key, (Integer) o);
                } else if (o instanceof String) {
                    editor.putString(key, (String) o);
                } else if (o instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) o);
                } else if (o instanceof Float) {
                    editor.putFloat(key, (Float) o);
                } else if (o instanceof Long) {
                    editor.putLong(key, (Long) o);
                } else if (o instanceof Set) {
                    editor.putStringSet(key, (Set<String>) o);
                } else if (o instanceof Serializable) {
                    editor.putString(key, new Gson().toJson(o));
                }
                // Android's editor treats putString with null as remove, so a null value deletes
                // the entry.
                if (o == null) {
                    editor.putString(key, null);
                }
            }
        }
        // commit writes before returning; its boolean result is ignored.
        editor.commit();
    }

    /**
     * @param key
     * @param defaultObj
     * @desc 获取本地数据
     */
    public static <T> T getCommonValueOrDefault(String key, T defaultObj) {
        // A null or empty key returns defaultObj without opening storage.
        if (key != null && !"".equals(key)) {
            SharedPreferences sp = TGApplicationProxy.getApplication()
                    .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
            Map<String, ?> content = sp.getAll();
            if (content != null && !content.isEmpty() && content.containsKey(key)) {
                // Unchecked cast: T is erased, so a mismatch shows up as ClassCastException where
                // the caller uses the result, e.g. a stored Integer 5 read with a String default
                // fails when assigned to a String.
                return (T) content.get(key);
            }
        }
        return defaultObj;
    }

    /**
     * @param key
     * @param clazz
     * @param defaultObj
     * @desc 获取本地数据
     */
    public static <T> T getCommonObject(String key, Class<T> clazz, T defaultObj) {
        if (key != null && !"".equals(key)) {
            SharedPreferences sp = TGApplicationProxy.getApplication()
                    .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
            Map<String, ?> content = sp.getAll();
            if (content != null && !content.isEmpty() && content.containsKey(key)) {
                Object o = content.get(key);
                // Only String entries are decoded, so a key saved as int, boolean or string set
                // yields defaultObj; malformed JSON makes Gson throw instead of falling back.
                if (o instanceof String) {
                    return new Gson().fromJson((String) o, clazz);
                }
            }
        }
        return defaultObj;
    }

    /**
     * @param key
     * @desc 获取本地数据
     */
    public static Object getCommonValue(String key, String defaultObj) {
        if (key != null && !"".equals(key)) {
            SharedPreferences sp = TGApplicationProxy.getApplication()
                    .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
            Map<String, ?> content = sp.getAll();
            if (content != null && !content.isEmpty() && content.containsKey(key)) {
                // Returns the stored object of whatever type was saved; defaultObj only when the
                // key is absent or the key argument is empty.
                return content.get(key);
            }
        }
        return defaultObj;
    }

    /**
     * @param key
     * @param value
     * @desc 保存数据到本地
     */
    public static void saveCommonValue(String key, Object value) {

        SharedPreferences sp = TGApplicationProxy.getApplication()
                .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Same type dispatch and null-removal as saveCommonData, applied to a single key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Serializable) {
            editor.putString(key, new Gson().toJson(value));
        }
        if (value == null) {
            editor.putString(key, null);
        }

        editor.commit();
    }

    /**
     * @desc 清空输入历史列表
     */
    public static void clearInputHistory() {
        // Null removes the key, so getInputHistory afterwards returns null.
        saveCommonValue(INPUT_SEARCH_HISTORY, null);
    }

    /**
     * @param input 输入框输入内容
     * @desc 保存输入历史
     */
    public static void saveInputHistory(String input) {
        // The first entry is stored bare and later ones are appended after "&&@@", oldest first,
        // with duplicates skipped and no size limit: saving "a", "b", "a" leaves "a&&@@b".
        Object commonValue = getCommonValue(INPUT_SEARCH_HISTORY, null);
        if (commonValue == null) {
            saveCommonValue(INPUT_SEARCH_HISTORY, input);
        } else {
            // Throws ClassCastException if the key holds a non-String value.
            String content = (String) commonValue;
            List<String> split = Arrays.asList(content.split("&&@@"));
            if (!split.contains(input)) {
                // 暂定排序逻辑：先进先出
                saveCommonValue(INPUT_SEARCH_HISTORY, content + "&&@@" + input);
            }
        }
    }

    public static String[] getInputHistory() {
        Object inputHistory = getCommonValue(INPUT_SEARCH_HISTORY, null);
        if (inputHistory == null) {
            // Null rather than an empty array when nothing is stored; after clearKey the stored ""
            // splits into one empty entry.
            return null;
        }
        String content = (String) inputHistory;
        // An input that itself contains "&&@@" comes back as separate entries.
        return content.split("&&@@");
    }

    /**
     * 保存上次登陆账号
     */
    public static void saveLastAccount(String userName) {
        SharedPreferences sp = TGApplicationProxy.getApplication()
                .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored in the main file under the literal key "lastAccount"; getLastAccount falls back
        // to "".
        editor.putString("lastAccount", userName);
        editor.commit();
    }

    /**
     * 获取上次登陆账号
     */
    public static String getLastAccount() {
        SharedPreferences preferences = TGApplicationProxy.getApplication()
                .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        return preferences.getString("lastAccount", "");
    }

    /**
     * 获取isFirstCheck
     */
    public static String isFirstCheck() {
        SharedPreferences preferences = TGApplicationProxy.getApplication()
                .getSharedPreferences(IS_FIRST_CHECK, Context.MODE_PRIVATE);
        // Returns "" until setFirstCheck has stored a value.
        return preferences.getString(IS_FIRST_CHECK, "");
    }

    /**
     * 保存isFirstCheck
     */
    public static void setFirstCheck(String value) {
        SharedPreferences sp = TGApplicationProxy.getApplication()
                .getSharedPreferences(IS_FIRST_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(IS_FIRST_CHECK, value);
        editor.commit();
    }

    /**
     * 获取isFirstSelectLanguage
     * 第一次选择语言,默认设置0
     */
    public static String isFirstSelectLanguage() {
        SharedPreferences preferences = TGApplicationProxy.getApplication()
                .getSharedPreferences(IS_FIRST_SELECT_LANGUAGE, Context.MODE_PRIVATE);
        // Returns "0" until setFirstSelectLanguage stores a value.
        return preferences.getString(IS_FIRST_SELECT_LANGUAGE, "0");
    }

    /**
     * 保存isFirstSelectLanguage
     */
    public static void setFirstSelectLanguage(String value) {
        SharedPreferences sp = TGApplicationProxy.getApplication()
                .getSharedPreferences(IS_FIRST_SELECT_LANGUAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(IS_FIRST_SELECT_LANGUAGE, value);
        editor.commit();
    }

    /**
     * 是否第一次运行
     */
    public static boolean isFirstStart() {
        // Reads FIRST_START from the language file, not the main one; true until setNoFirstStart
        // writes false.
        return TGApplicationProxy.getApplication()
                .getSharedPreferences(IS_FIRST_SELECT_LANGUAGE, Context.MODE_PRIVATE)
                .getBoolean(FIRST_START, true);
    }

    /**
     * 设置已经第一次运行
     */
    public static void setNoFirstStart() {
        SharedPreferences sp = TGApplicationProxy.getApplication()
                .getSharedPreferences(IS_FIRST_SELECT_LANGUAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_START, false);
        editor.commit();
    }

    /**
     * 清除key
     *
     * @param key
     */
    public static void clearKey(String key) {
        Map<String, Object> content = new HashMap<String, Object>();
        // Writes an empty string instead of removing the key, so readers get "" rather than their
        // default.
        content.put(key, "");
        SharedPreferencesUtils.saveCommonData(content);
    }


    /**
     * Wraps one pair for saveCommonData; a null content therefore removes the key.
     */
    public static void saveCommonData(String key, Object content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, content);
        saveCommonData(map);
    }


}

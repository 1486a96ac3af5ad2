/*
 * Validates a phone number against a regex chosen by dialling code, and uses a loose digit-count
 * rule for codes not in the table.
 */
package com.obvotix.jiaxin.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 按国家/地区区号检查手机号格式
 */
public class LoginPhoneCheck {
    private static final Map<String, Pattern> RULES = new HashMap<>();

    static {
        RULES.put("86", Pattern.compile("1\\d{10}"));          // 中国大陆
        RULES.put("852", Pattern.compile("[4-9]\\d{7}"));      // 香港
        RULES.put("853", Pattern.compile("6\\d{7}"));          // 澳门
        RULES.put("886", Pattern.compile("0?9\\d{8}"));        // 台湾
        RULES.put("61", Pattern.compile("0?4\\d{8}"));         // 澳大利亚：04xx xxx xxx 或 4xx xxx xxx
        RULES.put("1", Pattern.compile("[2-9]\\d{9}"));        // 美国/加拿大
        RULES.put("44", Pattern.compile("0?7\\d{9}"));         // 英国
    }

    /**
     * @param areaCode 不带 "+" 的区号，为空时按 86 检查
     * @param phone    手机号
     */
    public static boolean checkPhone(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Only the area code is trimmed; spaces or dashes in the phone number make it fail.
        Pattern rule = RULES.get(TextUtils.isEmpty(areaCode) ? "86" : areaCode.trim());
        if (rule == null) {
            // Unknown codes accept any 5 to 15 digits.
            rule = Pattern.compile("\\d{5,15}");
        }
        // matches() needs the whole string to fit: for "61", both 0412345678 and 412345678 pass.
        return rule.matcher(phone).matches();
    }
}

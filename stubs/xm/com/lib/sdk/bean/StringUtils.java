// Stand-in for the XM camera SDK: string helpers.
package com.lib.sdk.bean;

public class StringUtils {
    public static boolean isStringNULL(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean contrast(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

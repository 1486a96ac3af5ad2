// Stand-in for the tiger framework (com.mn.tiger): string checks.
package com.mn.tiger.utility;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** True for null, blank text or the literal "null". */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmailAddress(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /** True if the text is non-empty and all digits. */
    public static boolean isDigit(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

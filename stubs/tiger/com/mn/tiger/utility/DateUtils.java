// Stand-in for the tiger framework (com.mn.tiger): date formatting and comparison.
package com.mn.tiger.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Compares two dates given as text with their patterns: -1 if the first is earlier, 0 if equal,
     * 1 if later, and 3 if either cannot be parsed.
     */
    public static int compareDate1(String date1, String pattern1, String date2, String pattern2) {
        try {
            Date d1 = new SimpleDateFormat(pattern1, Locale.getDefault()).parse(date1);
            Date d2 = new SimpleDateFormat(pattern2, Locale.getDefault()).parse(date2);
            return Integer.signum(d1.compareTo(d2));
        } catch (ParseException | RuntimeException e) {
            return 3;
        }
    }

    public static String date2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

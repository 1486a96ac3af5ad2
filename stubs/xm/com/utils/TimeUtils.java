// Stand-in for the XM camera SDK: time text parsing.
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {
    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text doesn't match. */
    public static Calendar getNormalFormatCalender(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}

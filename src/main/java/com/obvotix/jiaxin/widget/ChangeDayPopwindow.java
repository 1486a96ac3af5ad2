/*
 * Year-month-day picker popup that turns the chosen values into strings for its listener.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;

/**
 * 年月日选择弹窗，确认时回调纯数字的年、月(1-12)、日。
 */
public class ChangeDayPopwindow extends DatePickerPopwindow {
    private OnBirthListener onBirthListener;

    public ChangeDayPopwindow(Context context) {
        super(context, true);
    }

    public void setDate(String year, String month, String day) {
        // Strings are parsed as decimal integers, so "05" becomes 5; non-numeric text throws
        // NumberFormatException.
        setValues(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    void onConfirm(int year, int month, int day) {
        if (onBirthListener != null) {
            // Values are not zero-padded: March 5 arrives as "3" and "5". With no listener set,
            // the confirm is ignored.
            onBirthListener.onClick(String.valueOf(year), String.valueOf(month), String.valueOf(day));
        }
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}

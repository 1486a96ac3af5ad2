/*
 * Year-month picker popup built on the same date picker as the day version, reporting only the
 * year and month.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;

/**
 * 年月选择弹窗，确认时回调纯数字的年、月(1-12)。
 */
public class ChangeMonthPopwindow extends DatePickerPopwindow {
    private OnBirthListener onBirthListener;

    public ChangeMonthPopwindow(Context context) {
        super(context, false);
    }

    public void setDate(String year, String month) {
        // The day is fixed to 1 as a placeholder; only the year and month come from the caller.
        setValues(Integer.parseInt(year), Integer.parseInt(month), 1);
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    void onConfirm(int year, int month, int day) {
        if (onBirthListener != null) {
            // The day value is dropped, and the month comes unpadded, for example "3".
            onBirthListener.onClick(String.valueOf(year), String.valueOf(month));
        }
    }

    public interface OnBirthListener {
        void onClick(String year, String month);
    }
}

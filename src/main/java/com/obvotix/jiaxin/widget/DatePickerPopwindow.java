/*
 * Builds a bottom popup with year, month and optional day NumberPickers, and Cancel and OK buttons
 * above them. OK hands the picked values to the subclass's onConfirm and then closes the popup.
 * The constructor fills the pickers with today's date through setValues. Both setValues and the
 * year and month change listener call updateDays, so the day column's maximum follows the chosen
 * year and month. Months are 1-12 everywhere and become Calendar's 0-11 only inside updateDays.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;

/**
 * 底部年/月(/日)选择弹窗的公共部分，月份为 1-12。
 */
abstract class DatePickerPopwindow extends PopupWindow {
    /**
     * Each picker keeps its own range. dayNp exists even when the day column is hidden, so
     * onConfirm can still read it.
     */
    private final NumberPicker yearNp;
    private final NumberPicker monthNp;
    private final NumberPicker dayNp;

    DatePickerPopwindow(Context context, boolean showDay) {
        super(context);
        yearNp = newPicker(context, 1970, 2100);
        monthNp = newPicker(context, 1, 12);
        dayNp = newPicker(context, 1, 31);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added for the 1-12 month picker; June gives 5 +
        // 1 = 6.
        setValues(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // The listener runs only for changes made in the picker itself, because setValue does not
        // notify listeners; that is why setValues calls updateDays on its own.
        NumberPicker.OnValueChangeListener changeListener = (picker, oldVal, newVal) -> updateDays();
        yearNp.setOnValueChangedListener(changeListener);
        monthNp.setOnValueChangedListener(changeListener);

        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(yearNp, weightParams());
        pickers.addView(monthNp, weightParams());
        if (showDay) {
            pickers.addView(dayNp, weightParams());
        }

        Button cancelBtn = new Button(context);
        cancelBtn.setText(android.R.string.cancel);
        cancelBtn.setOnClickListener(v -> dismiss());
        Button confirmBtn = new Button(context);
        confirmBtn.setText(android.R.string.ok);
        confirmBtn.setOnClickListener(v -> {
            onConfirm(yearNp.getValue(), monthNp.getValue(), dayNp.getValue());
            dismiss();
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelBtn, weightParams());
        buttons.addView(confirmBtn, weightParams());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(buttons);
        root.addView(pickers);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A focusable popup takes key events such as Back, and with the background drawable set
        // below, a touch outside the content dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static NumberPicker newPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps the picker's inner text field from taking focus, so tapping a number does not open
        // the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static LinearLayout.LayoutParams weightParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * updateDays must run between setting the month and the day; otherwise a day of 31 would be
     * set while the day range might still end at 30.
     */
    void setValues(int year, int month, int day) {
        yearNp.setValue(year);
        monthNp.setValue(month);
        updateDays();
        dayNp.setValue(day);
    }

    // 日的范围随年月变化
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 and the cleared time fields keep lenient Calendar from rolling into the next
        // month. For example, year 2024 with month 2 becomes month index 1, and getActualMaximum
        // returns 29.
        calendar.set(yearNp.getValue(), monthNp.getValue() - 1, 1);
        // NumberPicker.setMaxValue lowers a shown day that is above the new maximum; for example,
        // 31 becomes 30 after switching to April.
        dayNp.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Receives the values as shown, with the month in 1-12. When showDay was false, the day is
     * whatever dayNp holds.
     */
    abstract void onConfirm(int year, int month, int day);
}

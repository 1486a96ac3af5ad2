/*
 * Lets the user choose either a single month or a start and end day, then returns the choice to
 * the caller through setResult. isMonthFilter records the mode. switchTimePicker flips it and
 * swaps which container is visible. The confirm button reads it to decide which fields
 * isTimeFilterRight checks and which extras and result code go back. Taps on the fields reach
 * onClick through the generated binder, and onClick opens a popup whose listener writes the picked
 * date into the tapped EditText.
 */
package com.obvotix.jiaxin.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.widget.ChangeDayPopwindow;
import com.obvotix.jiaxin.widget.ChangeMonthPopwindow;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.Calendar;

public class TimePickerActivity extends BaseActivity {

    /**
     * The two result codes tell the caller which mode produced the result, alongside the
     * isMonthFilter extra.
     */
    public static final int RESULT_CODE_MONTH = 100;
    public static final int RESULT_CODE_DAY = 200;
    RelativeLayout mDayContainer;
    RelativeLayout mMainView;
    TextView mSwithTV;
    EditText mStartTimeET;
    EditText mEndTimeET;
    ImageView mTimeDeleteIV;

    ChangeMonthPopwindow mChangeMonthDialog;
    ChangeDayPopwindow mChangeDayDialog;
    RelativeLayout mMonthContainer;
    EditText mMonthPickerET;

    /**
     * Starts true, so the month field is checked and returned until the switch label is tapped.
     */
    private boolean isMonthFilter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mika_time_picker_layout);
        getNavigationBar().setMiddleText(getString(R.string.mika_time_picker));
        getNavigationBar().setRightButtonEnabled(true);
        getRightBarButton().setText(R.string.confirm);
        getRightBarButton().setTextColor(getResources().getColor(R.color.color_val_333333));
        // The listener runs only on a later tap, so it can be set before ButterKnife.bind fills
        // the fields it reads.
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras are added to the intent that started this activity, and that same intent
                // is handed back as the result. For example, day mode with both dates valid
                // returns code 200 with isMonthFilter false plus startTime and endTime.
                Intent intent = getIntent();
                if (isTimeFilterRight()) {
                    intent.putExtra("isMonthFilter",isMonthFilter);
                    if (isMonthFilter) {
                        intent.putExtra("startTime", mMonthPickerET.getText().toString());
                        setResult(RESULT_CODE_MONTH, intent);
                    } else {
                        intent.putExtra("startTime", mStartTimeET.getText().toString());
                        intent.putExtra("endTime", mEndTimeET.getText().toString());
                        setResult(RESULT_CODE_DAY, intent);
                    }
                    finish();
                } else {
                    // On failed checks the screen stays open, and isTimeFilterRight has already
                    // shown a toast.
                    return;
                }
            }
        });
        // The fields and click routing exist only after this call, so anything that reads them
        // must run later.
        ButterKnife.bind(this);

    }

    /**
     * Called from the binder's listeners. The start and end fields share the day popup, and the
     * tapped view decides which field gets the date.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_picker_switch:
                switchTimePicker();
                break;
            case R.id.et_start_time:
            case R.id.et_end_time:
                openChooseDayDialog(view);
                break;
            case R.id.iv_time_picker_delete:
                clearTime();
                break;
            case R.id.et_time_picker_month:
                openChooseMonthDialog(view);
                break;
        }
    }

    /**
     * Only the mode flag, container visibility and label change here; text already in the hidden
     * mode's fields is kept.
     */
    private void switchTimePicker() {
        if (isMonthFilter) {
            isMonthFilter = false;
            mDayContainer.setVisibility(View.VISIBLE);
            mMonthContainer.setVisibility(View.GONE);
            mSwithTV.setText("按月份选择");
        } else {
            isMonthFilter = true;
            mSwithTV.setText("按日选择");
            mDayContainer.setVisibility(View.GONE);
            mMonthContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears only the day-range fields; the month field keeps its value.
     */
    private void clearTime() {
        mStartTimeET.setText("");
        mEndTimeET.setText("");
    }

    /**
     * A new popup is built on every tap and preset to today. Calendar.MONTH counts from zero,
     * hence the +1, so March gives "3".
     */
    private void openChooseDayDialog(final View view) {
        mChangeDayDialog = new ChangeDayPopwindow(TimePickerActivity.this);
        Calendar now = Calendar.getInstance();
        mChangeDayDialog.setDate("" + now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1) + "", "" + now.get(Calendar.DAY_OF_MONTH));
        mChangeDayDialog.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);
        mChangeDayDialog.setBirthdayListener(new ChangeDayPopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                StringBuilder sb = new StringBuilder();
                // Joins the popup's strings with hyphens as given, adding no padding, and writes
                // the result into the tapped field.
                sb.append(year + "-" + month + "-" + day);
                if (view instanceof EditText) {
                    ((EditText) view).setText(sb.toString());
                }
            }
        });
    }

    /**
     * Same flow as the day popup but with year and month only, giving text of the form year-month.
     */
    private void openChooseMonthDialog(final View view) {
        mChangeMonthDialog = new ChangeMonthPopwindow(TimePickerActivity.this);
        Calendar now = Calendar.getInstance();
        mChangeMonthDialog.setDate("" + now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1) + "");
        mChangeMonthDialog.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);
        mChangeMonthDialog.setBirthdayListener(new ChangeMonthPopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month) {
                StringBuilder sb = new StringBuilder();
                sb.append(year + "-" + month);
                if (view instanceof EditText) {
                    ((EditText) view).setText(sb.toString());
                }
            }
        });
    }

    /**
     * Checks only the current mode's fields, shows a toast and returns false at the first problem.
     * In day mode both dates must be present, and DateUtils.compareDate1 of start against end must
     * be negative. A result of zero or more rejects the pair.
     */
    public boolean isTimeFilterRight() {
        if (isMonthFilter) {
            if (TextUtils.isEmpty(mMonthPickerET.getText().toString())) {
                ToastUtils.showToast(this, "请选择月份!");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(mStartTimeET.getText().toString())) {
                ToastUtils.showToast(this, "请选择开始时间!");
                return false;
            }
            if (TextUtils.isEmpty(mEndTimeET.getText().toString())) {
                ToastUtils.showToast(this, "请选择结束时间!");
                return false;
            }
            if (DateUtils.compareDate1(mStartTimeET.getText().toString(), "yyyy-MM-dd", mEndTimeET.getText().toString(), "yyyy-MM-dd") >= 0) {
                ToastUtils.showToast(this, "结束时间必须在开始时间之后");
                return false;
            }
        }
        return true;
    }
}

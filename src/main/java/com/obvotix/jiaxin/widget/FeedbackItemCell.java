/*
 * A text cell that toggles between an unchecked and a checked look when a touch ends on it, and
 * carries a code string alongside its label. initView applies the shared padding, text size,
 * colour and background. onTouchEvent and setChecked each switch colour and background together
 * with the flag. Cells inflated from XML get empty text and code, so only the three-argument
 * constructor gives a cell a meaningful code.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.mn.tiger.utility.DisplayUtils;

public class FeedbackItemCell extends TextView {
    private boolean isChecked = false;
    private String text;
    private String code;

    public FeedbackItemCell(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.initView(context, "", "");
    }

    public FeedbackItemCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, "", "");
    }

    public FeedbackItemCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context, "", "");
    }

    /**
     * Passes null attributes, so the cell is styled only by initView.
     */
    public FeedbackItemCell(Context context, String text, String code) {
        super(context, null);
        this.initView(context, text, code);
    }


    /**
     * Sets text and code and applies the unchecked look without touching isChecked. Padding is 5dp
     * on every side, converted to pixels.
     */
    public void initView(Context context, String text, String code) {
        this.text = text;
        this.code = code;
        this.setBackgroundResource(R.drawable.mika_feed_back_catatory_cell_bg);
        this.setPadding(DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5));
        this.setTextColor(context.getResources().getColor(R.color.color_val_b2b2b2));
        this.setTextSize(15);
        this.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release toggles the state. The event is consumed without calling super, so the
        // TextView's own click handling never runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.isChecked) {
                this.isChecked = false;
                this.setTextColor(getContext().getResources().getColor(R.color.color_val_b2b2b2));
                this.setBackgroundResource(R.drawable.mika_feed_back_catatory_cell_bg);

            } else {
                this.isChecked = true;
                this.setTextColor(getContext().getResources().getColor(R.color.color_val_ed982a));
                this.setBackgroundResource(R.drawable.mika_feed_back_catatory_cell_bg_selected);

            }
        }
        // Returning true for the down event is what keeps the later up event coming to this view.
        return true;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        if (isChecked) {
            this.setTextColor(getContext().getResources().getColor(R.color.color_val_ed982a));
            this.setBackgroundResource(R.drawable.mika_feed_back_catatory_cell_bg_selected);

        } else {
            this.setTextColor(getContext().getResources().getColor(R.color.color_val_b2b2b2));
            this.setBackgroundResource(R.drawable.mika_feed_back_catatory_cell_bg);

        }

    }

    public String getCode() {
        return code;
    }
}

/*
 * Three-way selector for today, this week or this month. Each constructor inflates the layout into
 * this view, binds its three TextViews, and installs an item listener that turns a tapped TextView
 * into a filter constant. onTouchEvent hit-tests ACTION_UP against the children of the inflated
 * container and calls that listener. setCurrentFilter then restyles the three segments and
 * forwards the constant to the OnTimeChangedListener.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;

/**
 * 描述:
 * 筛选时间控件
 */
public class TimeFilterView extends LinearLayout {

    public static final int FILTER_TODAY = 1; //今日
    public static final int FILTER_WEEK = 2; //本周
    public static final int FILTER_MONTH = 3; //本月

    private OnItemClickListener listener;

    TextView mTodayTV;
    TextView mWeekTV;
    TextView mMonthTV;

    /**
     * Starts as FILTER_TODAY, but no segment styling is applied until setCurrentFilter runs, so
     * until then the look comes from the inflated layout.
     */
    private int currentType = FILTER_TODAY;

    public OnTimeChangedListener timeChangedListener;

    public TimeFilterView(Context context) {
        super(context);
        initView();
    }

    public TimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TimeFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout as this view's first child, which
        // onTouchEvent casts to LinearLayout. Binding has to happen here, before setCurrentFilter
        // touches the TextViews.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.time_filter_view_layout, this));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_today:
                        setCurrentFilter(FILTER_TODAY);
                        break;
                    case R.id.tv_week:
                        setCurrentFilter(FILTER_WEEK);
                        break;
                    case R.id.tv_month:
                        setCurrentFilter(FILTER_MONTH);
                        break;
                }
            }
        });

        // Registering a click listener makes the view clickable, so super.onTouchEvent consumes
        // ACTION_DOWN and the later ACTION_UP reaches onTouchEvent for hit-testing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Stores the value even when it is not one of the three constants; in that case no segment is
     * restyled and no listener is called. For a known constant the listener is called every time,
     * including when the same filter is chosen again.
     */
    public void setCurrentFilter(int filter) {
        currentType = filter;
        switch (currentType) {
            case FILTER_TODAY:
                // The chosen segment gets its selected drawable and white text, and the other two
                // get their normal drawables and the color_val_333333 color. Each position uses
                // its own left, middle or right drawable.
                mTodayTV.setBackgroundResource(R.drawable.time_filter_left_text_bg_selected);
                mTodayTV.setTextColor(getContext().getResources().getColor(R.color.white));
                mWeekTV.setBackgroundResource(R.drawable.time_filter_middle_text_bg_normal);
                mWeekTV.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));
                mMonthTV.setBackgroundResource(R.drawable.time_filter_right_text_bg_normal);
                mMonthTV.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));

                if (timeChangedListener != null) {
                    timeChangedListener.onChange(FILTER_TODAY);
                }
                break;
            case FILTER_WEEK:
                mTodayTV.setBackgroundResource(R.drawable.time_filter_left_text_bg_normal);
                mTodayTV.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));
                mWeekTV.setBackgroundResource(R.drawable.time_filter_middle_text_bg_selected);
                mWeekTV.setTextColor(getContext().getResources().getColor(R.color.white));
                mMonthTV.setBackgroundResource(R.drawable.time_filter_right_text_bg_normal);
                mMonthTV.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));

                if (timeChangedListener != null) {
                    timeChangedListener.onChange(FILTER_WEEK);
                }
                break;
            case FILTER_MONTH:
                mTodayTV.setBackgroundResource(R.drawable.time_filter_left_text_bg_normal);
                mTodayTV.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));
                mWeekTV.setBackgroundResource(R.drawable.time_filter_middle_text_bg_normal);
                mWeekTV.setTextColor(getContext().getResources().getColor(R.color.color_val_333333));
                mMonthTV.setBackgroundResource(R.drawable.time_filter_right_text_bg_selected);
                mMonthTV.setTextColor(getContext().getResources().getColor(R.color.white));

                if (timeChangedListener != null) {
                    timeChangedListener.onChange(FILTER_MONTH);
                }
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP selects a segment; other actions go to LinearLayout's default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getChildCount() <= 0) {
                return true;
            }
            LinearLayout itemContainer = (LinearLayout) getChildAt(0);
            float x = event.getX();// 相对于本控件左边的X坐标
            float y = event.getY();
            // 用于检测点击位置的区域
            Rect hitRect = new Rect();
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                itemContainer.getChildAt(i).getHitRect(hitRect);
                // Hit rectangles are in the container's coordinates, while x and y are relative to
                // this view. The two line up while the container sits at this view's top-left
                // corner.
                if (hitRect.contains((int) x, (int) y)) {
                    if (listener != null) {
                        // With a listener set, the tap is reported with the child's index in the
                        // container and the touch is consumed; without one, the event falls
                        // through to super.
                        listener.click(itemContainer.getChildAt(i), i);
                        itemContainer.getChildAt(i).performClick();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Replaces the listener installed in initView, so a caller that sets its own loses the
     * automatic setCurrentFilter on tap unless it calls it itself.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTimeChangedListener(OnTimeChangedListener timeChangedListener) {
        this.timeChangedListener = timeChangedListener;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * 时间筛选变化监听接口
     */
    public interface OnTimeChangedListener {
        /**
         * 当时间变化时
         * @param type 筛选类型
         */
        void onChange(int type);
    }

    public interface OnItemClickListener {
        void click(View v, int position);
    }
}

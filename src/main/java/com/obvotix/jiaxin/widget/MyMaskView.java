/*
 * A plain view that consumes every touch event reaching it, so taps on it do not fall through to
 * views behind it.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyMaskView extends View {
    public MyMaskView(Context context) {
        super(context);
    }

    public MyMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event keeps the rest of the gesture on this view.
        return true;
    }

}

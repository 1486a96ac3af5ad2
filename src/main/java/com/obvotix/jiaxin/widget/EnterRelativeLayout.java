/*
 * A RelativeLayout that claims every touch gesture for itself, so its children are laid out and
 * drawn as usual but never receive touch events.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class EnterRelativeLayout extends RelativeLayout {
    public EnterRelativeLayout(Context context) {
        super(context);
    }

    public EnterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EnterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true for every event diverts the whole gesture to this layout's own
        // onTouchEvent, starting with the initial down event.
        return true;
    }
}

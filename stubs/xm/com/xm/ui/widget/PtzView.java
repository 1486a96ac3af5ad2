// Stand-in for the XM camera SDK: pan/tilt pad with four direction buttons.
package com.xm.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Pressing a button reports (direction, true), releasing it (direction, false). */
public class PtzView extends RelativeLayout {
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    private OnPtzViewListener listener;

    public PtzView(Context context) {
        this(context, null);
    }

    public PtzView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton("▲", DIRECTION_UP, ALIGN_PARENT_TOP, CENTER_HORIZONTAL);
        addButton("▼", DIRECTION_DOWN, ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL);
        addButton("◀", DIRECTION_LEFT, ALIGN_PARENT_LEFT, CENTER_VERTICAL);
        addButton("▶", DIRECTION_RIGHT, ALIGN_PARENT_RIGHT, CENTER_VERTICAL);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addButton(String text, int direction, int rule1, int rule2) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTag(direction);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(rule1);
        lp.addRule(rule2);
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (listener != null && action == MotionEvent.ACTION_DOWN) {
                listener.onPtzDirection(direction, true);
            } else if (listener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                listener.onPtzDirection(direction, false);
            }
            v.setPressed(action == MotionEvent.ACTION_DOWN);
            return true;
        });
        addView(button, lp);
    }

    public void setOnPtzViewListener(OnPtzViewListener listener) {
        this.listener = listener;
    }

    public interface OnPtzViewListener {
        void onPtzDirection(int direction, boolean isStart);
    }
}

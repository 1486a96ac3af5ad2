// Stand-in for the XM camera SDK: one play window, turning touches into gesture callbacks.
package com.xm.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The View handed to the listener is this window when it has an id, otherwise its parent (the
 * grid cell whose id is the window index).
 */
public class MultiWinView extends RelativeLayout {
    private OnViewSimpleGestureListener listener;
    private final GestureDetector detector;

    public MultiWinView(Context context) {
        this(context, null);
    }

    public MultiWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                listener.onDown(wnd(), e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener.onSingleTapUp(wnd(), e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress(wnd(), e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return listener.onScroll(wnd(), e1, e2, dx, dy);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                return listener.onFling(wnd(), e1, e2, vx, vy);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onSingleTapConfirmed(wnd(), e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleTap(wnd(), e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return listener.onDoubleTapEvent(wnd(), e);
            }
        });
    }

    public void setOnViewSimpleGestureListener(OnViewSimpleGestureListener listener) {
        this.listener = listener;
    }

    private View wnd() {
        return getId() == NO_ID && getParent() instanceof View ? (View) getParent() : this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return listener != null && listener.isNeedInterceptTouchEvent(wnd());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        listener.onTouchEvent(wnd(), event);
        detector.onTouchEvent(event);
        return true;
    }

    public interface OnViewSimpleGestureListener {
        boolean isNeedInterceptTouchEvent(View view);

        boolean onTouchEvent(View view, MotionEvent e);

        boolean onDown(View view, MotionEvent e);

        boolean onSingleTapUp(View view, MotionEvent e);

        void onLongPress(View view, MotionEvent e);

        boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float dx, float dy);

        boolean onFling(View view, MotionEvent e1, MotionEvent e2, float vx, float vy);

        boolean onSingleTapConfirmed(View view, MotionEvent e);

        boolean onDoubleTap(View view, MotionEvent e);

        boolean onDoubleTapEvent(View view, MotionEvent e);
    }
}

// Stand-in for the XM camera SDK: grid of play windows with selection and single-window mode.
package com.xm.ui.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * setViewCount(n) builds a ceil(sqrt(n)) wide grid of windows with ids 0..n-1. A tap selects a
 * window; a double tap switches between the grid and one window, when the listener allows it.
 */
public class MultiWinLayout extends LinearLayout implements MultiWinView.OnViewSimpleGestureListener {
    private static final int COLOR_NORMAL = Color.DKGRAY;
    private static final int COLOR_SELECTED = Color.rgb(0x19, 0x89, 0xfa);

    private MultiWinView[] wnds = new MultiWinView[0];
    private int selectedId;
    private boolean singleWnd;
    private OnMultiWndListener listener;

    public MultiWinLayout(Context context) {
        super(context);
    }

    public MultiWinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup[] setViewCount(int count) {
        removeAllViews();
        setOrientation(VERTICAL);
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(count)));
        wnds = new MultiWinView[count];
        selectedId = 0;
        singleWnd = count == 1;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            wnds[i] = new MultiWinView(getContext());
            wnds[i].setId(i);
            wnds[i].setPadding(2, 2, 2, 2);
            wnds[i].setOnViewSimpleGestureListener(this);
            row.addView(wnds[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateFrames();
        return wnds;
    }

    public void setOnMultiWndListener(OnMultiWndListener listener) {
        this.listener = listener;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public boolean isSingleWnd() {
        return singleWnd;
    }

    private void updateFrames() {
        for (MultiWinView wnd : wnds) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.BLACK);
            frame.setStroke(2, wnds.length > 1 && wnd.getId() == selectedId ? COLOR_SELECTED : COLOR_NORMAL);
            wnd.setBackground(frame);
        }
    }

    /** Shows only window id (single) or every window. */
    private void showSingle(int id, boolean single) {
        for (MultiWinView wnd : wnds) {
            wnd.setVisibility(single && wnd.getId() != id ? GONE : VISIBLE);
        }
        for (int r = 0; r < getChildCount(); r++) {
            ViewGroup row = (ViewGroup) getChildAt(r);
            boolean visible = false;
            for (int c = 0; c < row.getChildCount(); c++) {
                visible |= row.getChildAt(c).getVisibility() == VISIBLE;
            }
            row.setVisibility(visible ? VISIBLE : GONE);
        }
        singleWnd = single;
    }

    @Override
    public boolean isNeedInterceptTouchEvent(View view) {
        return view.getId() != selectedId;
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent e) {
        return listener != null && listener.onTouchEvent(view.getId(), e);
    }

    @Override
    public boolean onDown(View view, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(View view, MotionEvent e) {
        int id = view.getId();
        if (listener != null) {
            listener.onSingleTapUp(id, singleWnd);
        }
        if (id != selectedId && !singleWnd) {
            int old = selectedId;
            selectedId = id;
            updateFrames();
            if (listener != null) {
                listener.onSelectedWnd(old, false);
                listener.onSelectedWnd(id, true);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(View view, MotionEvent e) {
        if (listener != null) {
            listener.onLongPress(view, e);
        }
    }

    @Override
    public boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float vx, float vy) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(View view, MotionEvent e) {
        return listener != null && listener.onSingleTapConfirmed(view.getId(), singleWnd);
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        int id = view.getId();
        if (listener == null || listener.onDoubleTap(view, e) || wnds.length <= 1 || listener.isDisableToChangeWndSize(id)) {
            return true;
        }
        if (singleWnd) {
            showSingle(id, false);
            listener.onSingleWnd(id, false);
        } else if (listener.onSingleWnd(id, true)) {
            showSingle(id, true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(View view, MotionEvent e) {
        return false;
    }

    public interface OnMultiWndListener {
        boolean onSelectedWnd(int wndId, boolean selected);

        boolean onSingleWnd(int wndId, boolean isSingle);

        boolean onSingleTapConfirmed(int wndId, boolean isSingleWnd);

        boolean onSingleTapUp(int wndId, boolean isSingleWnd);

        boolean isDisableToChangeWndSize(int wndId);

        boolean onDoubleTap(View view, MotionEvent e);

        void onLongPress(View view, MotionEvent e);

        boolean onTouchEvent(int wndId, MotionEvent e);
    }
}

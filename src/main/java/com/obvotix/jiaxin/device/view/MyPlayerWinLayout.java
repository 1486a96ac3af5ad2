/*
 * Lays out a square grid of video cells, each a RelativeLayout holding one MultiWinView play view,
 * and routes gestures on the play views to a MultiWinLayout.OnMultiWndListener. setViewCount must
 * run first: it rebuilds the grid and the play views. The other methods index layouts and
 * playViews by a window id, which maps to row id / rowCount and column id % columnCount.
 * selectedId tracks the framed cell in grid mode, and isSingleWnd tracks whether a double tap has
 * hidden every cell but one. addTitleBar, setPlayMsg, setDevName and setPlayView attach caller
 * views to a window once the grid exists.
 */
package com.obvotix.jiaxin.device.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.utils.XUtils;
import com.xm.ui.media.MultiWinLayout;
import com.xm.ui.media.MultiWinView;

import java.lang.reflect.Array;

public class MyPlayerWinLayout extends LinearLayout implements MultiWinView.OnViewSimpleGestureListener{

    public static final int MAX_WND_COUNT = 4;
    public static final int DEFAULT_WND_COUNT = 1;

    public static final int FRAME_BG_NORMAL = 0;
    public static final int FRAME_BG_SEL = 1;

    /**
     * Frame drawables indexed by FRAME_BG_NORMAL and FRAME_BG_SEL; only the two-argument
     * constructor fills them, from the styled attributes or the wnd_margin_* drawables as
     * defaults.
     */
    private int[] frameBgs = new int[2];
    private MultiWinView[] playViews;
    private TextView[][] playMsgs;
    private RelativeLayout[][] layouts;
    /**
     * Last view that was double-tapped; reset uses it to know which cell to restore.
     */
    private View currentView;
    private int wndCount;
    private int columnCount;
    private int rowCount;
    private boolean isSingleWnd = false;
    /**
     * Window id of the framed cell; setViewCount resets it to 0, the first cell, which starts with
     * the selected frame.
     */
    private int selectedId;
    private MultiWinLayout.OnMultiWndListener multiWndLs;

    public MyPlayerWinLayout(Context context) {
        super(context);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MultiWinLayout);
        this.frameBgs[FRAME_BG_NORMAL] = typedArray.getResourceId(R.styleable.MultiWinLayout_wndNormalFrame, R.drawable.wnd_margin_normal);
        this.frameBgs[FRAME_BG_SEL] = typedArray.getResourceId(R.styleable.MultiWinLayout_wndSelectedFrame, R.drawable.wnd_margin_selected);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle,defStyleRes);
    }

    /**
     * Tears down the previous grid, builds one for count windows and returns the new play views in
     * id order. Example: count 3 gives a 2x2 grid with cell ids 0 to 3, and play views only in
     * cells 0, 1 and 2.
     */
    public ViewGroup[] setViewCount(int count) {
        destroyWnd();
        this.selectedId = 0;
        wndCount = count;
        // One window means no frames and no double-tap toggle between modes.
        isSingleWnd = count == 1;
        // The grid is ceil(sqrt(count)) on each side: 2 to 4 give 2x2 and 1 gives 1x1.
        // bindingPlayViews places wndCount views, which always fit; any extra cells stay without
        // a play view.
        int gridSize = (int)Math.ceil(Math.sqrt(count));
        columnCount = gridSize;
        rowCount = gridSize;
        // Both arrays cover every cell, rowCount by columnCount, while playViews holds only
        // wndCount entries.
        layouts = ((RelativeLayout[][])Array.newInstance(RelativeLayout.class, new int[] { this.rowCount, this.columnCount }));
        playMsgs = ((TextView[][])Array.newInstance(TextView.class, new int[] { this.rowCount, this.columnCount }));
        setOrientation(VERTICAL);
        // Rows and cells each weigh 1 against a sum equal to their count, so they split the height
        // and the width evenly.
        setWeightSum(rowCount);
        for (int r = 0;r<rowCount;++r){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setWeightSum(columnCount);
            lp.weight = 1;
            for (int col = 0;col<columnCount;++col){
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                itemLp.weight = 1;
                layouts[r][col] = new RelativeLayout(getContext());

                // Row-major id: the grid is square, so rowCount * r + col equals r * columnCount +
                // col. For example, row 1, column 0 of a 2x2 grid gets id 2, which id / rowCount
                // and id % columnCount later turn back into [1][0].
                layouts[r][col].setId(rowCount * r + col);
                layouts[r][col].setBackgroundColor(Color.BLACK);
                // In grid mode the first cell starts framed as selected, matching selectedId 0; a
                // single window keeps only the black background.
                if (!isSingleWnd) {
                    if ((r == 0) && (col == 0)) {
                        layouts[r][col].setBackgroundResource(frameBgs[FRAME_BG_SEL]);
                    } else {
                        layouts[r][col].setBackgroundResource(frameBgs[FRAME_BG_NORMAL]);
                    }
                }
                // Each cell's first child is a text view with the wnd_cover_gray background and
                // white text; the play view is added after it.
                playMsgs[r][col] = new TextView(getContext());
                playMsgs[r][col].setBackgroundColor(getContext().getResources().getColor(R.color.wnd_cover_gray));
                playMsgs[r][col].setTextSize(TypedValue.COMPLEX_UNIT_PX, XUtils.sp2px(getContext(), 2.1311654E09F));
                playMsgs[r][col].setTextColor(getContext().getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.layouts[r][col].addView(playMsgs[r][col]);
                ll.addView(this.layouts[r][col],itemLp);
            }
            this.addView(ll,lp);
        }
        return bindingPlayViews();
    }

    /**
     * Empties each row before removing the rows themselves, then drops playViews so that
     * bindingPlayViews allocates a fresh array sized to the new wndCount.
     */
    private void destroyWnd(){
        for (int i =0;i<getChildCount();++i){
            ViewGroup group = (ViewGroup)getChildAt(i);
           if (group!=null){
               group.removeAllViews();
           }
        }
        removeAllViews();
        playViews = null;
    }

    /**
     * Creates one MultiWinView per window to fill its cell, and registers this layout as its
     * gesture listener so its gestures reach the callbacks below. Example: in a 2x2 grid, window 3
     * goes to layouts[3 / 2][3 % 2], that is [1][1].
     */
    private ViewGroup[] bindingPlayViews(){
        if(playViews == null){
            playViews = new MultiWinView[wndCount];
        }
        for (int i =0;i<wndCount ;++i){
            this.playViews[i] = new MultiWinView(getContext());
            RelativeLayout.LayoutParams pla = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            pla.addRule(RelativeLayout.CENTER_IN_PARENT);
            layouts[i / rowCount][i % columnCount].addView(this.playViews[i],pla);
            playViews[i].setOnViewSimpleGestureListener(this);
            playViews[i].setPadding(2, 2, 2, 2);
        }
        return this.playViews;
    }

    /**
     * Returns the cell container for a window, not its play view. Returns null before setViewCount
     * has run, or for an id at or past wndCount.
     */
    public ViewGroup getWnd(int wndId)
    {
        if ((this.layouts == null) || (wndId >= this.wndCount)) {
            return null;
        }
        return this.layouts[(wndId / this.rowCount)][(wndId % this.columnCount)];
    }

    /**
     * Clamps a negative selectedId to 0 so callers never get a negative window id.
     */
    public int getSelectedId()
    {
        int i = this.selectedId;
        if (i < 0) {
            i = 0;
        }
        return i;
    }

    public boolean isSingleWnd()
    {
        return this.isSingleWnd;
    }

    public boolean isSupportMoreWnd()
    {
        return this.wndCount > 1;
    }

    /**
     * Every cell except keptView, and every row except the one holding it, gets the visibility,
     * so hiding leaves only keptView on screen.
     */
    private void setViewVisibility(View keptView, int visibility)
    {
        // Example: a 2x2 grid with wndCount 3, keeping cell 2 in row 1, while hiding. Row 0's
        // cells 0 and 1 and their play views go GONE, and row 0 itself goes GONE. In row 1, cell 3
        // goes GONE but has no play view to touch, and row 1 stays shown.
        for (int i =0;i<getChildCount();++i){
            int keptRow = keptView.getId() / rowCount;
            ViewGroup row = (ViewGroup)getChildAt(i);
            if (row != null){
                for (int k = 0;k<row.getChildCount();++k){
                    View cell = row.getChildAt(k);
                    if (cell.getId() != keptView.getId())
                    {
                        cell.setVisibility(visibility);
                        // Cells past wndCount hold no play view.
                        if ((k + i * this.rowCount) >= this.wndCount) {
                            continue;
                        }
                        if (visibility == View.VISIBLE)
                        {
                            // The index k + i * rowCount equals the cell id, so it picks that
                            // cell's play view.
                            setChildViewVisibility(this.playViews[(k + i * this.rowCount)], View.VISIBLE);
                            this.playViews[(k + i * this.rowCount)].setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            setChildViewVisibility(this.playViews[(k + i * this.rowCount)], View.GONE);
                            this.playViews[(k + i * this.rowCount)].setVisibility(View.GONE);
                        }
                    }
                }
                // The kept cell's row is left alone so that the kept cell stays on screen.
                if (i != keptRow) {
                    row.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Sets only the direct children, such as title bars added by addTitleBar, not deeper
     * descendants.
     */
    private void setChildViewVisibility(ViewGroup parent, int visibility)
    {
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            if (child != null) {
                child.setVisibility(visibility);
            }
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent(View view) {
        return selectedId != view.getId();
    }

    /**
     * Forwards the view's id and the event to the listener, then returns false.
     */
    public boolean onTouchEvent(View view, MotionEvent event)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onTouchEvent(view.getId(), event);
        }
        return false;
    }

    public boolean onDown(View view, MotionEvent event)
    {
        return false;
    }

    /**
     * The listener hears every tap first. Only in grid mode, and only for a view whose id is not
     * selectedId, does the frame move: the tapped view gets the selected frame and onSelectedWnd
     * true. The old cell gets the normal frame and false, then selectedId takes the tapped id.
     */
    public boolean onSingleTapUp(View view, MotionEvent event)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onSingleTapUp(view.getId(), this.isSingleWnd);
        }
        if ((this.selectedId != view.getId()) && (!this.isSingleWnd))
        {
            view.setBackgroundResource(this.frameBgs[FRAME_BG_SEL]);
            if (this.multiWndLs != null) {
                this.multiWndLs.onSelectedWnd(view.getId(), true);
            }
            if (this.selectedId >= 0)
            {
                this.layouts[(this.selectedId / this.rowCount)][(this.selectedId % this.columnCount)].setBackgroundResource(this.frameBgs[FRAME_BG_NORMAL]);
                if (this.multiWndLs != null) {
                    this.multiWndLs.onSelectedWnd(this.selectedId, false);
                }
            }
            this.selectedId = view.getId();
        }
        return false;
    }

    public void onLongPress(View view, MotionEvent event)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onLongPress(view, event);
        }
    }

    public boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    /**
     * The listener may take the double tap first by returning true. Otherwise, with more than one
     * window, it toggles modes. From single mode it restores the frame and shows every cell. From
     * grid mode it hides all but this cell, but only when a listener exists and its onSingleWnd
     * returns true.
     */
    public boolean onDoubleTap(View view, MotionEvent event)
    {

        // Saved before any early return so that reset can later restore this cell.
        currentView = view;
        if ((this.multiWndLs != null) && (this.multiWndLs.onDoubleTap(this, event))) {
            return true;
        }
        if (wndCount <= 1) {
            return false;
        }
        if (this.isSingleWnd)
        {
            // The restored frame is the fixed wnd_margin_selected drawable, not the entry in
            // frameBgs.
            layouts[(view.getId() / rowCount)][(view.getId() % columnCount)].setBackgroundResource(R.drawable.wnd_margin_selected);
            setViewVisibility(view, View.VISIBLE);
            this.isSingleWnd = false;
            if (this.multiWndLs != null) {
                this.multiWndLs.onSingleWnd(view.getId(), false);
            }
        }
        else
        {
            if ((this.multiWndLs != null) && (this.multiWndLs.onSingleWnd(view.getId(), true)))
            {
                // Resource 0 clears the background, so the lone cell shows no frame.
                layouts[(view.getId() / rowCount)][(view.getId() % columnCount)].setBackgroundResource(0);
                setViewVisibility(view, View.GONE);
                this.isSingleWnd = true;
            }
        }
        return false;
    }

    /**
     * Leaves single-window mode as a double tap would, but without asking the listener first. It
     * relies on currentView having been set by an earlier onDoubleTap, and runs even when the grid
     * is already showing.
     */
    public void reset() {
        if(wndCount > 1){
            layouts[(currentView.getId() / rowCount)][(currentView.getId() % columnCount)].setBackgroundResource(R.drawable.wnd_margin_selected);
            setViewVisibility(currentView, View.VISIBLE);
            this.isSingleWnd = false;
            if (this.multiWndLs != null) {
                this.multiWndLs.onSingleWnd(currentView.getId(), false);
            }
        }
    }

    /**
     * Passes the view's id and the current mode to the listener, then returns false.
     */
    public boolean onSingleTapConfirmed(View view, MotionEvent event)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onSingleTapConfirmed(view.getId(), this.isSingleWnd);
        }
        return false;
    }

    public boolean onDoubleTapEvent(View view, MotionEvent event)
    {
        return false;
    }

    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    /**
     * Takes the MultiWinLayout listener type, not the nested OnMultiWndListener declared below;
     * with null, every callback is skipped.
     */
    public void setOnMultiWndListener(MultiWinLayout.OnMultiWndListener listener)
    {
        this.multiWndLs = listener;
    }

    /**
     * Ignores ids at or past wndCount and windows without a play view. The bar is added to the
     * play view itself, so setChildViewVisibility hides and shows it along with that view.
     */
    public void addTitleBar(int wndId, ViewGroup titleBar)
    {
        if (wndId < this.wndCount)
        {
            MultiWinView playView = this.playViews[wndId];
            if (playView != null) {
                // A full-width bar only as tall as its content.
                playView.addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Inflates layoutId with no parent, so the layout's own root params are replaced by a
     * full-width, wrap-height bar. Returns null for an out-of-range id or layout 0, and still
     * returns the inflated view when the play view is missing.
     */
    public View addTitleBar(int wndId, int layoutId)
    {
        if ((wndId >= this.wndCount) || (layoutId == 0)) {
            return null;
        }
        View titleBar = LayoutInflater.from(getContext()).inflate(layoutId, null);
        MultiWinView playView = this.playViews[wndId];
        if (playView != null) {
            playView.addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return titleBar;
    }


    /**
     * Adds msgView to the window's cell, not to its play view. Any exception from addView, such as
     * msgView already having a parent, is printed and swallowed.
     */
    public void setPlayMsg(int wndId, View msgView)
    {
        try
        {
            if ((this.layouts != null) && (wndId < this.wndCount))
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Placed at the bottom-left with a 10 px inset.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.setMargins(10, 0, 0, 10);
                this.layouts[(wndId / this.rowCount)][(wndId % this.columnCount)].addView(msgView, params);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same checks and error handling as setPlayMsg, for a name view in the top-left
     * corner.
     */
    public void setDevName(int wndId, View nameView)
    {
        try
        {
            if ((this.layouts != null) && (wndId < this.wndCount))
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Placed at the top-left with a 10 px inset.
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.setMargins(10, 10, 0, 0);
                this.layouts[(wndId / this.rowCount)][(wndId % this.columnCount)].addView(nameView, params);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Adds a caller-supplied view over the whole cell, on top of the MultiWinView already there,
     * with the same checks and error handling as setPlayMsg.
     */
    public void setPlayView(int wndId, ViewGroup playView)
    {
        try
        {
            if ((this.layouts != null) && (wndId < this.wndCount))
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Fills the whole cell.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.layouts[(wndId / this.rowCount)][(wndId % this.columnCount)].addView(playView, params);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Touches on the layout itself get default handling; gestures on the play views arrive through
     * the callbacks above.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Declares callbacks with the same names as those called on multiWndLs, but that field is
     * typed as MultiWinLayout.OnMultiWndListener.
     */
    public static abstract interface OnMultiWndListener
    {
        public abstract boolean onDoubleTap(View view, MotionEvent motionEvent);

        public abstract boolean onSelectedWnd(int wndId, boolean selected);

        public abstract void onLongPress(View view, MotionEvent motionEvent);

        public abstract boolean onSingleTapUp(int wndId, boolean isSingleWnd);

        public abstract boolean onTouchEvent(int wndId, MotionEvent motionEvent);

        public abstract boolean onSingleTapConfirmed(int wndId, boolean isSingleWnd);

        public abstract boolean onSingleWnd(int wndId, boolean isSingle);
    }
}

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

/**
 * Grid of video windows built by setViewCount. Window ids are row-major cell indexes, and the
 * selected window gets the selected frame when more than one window is shown.
 */
public class MyPlayerWinLayout extends LinearLayout implements MultiWinView.OnViewSimpleGestureListener{

    public static final int MAX_WND_COUNT = 4;
    public static final int DEFAULT_WND_COUNT = 1;

    public static final int FRAME_BG_NORMAL = 0;
    public static final int FRAME_BG_SEL = 1;

    /**
     * Drawable ids for the normal [0] and selected [1] frames. Only the AttributeSet constructor
     * fills them; the other constructors leave both at 0.
     */
    private int[] frameBgs = new int[2];
    private MultiWinView[] playViews;
    private TextView[][] playMsgs;
    private RelativeLayout[][] layouts;
    private View currentView;
    private int wndCount;
    private int columnCount;
    private int rowCount;
    private boolean isSingleWnd = false;
    private int selectedId;
    private MultiWinLayout.OnMultiWndListener multiWndLs;

    public MyPlayerWinLayout(Context context) {
        super(context);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray localObject = context.obtainStyledAttributes(attributeSet, R.styleable.MultiWinLayout);
        this.frameBgs[0] = localObject.getResourceId(0, R.drawable.wnd_margin_normal);
        this.frameBgs[1] = localObject.getResourceId(1, R.drawable.wnd_margin_selected);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public MyPlayerWinLayout(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle,defStyleRes);
    }

    /**
     * Rebuilds the grid from scratch and returns the new play views in window-id order. Selection
     * goes back to window 0.
     */
    public ViewGroup[] setViewCount(int count) {
        destroyWnd();
        int i = 0;
        this.selectedId = i;
        wndCount = count;
        boolean bool;
        if (count == 1) {
            bool = true;
        } else {
            bool = false;
        }
        isSingleWnd = bool;
        // The grid is ceil(sqrt(count)) on each side: 2 to 4 give 2x2 and 1 gives 1x1.
        // bindingPlayViews places wndCount views, which always fit; any extra cells stay without
        // a play view.
        int columnCount_n = (int)Math.ceil(Math.sqrt(count));
        columnCount = columnCount_n;
        rowCount = columnCount_n;
        layouts = ((RelativeLayout[][])Array.newInstance(RelativeLayout.class, new int[] { this.rowCount, this.columnCount }));
        playMsgs = ((TextView[][])Array.newInstance(TextView.class, new int[] { this.rowCount, this.columnCount }));
        setOrientation(VERTICAL);
        // Each row and each cell gets weight 1 against a weight sum of rowCount or columnCount, so
        // all cells split the space evenly.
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

                // On a square grid this equals the row-major index. In 2x2, r=1 and col=0 give id
                // 2, and id / rowCount and id % columnCount map it back to [1][0].
                layouts[r][col].setId(rowCount * r + col);
                layouts[r][col].setBackgroundColor(Color.BLACK);
                if (!isSingleWnd) {
                    // The top-left frame starts highlighted to match selectedId = 0. A single
                    // window gets no frame at all.
                    if ((r == 0) && (col == 0)) {
                        layouts[r][col].setBackgroundResource(frameBgs[1]);
                    } else {
                        layouts[r][col].setBackgroundResource(frameBgs[0]);
                    }
                }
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
     * Empties each row before removing the rows. Clearing playViews makes bindingPlayViews
     * allocate an array sized for the new wndCount.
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

    private ViewGroup[] bindingPlayViews(){
        if(playViews == null){
            playViews = new MultiWinView[wndCount];
        }
        for (int i =0;i<wndCount ;++i){
            this.playViews[i] = new MultiWinView(getContext());
            RelativeLayout.LayoutParams pla = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            pla.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Cell i is found by the same row-major mapping as the ids, so playViews[i] sits in
            // the cell whose id is i.
            layouts[i / rowCount][i % columnCount].addView(this.playViews[i],pla);
            playViews[i].setOnViewSimpleGestureListener(this);
            playViews[i].setPadding(2, 2, 2, 2);
        }
        return this.playViews;
    }

    public ViewGroup getWnd(int paramInt)
    {
        // Returns null before a grid exists or when the index is past the window count.
        if ((this.layouts == null) || (paramInt >= this.wndCount)) {
            return null;
        }
        return this.layouts[(paramInt / this.rowCount)][(paramInt % this.columnCount)];
    }

    public int getSelectedId()
    {
        int i = this.selectedId;
        // A negative selection is reported as window 0.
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
     * paramInt is a View visibility constant: 0 shows, 8 hides. Every cell except paramView, and
     * every row except the one holding it, gets that state, so hiding leaves only paramView on
     * screen.
     */
    private void setViewVisibility(View paramView, int paramInt)
    {
        for (int i =0;i<getChildCount();++i){
            int j = paramView.getId() / rowCount;
            ViewGroup localViewGroup = (ViewGroup)getChildAt(i);
            if (localViewGroup != null){
                for (int k = 0;k<localViewGroup.getChildCount();++k){
                    View localView = localViewGroup.getChildAt(k);
                    if (localView.getId() != paramView.getId())
                    {
                        localView.setVisibility(paramInt);
                        // Cells past wndCount hold no play view.
                        if ((k + i * this.rowCount) >= this.wndCount) {
                            continue;
                        }
                        if (paramInt == 0)
                        {
                            // k + i * rowCount is the cell's id, which is also its index in
                            // playViews.
                            setChildViewVisibility(this.playViews[(k + i * this.rowCount)], 0);
                            this.playViews[(k + i * this.rowCount)].setVisibility(0);
                        }
                        else
                        {
                            setChildViewVisibility(this.playViews[(k + i * this.rowCount)], 8);
                            this.playViews[(k + i * this.rowCount)].setVisibility(8);
                        }
                    }
                }
                if (i != j) {
                    localViewGroup.setVisibility(paramInt);
                }
            }
        }
    }

    private void setChildViewVisibility(ViewGroup paramViewGroup, int paramInt)
    {
        for (int i = 0; i < paramViewGroup.getChildCount(); i++)
        {
            View localView = paramViewGroup.getChildAt(i);
            if (localView != null) {
                localView.setVisibility(paramInt);
            }
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent(View view) {
        return selectedId != view.getId();
    }

    public boolean onTouchEvent(View paramView, MotionEvent paramMotionEvent)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onTouchEvent(paramView.getId(), paramMotionEvent);
        }
        return false;
    }

    public boolean onDown(View paramView, MotionEvent paramMotionEvent)
    {
        return false;
    }

    public boolean onSingleTapUp(View paramView, MotionEvent paramMotionEvent)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onSingleTapUp(paramView.getId(), this.isSingleWnd);
        }
        if ((this.selectedId != paramView.getId()) && (!this.isSingleWnd))
        {
            paramView.setBackgroundResource(this.frameBgs[1]);
            if (this.multiWndLs != null) {
                this.multiWndLs.onSelectedWnd(paramView.getId(), true);
            }
            if (this.selectedId >= 0)
            {
                this.layouts[(this.selectedId / this.rowCount)][(this.selectedId % this.columnCount)].setBackgroundResource(this.frameBgs[0]);
                if (this.multiWndLs != null) {
                    this.multiWndLs.onSelectedWnd(this.selectedId, false);
                }
            }
            this.selectedId = paramView.getId();
        }
        return false;
    }

    public void onLongPress(View paramView, MotionEvent paramMotionEvent)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onLongPress(paramView, paramMotionEvent);
        }
    }

    public boolean onScroll(View paramView, MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
    {
        return false;
    }

    public boolean onDoubleTap(View view, MotionEvent paramMotionEvent)
    {

        // Remembered so reset can leave single-window mode later.
        currentView = view;
        // A listener returning true takes over the double tap entirely.
        if ((this.multiWndLs != null) && (this.multiWndLs.onDoubleTap(this, paramMotionEvent))) {
            return true;
        }
        if (wndCount <= 1) {
            return false;
        }
        if (this.isSingleWnd)
        {
            layouts[(view.getId() / rowCount)][(view.getId() % columnCount)].setBackgroundResource(R.drawable.wnd_margin_selected);
            setViewVisibility(view, 0);
            this.isSingleWnd = false;
            if (this.multiWndLs != null) {
                this.multiWndLs.onSingleWnd(view.getId(), false);
            }
        }
        else
        {
            // Single-window mode is entered only when a listener exists and returns true from
            // onSingleWnd. Otherwise nothing changes.
            if ((this.multiWndLs != null) && (this.multiWndLs.onSingleWnd(view.getId(), true)))
            {
                // 0 clears the frame so the enlarged window shows no border.
                layouts[(view.getId() / rowCount)][(view.getId() % columnCount)].setBackgroundResource(0);
                setViewVisibility(view, 8);
                this.isSingleWnd = true;
            }
        }
        return false;
    }

    /**
     * Restores the grid view around the last double-tapped window. currentView is set only in
     * onDoubleTap, so a multi-window reset needs an earlier double tap.
     */
    public void reset() {
        if(wndCount > 1){
            layouts[(currentView.getId() / rowCount)][(currentView.getId() % columnCount)].setBackgroundResource(R.drawable.wnd_margin_selected);
            setViewVisibility(currentView, 0);
            this.isSingleWnd = false;
            if (this.multiWndLs != null) {
                this.multiWndLs.onSingleWnd(currentView.getId(), false);
            }
        }
    }

    public boolean onSingleTapConfirmed(View paramView, MotionEvent paramMotionEvent)
    {
        if (this.multiWndLs != null) {
            this.multiWndLs.onSingleTapConfirmed(paramView.getId(), this.isSingleWnd);
        }
        return false;
    }

    public boolean onDoubleTapEvent(View paramView, MotionEvent paramMotionEvent)
    {
        return false;
    }

    public boolean onFling(View paramView, MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
    {
        return false;
    }

    public void setOnMultiWndListener(MultiWinLayout.OnMultiWndListener paramOnMultiWndListener)
    {
        this.multiWndLs = paramOnMultiWndListener;
    }

    public void addTitleBar(int paramInt, ViewGroup paramViewGroup)
    {
        if (paramInt < this.wndCount)
        {
            MultiWinView localMultiWinView = this.playViews[paramInt];
            if (localMultiWinView != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height: a full-width bar only
                // as tall as its content.
                localMultiWinView.addView(paramViewGroup, new RelativeLayout.LayoutParams(-1, -2));
            }
        }
    }

    public View addTitleBar(int paramInt1, int paramInt2)
    {
        // Returns null for an out-of-range window or a layout id of 0.
        if ((paramInt1 >= this.wndCount) || (paramInt2 == 0)) {
            return null;
        }
        View localView = LayoutInflater.from(getContext()).inflate(paramInt2, null);
        MultiWinView localMultiWinView = this.playViews[paramInt1];
        if (localMultiWinView != null) {
            localMultiWinView.addView(localView, new RelativeLayout.LayoutParams(-1, -2));
        }
        return localView;
    }


    public void setPlayMsg(int paramInt, View paramView)
    {
        try
        {
            if ((this.layouts != null) && (paramInt < this.wndCount))
            {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // 12 is ALIGN_PARENT_BOTTOM with -1 as TRUE, placing the view at the bottom-left
                // with a 10 px inset.
                localLayoutParams.addRule(12,-1);
                localLayoutParams.setMargins(10, 0, 0, 10);
                this.layouts[(paramInt / this.rowCount)][(paramInt % this.columnCount)].addView(paramView, localLayoutParams);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }


    public void setDevName(int paramInt, View paramView)
    {
        try
        {
            if ((this.layouts != null) && (paramInt < this.wndCount))
            {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // 10 is ALIGN_PARENT_TOP, placing the view at the top-left with a 10 px inset.
                localLayoutParams.addRule(10,-1);
                localLayoutParams.setMargins(10, 10, 0, 0);
                this.layouts[(paramInt / this.rowCount)][(paramInt % this.columnCount)].addView(paramView, localLayoutParams);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }


    public void setPlayView(int paramInt, ViewGroup paramViewGroup)
    {
        try
        {
            if ((this.layouts != null) && (paramInt < this.wndCount))
            {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
                // 13 is CENTER_IN_PARENT, and -1 by -1 fills the whole cell.
                localLayoutParams.addRule(13,-1);
                this.layouts[(paramInt / this.rowCount)][(paramInt % this.columnCount)].addView(paramViewGroup, localLayoutParams);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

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

/*
 * A TGRecyclerView that keeps the width spec but measures against an AT_MOST height bound far
 * larger than any screen.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mn.tiger.widget.recyclerview.TGRecyclerView;

public class InnerRecyclerView extends TGRecyclerView {

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 以极大的AT_MOST高度测量，使嵌套时能完整显示全部条目
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the 30 bits a MeasureSpec leaves beside its mode
        // bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

/*
 * Subclasses PullToRefreshRecyclerView only to forward its two constructors, so all behaviour is
 * the parent's. The AttributeSet constructor is the one used when the view is inflated from a
 * layout.
 */
package com.obvotix.jiaxin.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

/**
 * 设备列表使用的下拉刷新列表；getFootView()、scrollToPosition(int) 由 PullToRefreshRecyclerView 提供。
 */
public class MyPullRecyclerView extends PullToRefreshRecyclerView {
    public MyPullRecyclerView(Context context) {
        super(context);
    }

    public MyPullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

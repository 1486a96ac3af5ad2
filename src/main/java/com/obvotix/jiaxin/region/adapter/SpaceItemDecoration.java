/*
 * Adds equal spacing on all four sides of every item in a RecyclerView.
 */
package com.obvotix.jiaxin.region.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格条目间距：每个条目四周各留 space/2，相邻条目之间即为 space。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops odd remainders: a space of 9 gives 4 per side, so neighbours end
        // up 8 apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}

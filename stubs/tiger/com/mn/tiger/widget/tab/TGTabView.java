// Stand-in for the tiger framework (com.mn.tiger): a horizontal tab bar with one selected tab.
package com.mn.tiger.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TGTabView extends LinearLayout {

    public interface OnTabChangeListener {
        /** lastIndex is -1 when no tab was selected before. */
        void onTabChanged(TGTabView tabView, int lastIndex, int currentIndex);
    }

    private final List<View> tabs = new ArrayList<>();
    private int currentTab = -1;
    private OnTabChangeListener onTabChangeListener;

    public TGTabView(Context context) {
        this(context, null);
    }

    public TGTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab of equal width; clicking it selects it. The view is selected/deselected with the tab. */
    public void addTab(View tab) {
        final int index = tabs.size();
        FrameLayout cell = new FrameLayout(getContext());
        cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cell.setOnClickListener(v -> setSelection(index));
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
    }

    /** Selects the tab; the listener hears of it only when the selection changes. */
    public void setSelection(int index) {
        int last = currentTab;
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        if (last != index && onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(this, last, index);
        }
    }

    /** The selected index, or -1 before any selection. */
    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }
}

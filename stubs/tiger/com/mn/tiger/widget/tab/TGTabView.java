// Stand-in for the tiger framework (com.mn.tiger): a horizontal tab bar with one selected tab and optional badges.
package com.mn.tiger.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mn.tiger.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TGTabView extends LinearLayout {

    public interface OnTabChangeListener {
        /** lastIndex is -1 when no tab was selected before. */
        void onTabChanged(TGTabView tabView, int lastIndex, int currentIndex);
    }

    private final List<View> tabs = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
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
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        badge.setBackground(background);
        int dot = DisplayUtils.dip2px(getContext(), 8);
        badge.setMinWidth(dot);
        badge.setMinHeight(dot);
        badge.setVisibility(GONE);
        cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        cell.setOnClickListener(v -> setSelection(index));
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
        badges.add(badge);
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

    /** Shows a badge on the tab; empty text shows a plain dot. */
    public void showBadge(int index, String text) {
        TextView badge = badges.get(index);
        badge.setText(text);
        badge.setVisibility(VISIBLE);
    }

    public void hideBadge(int index) {
        badges.get(index).setVisibility(GONE);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }
}

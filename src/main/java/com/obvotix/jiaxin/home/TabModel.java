/*
 * A plain data holder for one bottom tab's images, colors, text sizes, badge styling and page
 * fragment; Lombok generates its accessors.
 */
package com.obvotix.jiaxin.home;

import android.app.Fragment;

import lombok.Data;

/**
 * 底部 tab 的样式和它对应的页面 fragment，由 MainTabActivity.onInitTabs 提供。
 */
@Data
public class TabModel {
    private String tabName;
    private int defaultRes;
    private int highlightRes;
    private int defaultTextColor;
    private int highlightTextColor;
    /** 文字大小，单位 sp */
    private float defaultTextSize;
    private float highlightTextSize;
    private float badgeTextSize;
    /** 图标尺寸和图标与文字间距，单位 px */
    private int imageWidth;
    private int imageHeight;
    private int imageMarginText;
    private int badgeBackgroundResId;
    private int badgeTextColor;
    /**
     * Must be set before tabs switch, since MainTabActivity calls isAdded on it for every tab.
     */
    private Fragment fragment;

    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}

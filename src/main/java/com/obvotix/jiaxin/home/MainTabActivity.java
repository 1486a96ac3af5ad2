/*
 * Builds a bottom-tab home screen in code: a page container above a tab bar, a raised center
 * button over the bar, and a full-screen guide overlay on top. Subclasses supply TabModel entries
 * from onInitTabs. setTabs turns each entry into a tab cell and keeps its icon, label and badge
 * views in arrays indexed by tab position. Tab changes arrive at onTabChanged, which adds
 * fragments to the container, hides the others, shows the chosen one and restyles every tab.
 * tabModels and the arrays are valid only after setTabs.
 */
package com.obvotix.jiaxin.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obvotix.jiaxin.app.BaseActivity;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.tab.TGTabView;

/**
 * 底部 tab 主页：tab 来自 onInitTabs()，各 tab 的 fragment 放在同一个 FrameLayout 里，
 * 切换时 show 当前页、hide 其余页（页面不能滑动）。fragment 通过 onHiddenChanged 得知可见性变化，
 * BaseLazyFragment 据此回调 onFirstUserVisible/onUserVisible 等。
 */
public abstract class MainTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        TGTabView.OnTabChangeListener {

    private TGTabView tabView;
    private ImageView centerTab;
    private View guideLayout;
    /**
     * These four arrays are parallel: index i in each belongs to tab i, and all are sized in
     * setTabs.
     */
    private TabModel[] tabModels;
    private ImageView[] tabIcons;
    private TextView[] tabNames;
    private TextView[] badges;
    /**
     * A generated id for the page container; fragments are added by this id, so it must stay the
     * one set on the container.
     */
    private final int pageContainerId = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout pages = new FrameLayout(this);
        pages.setId(pageContainerId);
        // Height 0 with weight 1 makes the page container take all the space the tab bar leaves.
        content.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabView = new TGTabView(this);
        tabView.setOnTabChangeListener(this);
        content.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content);

        // 中间凸起的 tab，盖在 tab 栏中间
        centerTab = new ImageView(this);
        int size = DisplayUtils.dip2px(this, 56);
        // Being added after the content places it above the bar in drawing order; its 56dp side is
        // converted to pixels for both width and height.
        root.addView(centerTab, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // 引导蒙层，点击关闭
        guideLayout = new View(this);
        guideLayout.setBackgroundColor(0x99000000);
        guideLayout.setVisibility(View.GONE);
        guideLayout.setOnClickListener(v -> hideGuideLayout());
        // Added last, so it lies above every other child, including the center tab.
        root.addView(guideLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Tabs are built only after the layout exists, since the tab cells go into tabView.
        setTabs(onInitTabs());
    }

    /**
     * 子类提供各 tab 的样式和 fragment
     */
    protected abstract TabModel[] onInitTabs();

    /**
     * 建 tab 栏并选中第一个 tab
     */
    public void setTabs(TabModel[] models) {
        // tabModels and the arrays must be in place before the loop, because createTabItem stores
        // views by index and updateTabItem reads tabModels[index].
        tabModels = models;
        tabIcons = new ImageView[models.length];
        tabNames = new TextView[models.length];
        badges = new TextView[models.length];
        for (int i = 0; i < models.length; i++) {
            tabView.addTab(createTabItem(i, models[i]));
        }
        tabView.setSelection(0);
    }

    private View createTabItem(int index, TabModel model) {
        FrameLayout cell = new FrameLayout(this);
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(this);
        item.addView(icon, new LinearLayout.LayoutParams(model.getImageWidth(), model.getImageHeight()));
        TextView name = new TextView(this);
        name.setText(model.getTabName());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = model.getImageMarginText();
        item.addView(name, nameParams);
        cell.addView(item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        // 角标放在图标右上角
        TextView badge = new TextView(this);
        badge.setGravity(Gravity.CENTER);
        if (model.getBadgeBackgroundResId() != 0) {
            badge.setBackgroundResource(model.getBadgeBackgroundResId());
        } else {
            badge.setBackgroundColor(Color.RED);
        }
        badge.setTextColor(model.getBadgeTextColor());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getBadgeTextSize());
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With centered gravity, a left margin of half the icon width shifts the badge right; for
        // a 60px icon it moves 30px, putting its center over the icon's right edge.
        badgeParams.leftMargin = model.getImageWidth() / 2;
        cell.addView(badge, badgeParams);

        tabIcons[index] = icon;
        tabNames[index] = name;
        badges[index] = badge;
        // Every tab starts in its unselected style; onTabChanged applies the selected one.
        updateTabItem(index, false);
        return cell;
    }

    private void updateTabItem(int index, boolean selected) {
        TabModel model = tabModels[index];
        tabIcons[index].setImageResource(selected ? model.getHighlightRes() : model.getDefaultRes());
        tabNames[index].setTextColor(selected ? model.getHighlightTextColor() : model.getDefaultTextColor());
        tabNames[index].setTextSize(TypedValue.COMPLEX_UNIT_SP,
                selected ? model.getHighlightTextSize() : model.getDefaultTextSize());
    }

    /**
     * tab 切换：像 ViewPager 一样预先加入当前页两侧的 fragment（加入后不再移除），
     * 隐藏其余已加入的页面，显示当前页面，并刷新 tab 的图标和文字
     */
    @Override
    public void onTabChanged(TGTabView tabView, int lastIndex, int currentIndex) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment current = null;
        for (int i = 0; i < tabModels.length; i++) {
            Fragment fragment = tabModels[i].getFragment();
            boolean added = fragment.isAdded();
            // Only the chosen tab and its immediate neighbours are added. With five tabs, choosing
            // 0 adds 0 and 1, then choosing 3 adds 2, 3 and 4, and added fragments are never
            // removed.
            if (!added && Math.abs(i - currentIndex) <= 1) {
                transaction.add(pageContainerId, fragment);
                added = true;
            }
            if (i == currentIndex) {
                current = fragment;
            } else if (added) {
                // Every added fragment except the current one is hidden, including neighbours just
                // added in this transaction.
                transaction.hide(fragment);
            }
            // Restyling all tabs resets whichever tab was selected before, without needing
            // lastIndex.
            updateTabItem(i, i == currentIndex);
        }
        // 先隐藏再显示，不可见回调先于可见回调
        if (current != null) {
            transaction.show(current);
        }
        // commitAllowingStateLoss avoids an exception if a tab change lands after the activity
        // saved its state. executePendingTransactions then applies the change at once, so the show
        // and hide callbacks have run when this method returns.
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

    public TGTabView getTabView() {
        return tabView;
    }

    public TabModel[] getTabModels() {
        return tabModels;
    }

    public int getCurrentTab() {
        return tabView.getCurrentTab();
    }

    /**
     * 页面容器是 FrameLayout，只能通过 tab 切换，本来就不能滑动
     */
    public void setPageCanScroll(boolean canScroll) {
    }

    public void setCenterTabVisible(boolean visible) {
        centerTab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCenterTabClick(View.OnClickListener listener) {
        centerTab.setOnClickListener(listener);
    }

    public boolean isShowGuideLayout() {
        return guideLayout.getVisibility() == View.VISIBLE;
    }

    public void hideGuideLayout() {
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * tabIndex must be below the number of tabs passed to setTabs; the badge keeps its text until
     * showBadge is called again.
     */
    public void showBadge(int tabIndex, String text) {
        badges[tabIndex].setText(text);
        badges[tabIndex].setVisibility(View.VISIBLE);
    }

    public void hideBadge(int tabIndex) {
        badges[tabIndex].setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面被选中时同步选中对应的 tab
     */
    @Override
    public void onPageSelected(int position) {
        tabView.setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

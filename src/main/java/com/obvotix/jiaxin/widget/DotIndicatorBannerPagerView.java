/*
 * A RelativeLayout with a ViewPager and a centred row of dots at the bottom, paging through the
 * list given to setData. The adapter asks the caller's ViewPagerHolder for each item's view type,
 * has it create the page view and then fill it. With circleable set and more than one item, the
 * adapter reports LOOP_FACTOR copies of the list and starts in the middle. Every pager position is
 * reduced modulo the list size for both data and dots. Call setViewPagerHolder, setCircleable and
 * setDotViewBackground before setData, which builds the dots, installs the adapter and picks the
 * first page.
 */
package com.obvotix.jiaxin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 带圆点指示器的 ViewPager，页面由 ViewPagerHolder 按 viewType 创建和填充。
 */
public class DotIndicatorBannerPagerView<T> extends RelativeLayout {
    /**
     * Number of times the list repeats in looping mode, so 3 items give 300 pages.
     */
    private static final int LOOP_FACTOR = 100;

    private final ViewPager viewPager;
    private final LinearLayout dotContainer;
    private final List<T> data = new ArrayList<>();
    private ViewPagerHolder<T> viewPagerHolder;
    private boolean circleable = true;
    private Drawable normalDot;
    private Drawable highlightDot;

    public DotIndicatorBannerPagerView(Context context) {
        this(context, null);
    }

    public DotIndicatorBannerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager a unique id, which a view needs so that its state is saved and restored
        // with the hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotContainer = new LinearLayout(context);
        dotContainer.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotParams.addRule(ALIGN_PARENT_BOTTOM);
        dotParams.bottomMargin = dp2px(20);
        addView(dotContainer, dotParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot on the item now shown, after reducing the position
                // modulo the list size.
                updateDots(position);
            }
        });
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setViewPagerHolder(ViewPagerHolder<T> viewPagerHolder) {
        this.viewPagerHolder = viewPagerHolder;
    }

    public void setCircleable(boolean circleable) {
        this.circleable = circleable;
    }

    public void setDotViewBackground(Drawable normal, Drawable highlight) {
        this.normalDot = normal;
        this.highlightDot = highlight;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Adds one plain 8 dp View per item with 4 dp on each side; their backgrounds are set only
        // in updateDays.
        dotContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(8), dp2px(8));
            params.leftMargin = params.rightMargin = dp2px(4);
            dotContainer.addView(new View(getContext()), params);
        }
        // A new adapter on every call makes the pager drop its old pages and count again.
        viewPager.setAdapter(new BannerAdapter());
        // Starts in the middle: 3 items give 3 * 100 / 2 = 150, and 150 % 3 = 0, so the first item
        // shows with 150 pages to swipe back. Without looping, or with one item, the pager starts
        // at 0.
        viewPager.setCurrentItem(isLooping() ? data.size() * LOOP_FACTOR / 2 : 0, false);
        // Sets the dots directly for the starting page instead of relying on the page listener.
        updateDots(viewPager.getCurrentItem());
    }

    private boolean isLooping() {
        return circleable && data.size() > 1;
    }

    private void updateDots(int position) {
        // Prevents the modulo below from dividing by zero when setData got null or an empty list.
        if (data.isEmpty()) {
            return;
        }
        int current = position % data.size();
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            Drawable dot = i == current ? highlightDot : normalDot;
            // Each dot gets its own Drawable built from the shared constant state, since one
            // instance cannot be the background of several views. A null drawable leaves that dot
            // without a background.
            dotContainer.getChildAt(i).setBackground(dot == null ? null : dot.getConstantState().newDrawable());
        }
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.625, 20 dp gives 52.5 + 0.5, which truncates
        // to 53 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Looping pages repeat the list; otherwise there is one page per item, and an empty
            // list gives 0, so no page is ever instantiated.
            return isLooping() ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the pager position back to the list, e.g. position 151 with 3 items gives index
            // 1.
            int index = position % data.size();
            int viewType = viewPagerHolder.getViewType(index);
            // getContext() is cast to Activity, so this view must be created with an Activity
            // context.
            View view = viewPagerHolder.initViewOfPage((Activity) getContext(), this, viewType);
            viewPagerHolder.fillData(view, data.get(index), index, viewType);
            container.addView(view);
            // The page view itself serves as the key object, which isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * All three callbacks receive the list index, never the virtual pager position.
     */
    public interface ViewPagerHolder<T> {
        View initViewOfPage(Activity context, PagerAdapter adapter, int viewType);

        void fillData(View view, T item, int position, int viewType);

        int getViewType(int position);
    }
}

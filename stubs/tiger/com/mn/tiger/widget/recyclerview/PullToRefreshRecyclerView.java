// Stand-in for the tiger framework (com.mn.tiger): a TGRecyclerView with pull-down refresh and pull-up load-more.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;

public class PullToRefreshRecyclerView extends FrameLayout implements IPullToRefreshView {

    protected final TGRecyclerView recyclerView;
    private final View headerView;
    private final View footView;
    private final int touchSlop;
    private final int pullThreshold;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener onRefreshListener;
    /** True from the start of a refresh or load-more until onRefreshComplete. */
    private boolean refreshing;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = DisplayUtils.dip2px(context, 48);
        recyclerView = new TGRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerView = new ProgressBar(context);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        footView = new ProgressBar(context);
        footView.setVisibility(GONE);
        addView(footView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footView.setVisibility(GONE);
    }

    /** Accepted for compatibility: this stand-in always draws the system spinner, whatever the style id. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The footer shown while more rows are loading. */
    public View getFootView() {
        return footView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** A vertical LinearLayoutManager is used unless another is set. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnItemClickListener(TGRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private void startRefresh() {
        if (refreshing || mode == Mode.DISABLED) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh();
        }
    }

    private void startLoadMore() {
        if (refreshing || mode != Mode.BOTH) {
            return;
        }
        refreshing = true;
        footView.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onPullUpToRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY() - downY;
                if (!refreshing && mode != Mode.DISABLED) {
                    if (distance > touchSlop && !recyclerView.canScrollVertically(-1)) {
                        pullDirection = 1;
                    } else if (distance < -touchSlop && mode == Mode.BOTH && !recyclerView.canScrollVertically(1)) {
                        pullDirection = -1;
                    }
                }
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDirection == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (Math.abs(event.getY() - downY) >= pullThreshold) {
                if (pullDirection > 0) {
                    startRefresh();
                } else {
                    startLoadMore();
                }
            }
            pullDirection = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pullDirection = 0;
        }
        return true;
    }
}

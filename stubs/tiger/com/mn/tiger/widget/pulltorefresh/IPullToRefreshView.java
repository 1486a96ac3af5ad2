// Stand-in for the tiger framework (com.mn.tiger): contract of the pull-to-refresh views.
package com.mn.tiger.widget.pulltorefresh;

public interface IPullToRefreshView {

    enum Mode {
        /** Pull down to refresh and pull up to load more. */
        BOTH,
        /** Pull down to refresh only. */
        PULL_FROM_START,
        /** No pulling. */
        DISABLED
    }

    interface OnRefreshListener {
        /** Reload from the first page. */
        void onPullDownToRefresh();

        /** Load the next page. */
        void onPullUpToRefresh();
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Ends a refresh or load-more started by a pull. */
    void onRefreshComplete();
}

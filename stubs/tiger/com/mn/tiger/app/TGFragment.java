// Stand-in for the tiger framework (com.mn.tiger): fragment base with its own navigation bar above a content panel.
package com.mn.tiger.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.TGNavigationBar;

import retrofit2.Call;
import retrofit2.Callback;

public class TGFragment extends Fragment {

    private TGNavigationBar navigationBar;
    private boolean navigationBarVisible = true;

    /** Builds bar + panel, asks onCreateView(inflater, bundle) for the content, then runs the style hooks. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new TGNavigationBar(activity);
        navigationBar.setVisibility(navigationBarVisible ? View.VISIBLE : View.GONE);
        root.addView(navigationBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 48)));
        FrameLayout panelLayout = new FrameLayout(activity);
        root.addView(panelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View content = onCreateView(inflater, savedInstanceState);
        if (content != null) {
            panelLayout.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initNavigationResource(navigationBar);
        initPanelLayout(panelLayout);
        return root;
    }

    /** Hook: the fragment's content view; the navigation bar already exists when it runs. */
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    /** Hook: style the navigation bar. */
    protected void initNavigationResource(TGNavigationBar navigationBar) {
    }

    /** Hook: adjust the panel that holds the content view. */
    protected void initPanelLayout(FrameLayout panelLayout) {
    }

    /** Null until the view is created. */
    public TGNavigationBar getNavigationBar() {
        return navigationBar;
    }

    /** May be called before the view exists; the setting is applied when the bar is created. */
    public void setNavigationBarVisible(boolean visible) {
        navigationBarVisible = visible;
        if (navigationBar != null) {
            navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Runs the call through the host screen, which cancels it when destroyed. */
    @SuppressWarnings("unchecked")
    protected void enqueue(Call call, Callback callback) {
        if (getActivity() instanceof TGActionBarActivity) {
            ((TGActionBarActivity) getActivity()).enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }
}

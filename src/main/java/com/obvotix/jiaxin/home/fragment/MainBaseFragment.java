/*
 * Base for home-screen fragments that make data loading depend on login. Each time the fragment
 * becomes visible, whether for the first time or again, prepareLoad asks MikaAuthorization whether
 * the host activity is authorized. If it is not, it hands off to MainActivity.startLogin;
 * otherwise it calls the subclass's loadData. The loading-dialog helpers forward to the host only
 * when it is a BaseActivity.
 */
package com.obvotix.jiaxin.home.fragment;

import android.app.Activity;

import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.home.MainActivity;

/**
 * 主页 fragment
 */
public abstract class MainBaseFragment extends BaseLazyFragment {

    private static final String TAG = MainBaseFragment.class.getSimpleName();

    /**
     * 是否已经加载
     */
    protected boolean isDataLoaded;

    /**
     * 登录
     */
    protected void startLogin() {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, and instanceof is false for null,
        // so outside a MainActivity this method silently does nothing.
        if (!(activity instanceof MainActivity)) return;
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.startLogin();
    }

    /**
     * Called only from prepareLoad, and only after the authorization check has passed.
     */
    public abstract void loadData();

    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        isDataLoaded = dataLoaded;
    }

    /**
     * 首次可见
     */
    @Override
    public void onFirstUserVisible() {
        prepareLoad();
    }

    /**
     * 再次可见
     */
    @Override
    public void onUserVisible() {
        // Runs on every re-show, so loadData is called each time the page comes back. Subclasses
        // can use isDataLoaded to skip repeated work.
        prepareLoad();
    }

    /**
     * 首次不可见
     */
    @Override
    public void onFirstUserInvisible() {
        // no-op
    }

    /**
     * 不可见
     */
    @Override
    public void onUserInvisible() {
        // no-op
    }

    /**
     * 处理装载：未登录时跳转登录，否则加载数据
     */
    protected void prepareLoad() {
        if (!MikaAuthorization.getSingleInstance().checkHasAuthorized(getActivity())) {
            startLogin();
        } else {
            loadData();
        }
    }

    protected void showLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = ((BaseActivity) getActivity());
            activity.showLoadingDialog();
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = ((BaseActivity) getActivity());
            activity.dismissLoadingDialog();
        }
    }
}

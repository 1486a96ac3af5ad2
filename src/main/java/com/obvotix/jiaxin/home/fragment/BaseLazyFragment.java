/*
 * Turns hide/show and pause/resume into four visibility callbacks, telling the first appearance
 * and the first disappearance apart from later ones. All four lifecycle hooks funnel into
 * dispatchVisible, which ignores repeats of the current state.
 */
package com.obvotix.jiaxin.home.fragment;

import android.os.Bundle;

import com.obvotix.jiaxin.app.BaseFragment;

/**
 * 懒加载 fragment：宿主用 FragmentTransaction 的 show/hide 切换页面（onHiddenChanged），
 * 宿主 activity 暂停/恢复时也视为不可见/可见。视图创建之前不回调。
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isUserVisible;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden changes before this point are ignored; the hidden flag is checked here instead,
        // so a fragment hidden before its activity is created does not report visible.
        isPrepared = true;
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次 onResume 紧跟 onActivityCreated，已可见时 dispatchVisible 不再重复回调
        if (isPrepared && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment is already invisible, so pausing it sends nothing.
        if (isPrepared && !isHidden()) {
            dispatchVisible(false);
        }
    }

    private void dispatchVisible(boolean visible) {
        // Because repeats are dropped, a run of create, resume, pause and resume yields
        // onFirstUserVisible, nothing, onFirstUserInvisible, then onUserVisible.
        if (visible == isUserVisible) {
            return;
        }
        isUserVisible = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }

    /** 第一次对用户可见，适合首次加载数据 */
    public abstract void onFirstUserVisible();

    /** 再次对用户可见 */
    public abstract void onUserVisible();

    /** 第一次对用户不可见 */
    public abstract void onFirstUserInvisible();

    /** 再次对用户不可见 */
    public abstract void onUserInvisible();
}

// Stand-in for the XM camera SDK: spins a LoadingView.
package com.xm.ui.widget.rotateloadingview.animcontroller;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.xm.ui.widget.listener.IAnimController;
import com.xm.ui.widget.rotateloadingview.LoadingView;

public class RotateAnimController implements IAnimController<LoadingView> {
    private LoadingView loadingView;
    private RotateAnimation animation;

    @Override
    public void createAnim(LoadingView view) {
        loadingView = view;
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void startAnim() {
        loadingView.startAnimation(animation);
    }

    @Override
    public void stopAnim() {
        loadingView.clearAnimation();
    }

    @Override
    public LoadingView getLoadingView() {
        return loadingView;
    }
}

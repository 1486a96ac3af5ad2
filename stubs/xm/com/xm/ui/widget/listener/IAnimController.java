// Stand-in for the XM camera SDK: drives the animation of a loading view.
package com.xm.ui.widget.listener;

import android.view.View;

public interface IAnimController<T extends View> {
    void createAnim(T view);

    void startAnim();

    void stopAnim();

    T getLoadingView();
}

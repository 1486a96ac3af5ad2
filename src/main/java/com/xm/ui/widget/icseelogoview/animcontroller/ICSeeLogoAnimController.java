/*
 * Plays a looping GIF loading indicator: createAnim binds the view and loads gif_loading, after
 * which startAnim and stopAnim control that drawable.
 */
package com.xm.ui.widget.icseelogoview.animcontroller;

import com.xm.ui.widget.listener.IAnimController;

import demo.xm.com.libxmfunsdk.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ICSeeLogoAnimController implements IAnimController<GifImageView> {
    /**
     * Null until createAnim runs, so startAnim and stopAnim require createAnim to be called first.
     */
    private GifImageView icSeeLogoView;

    @Override
    public void createAnim(GifImageView view) {
        this.icSeeLogoView = view;
        this.icSeeLogoView.setImageResource(R.drawable.gif_loading);
    }

    @Override
    public void startAnim() {
        // The cast expects the drawable set in createAnim; if the view has no drawable,
        // getDrawable returns null and nothing starts.
        GifDrawable gifDrawable = (GifDrawable) icSeeLogoView.getDrawable();
        if (gifDrawable != null) {
            // A loop count of 0 loops the animation forever
            gifDrawable.setLoopCount(0);
            gifDrawable.start();
        }
    }

    @Override
    public void stopAnim() {
        GifDrawable gifDrawable = (GifDrawable) icSeeLogoView.getDrawable();
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public GifImageView getLoadingView() {
        return this.icSeeLogoView;
    }
}

/*
 * Base fragment on the tiger TGFragment. It styles the navigation bar to match BaseActivity and
 * gives the panel a white background. It also offers toast and keyboard helpers and hands Retrofit
 * calls to the host activity's enqueue.
 */
package com.obvotix.jiaxin.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.obvotix.jiaxin.R;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGFragment;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BaseFragment extends TGFragment {

    @Override
    protected void initNavigationResource(TGNavigationBar naviBar) {
        naviBar.setBackgroundResource(R.color.color_val_1989fa);
        // Converted to sp because setTextSize(float) takes sp; the title here is slightly larger
        // than BaseActivity's 34pt one.
        naviBar.getMiddleTextView().setTextSize(DisplayUtils.px2sp(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.text_size_36pt)));
        naviBar.getMiddleTextView().setTextColor(getResources().getColor(R.color.white));
        naviBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.white));
        naviBar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes the fragment is attached; getActivity() is null otherwise.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void initPanelLayout(FrameLayout parentPanelLayout) {
        super.initPanelLayout(parentPanelLayout);
        parentPanelLayout.setBackgroundColor(Color.WHITE);
    }

    public void showToast(int id) {
        ToastUtils.showToast(getActivity(), id);
    }

    public void showToast(String content) {
        ToastUtils.showToast(getActivity(), content);
    }

    protected void closeInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips keyboard visibility, so this closes the keyboard only when it is
        // currently shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * When the host is not a TGActionBarActivity, or is null, the call is never enqueued and the
     * callback never runs.
     */
    protected void enqueue(Call call, Callback callback) {
        Activity activity = getActivity();
        if (activity instanceof TGActionBarActivity) {
            ((TGActionBarActivity) activity).enqueue(call, callback);
        }
    }
}

/*
 * Builds, on each onCreateDialog, a title-less Dialog whose only content is a spinning
 * ProgressBar.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：透明背景上的转圈进度条，点击外部不消失。
 */
public class LoadingAnimationDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(getActivity()));
        dialog.setCanceledOnTouchOutside(false);
        // The transparent window background removes the default dialog frame, so only the spinner
        // shows. Refusing outside touches does not stop the Back key from cancelling.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}

/*
 * Shows a centered, non-cancelable dialog from mika_tips_dialog with a title, a tip text and a
 * single button whose tap is forwarded to OnDialogClickListener.onConfirmClick. Views are bound in
 * initView during construction, so the setters can be called right after the dialog is created.
 * The listener has to be registered through onDialogClickListener before the button is tapped,
 * because onClick uses it without a null check.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.mn.tiger.utility.DisplayUtils;

public class TipsDialog extends Dialog {

    private Context context;
    private OnDialogClickListener listener;

    public TipsDialog(Context context) {
        this(context, R.style.MyDialogStyle);
        initView();
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mika_tips_dialog, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // The back key cannot close the dialog, so it stays open until it is dismissed by code.
        setCancelable(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(DisplayUtils.dip2px(context, 10), 0,
                DisplayUtils.dip2px(context, 10), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width fills the parent, less the horizontal decor padding set above, and the height
        // wraps the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    void onClick(View view) {
        if (view.getId() == R.id.tv_mi_confirm) {
            listener.onConfirmClick();
        }
    }

    /**
     * Accepts styled text, such as parsed HTML, and keeps its spans.
     */
    public void setTips(Spanned tips) {
        mDialogDesc.setText(tips);
    }

    public void onDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    TextView mBtnTextTV;
    TextView mDialogDesc;
    TextView mTitle;

    public interface OnDialogClickListener {
        void onConfirmClick();
    }

    public void setTips(String tips) {
        mDialogDesc.setText(tips);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setButtonText(String buttonText) {
        // A null button text is ignored and the layout's own text is kept.
        if (buttonText != null) {
            mBtnTextTV.setText(buttonText);
        }
    }
}

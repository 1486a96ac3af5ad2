/*
 * Builds a centered dialog from mika_modify_device_name_dialog with a title, a description, one
 * text field and cancel/confirm buttons, and reports button taps to an OnDialogClickListener. The
 * constructors inflate and bind the views, then size the window. Callers register the listener
 * through OnDialogClickListener(listener) and may replace the texts with the setters, which need
 * the matching views to exist in the layout. A confirm tap hands the field's current text to
 * onConfirmClick.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.utility.DisplayUtils;

public class ModifyDeviceNameDialog extends Dialog{
    private Context context;
    private OnDialogClickListener listener;


    public ModifyDeviceNameDialog(Context context) {
        this(context, R.style.MyDialogStyle);
        this.context = context;
        initView();
    }

    public ModifyDeviceNameDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mika_modify_device_name_dialog, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(rootView);
        // Binding fills mTitle, mDescriptionTV, mCancelTV, mConfirmTV and etPwd and wires both
        // buttons to onClick; the setters below depend on these fields.
        ButterKnife.bind(this, rootView);
        dialogWindow.getDecorView().setPadding(DisplayUtils.dip2px(context, 10), 0,
                DisplayUtils.dip2px(context, 10), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // When isScreenOriatationPortrait returns true the width fills the parent, otherwise it is
        // fixed at dip2px(context, 400); the height always wraps the content.
        if (CommonUtils.isScreenOriatationPortrait(context)) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = DisplayUtils.dip2px(context, 400);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reached through the bound click listeners. listener is called without a null check, so it
     * must be registered before either button is tapped.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                listener.onConfirmClick(etPwd.getText().toString());

                break;
            case R.id.tv_cancel:
                listener.onCancelClick();
                break;
        }
    }

    public void OnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    TextView mCancelTV;
    TextView mConfirmTV;
    TextView mDescriptionTV;
    TextView mTitle;
    EditText etPwd;

    public void setCancelText(String cancelText) {
        mCancelTV.setText(cancelText);
    }


    public void setConfirmText(String confirmText) {
        mConfirmTV.setText(confirmText);
    }

    public void setDescription(String description) {
        mDescriptionTV.setText(description);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public TextView getmDescriptionTV() {
        return mDescriptionTV;
    }

    public interface OnDialogClickListener {
        void onCancelClick();

        void onConfirmClick(String password);
    }

}

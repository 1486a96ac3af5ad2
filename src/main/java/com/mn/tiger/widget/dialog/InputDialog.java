/*
 * Builds a centered dialog with a title, a description, a text field and cancel/confirm buttons,
 * and passes each button tap, with the typed text on confirm, to a registered callback. Every
 * constructor reaches the theme constructor, which runs initView; the two shorter ones then run
 * initView again, inflating a fresh content view. A constructor description is kept in a field and
 * shown only in onCreate, while the setters write straight into the current views.
 */
package com.mn.tiger.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mn.tiger.R;
import com.mn.tiger.utility.DisplayUtils;

public class InputDialog extends Dialog implements View.OnClickListener {
    private Context context;

    TextView mTitle;
    TextView mDescriptionTV;
    TextView mCancelTV;
    TextView mConfirmTV;
    EditText etPwd;

    private OnDialogClickListener listener;

    private String description;

    public InputDialog(Context context) {
        this(context, R.style.TigerBaseDialog);
        initView();
    }

    public InputDialog(Context context, String descrpition) {
        this(context, R.style.TigerBaseDialog);
        // Storing this after the first inflation still works, because the field is only read in
        // onCreate when the dialog is first shown.
        this.description = descrpition;
        initView();
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        initView();
    }

    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tiger_input_dialog, null);
        mTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mDescriptionTV = (TextView) rootView.findViewById(R.id.tv_confirm_desc);
        mCancelTV = (TextView) rootView.findViewById(R.id.tv_cancel);
        mConfirmTV = (TextView) rootView.findViewById(R.id.tv_confirm);
        etPwd = (EditText) rootView.findViewById(R.id.et_pwd);

        mCancelTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        // The decor view gets equal left and right padding, the width is whatever dip2px returns
        // for 400, and the height wraps the content.
        dialogWindow.getDecorView().setPadding(DisplayUtils.dip2px(context, 10), 0, DisplayUtils.dip2px(context, 10), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) DisplayUtils.dip2px(context, 400);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(description)) {
            mDescriptionTV.setText(description);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The dialog is not dismissed here, so closing it is left to the callback, which must be
        // registered before any tap.
        if (id == R.id.tv_confirm) {
            listener.onConfirmClick(etPwd.getText().toString());
        } else if (id == R.id.tv_cancel) {
            listener.onCancelClick();
        }
    }


    public void OnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setCancelText(String text) {
        mCancelTV.setText(text);
    }

    public void setConfirmText(String text) {
        mConfirmTV.setText(text);
    }

    /**
     * If this is called before the first show, onCreate then replaces it with a non-empty
     * constructor description.
     */
    public void setDescription(String text) {
        mDescriptionTV.setText(text);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public interface OnDialogClickListener {
        void onConfirmClick(String pwd);

        void onCancelClick();
    }

    public TextView getmDescriptionTV() {
        return mDescriptionTV;
    }
}

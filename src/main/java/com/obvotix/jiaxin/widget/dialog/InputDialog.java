/*
 * Centered dialog that asks for a password: it shows a title, an optional description, a text
 * input and cancel and confirm buttons. Construction inflates and binds the layout and sizes the
 * window by orientation. A description given to the constructor is applied in onCreate, on first
 * show. On confirm, the current input text goes to the OnDialogClickListener, which must be set
 * before the buttons are used.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.annotation.SuppressLint;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.utility.DisplayUtils;

public class InputDialog extends Dialog {

    private Context context;
    private OnDialogClickListener listener;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_confirm_desc)
    TextView mDescriptionTV;
    @BindView(R.id.tv_cancel)
    TextView mCancelTV;
    @BindView(R.id.tv_confirm)
    TextView mConfirmTV;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private String description;

    public InputDialog(Context context) {
        this(context, R.style.MyDialogStyle);
        initView();
    }

    /**
     * The delegated constructor runs initView before description is assigned, which is why
     * onCreate applies it.
     */
    public InputDialog(Context context, String description) {
        this(context, R.style.MyDialogStyle);
        this.description = description;
        initView();
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * Binding must follow setContentView so ButterKnife can find the ids. Portrait uses the full
     * width and landscape fixes it at 400 dp, with 10 dp of side padding either way.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mika_input_dialog, null);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(view);
        ButterKnife.bind(this, view);
        // 设置左右留白
        window.getDecorView()
                .setPadding(DisplayUtils.dip2px(context, 10), 0, DisplayUtils.dip2px(context, 10), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        if (CommonUtils.isScreenOriatationPortrait(context)) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = DisplayUtils.dip2px(context, 400);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty description keeps the layout's default text.
        if (!TextUtils.isEmpty(description)) {
            mDescriptionTV.setText(description);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View v) {
        // Confirm reads etPwd at tap time, so an empty field passes an empty string, not null.
        switch (v.getId()) {
            case R.id.tv_cancel:
                // 取消
                listener.onCancelClick();
                break;
            case R.id.tv_confirm:
                // 确定
                listener.onConfirmClick(etPwd.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this sets the listener, and a later call replaces the earlier one.
     */
    public void OnDialogClickListener(OnDialogClickListener click) {
        this.listener = click;
    }

    public interface OnDialogClickListener {

        /**
         * 取消
         */
        void onCancelClick();

        /**
         * 确定
         */

        void onConfirmClick(String pwd);
    }

    public void setCancelText(String text) {
        mCancelTV.setText(text);
    }

    public void setConfirmText(String text) {
        mConfirmTV.setText(text);
    }

    /**
     * Sets the view directly and works as soon as the constructor returns; if the layout lacks the
     * optional title or description, these setters have no view to write to.
     */
    public void setDescription(String description) {
        mDescriptionTV.setText(description);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public TextView getmDescriptionTV() {
        return mDescriptionTV;
    }
}

/*
 * Centered confirmation dialog with a title, description text and cancel and confirm buttons.
 * Construction inflates the layout, binds the views with ButterKnife and sizes the window. A
 * description passed to the constructor is written to its view in onCreate, on first show. Button
 * taps reach onClick through the binder and go to the single OnDialogClickListener, which must be
 * set before the user can tap.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.utility.DisplayUtils;

public class ConfirmDialog extends Dialog {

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

    private String description;

    public ConfirmDialog(Context context) {
        this(context, R.style.MyDialogStyle);
        initView();
    }

    /**
     * The chained constructor has already run initView by the time description is stored, so the
     * text is applied later in onCreate.
     */
    public ConfirmDialog(Context context, String description) {
        this(context, R.style.MyDialogStyle);
        this.description = description;
        initView();
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * setContentView must come before ButterKnife.bind, because binding searches the inflated view
     * for its ids. Portrait gets full width; any other orientation gets a fixed 400 dp width, so
     * the dialog does not stretch across a wide screen.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mika_confirm_dialog, null);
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
        // A null or empty description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(description)) {
            mDescriptionTV.setText(description);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View v) {
        // A listener must have been set through OnDialogClickListener before either button is
        // tapped; ids other than the two buttons are ignored.
        switch (v.getId()) {
            case R.id.tv_cancel:
                // 取消
                listener.onCancelClick();
                break;
            case R.id.tv_confirm:
                // 确定
                listener.onConfirmClick();
                break;
            default:
                break;
        }
    }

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

        void onConfirmClick();
    }

    public void setCancelText(String text) {
        mCancelTV.setText(text);
    }

    public void setConfirmText(String text) {
        mConfirmTV.setText(text);
    }

    /**
     * Writes straight to the view, unlike the constructor's description, so it works as soon as
     * the constructor returns; mTitle and mDescriptionTV stay null if the layout lacks those
     * optional views.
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

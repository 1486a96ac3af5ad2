/*
 * Centered dialog for entering an amount: it shows a description line and an EditText, and reports
 * cancel or confirm taps to an OnDialogClickListener. The constructors inflate the layout, bind it
 * and size the window to full width. Callers read the entered amount through getmAmountCurrency,
 * since the confirm callback carries no value.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.mn.tiger.utility.DisplayUtils;

public class ConvertMiCurrencyDialog extends Dialog {

    private Context context;
    private OnDialogClickListener listener;
    @BindView(R.id.tv_desc)
    TextView mDesc;
    @BindView(R.id.et_amount_mi_curency)
    EditText mAmountCurrency;

    public ConvertMiCurrencyDialog(Context context) {
        this(context, R.style.MyDialogStyle);
        initView();
    }

    public ConvertMiCurrencyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * The decor view gets 10 dp of padding on each side so the full-width window keeps a margin
     * from the screen edges; unlike the confirm dialog, the width does not depend on orientation.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mika_convert_mi_currency_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置左右留白
        window.getDecorView()
                .setPadding(DisplayUtils.dip2px(context, 10), 0, DisplayUtils.dip2px(context, 10), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_mi_currency_cancel, R.id.tv_mi_currency_confirm})
    void onClick(View v) {
        // A listener must be set through OnDialogClickListener before a button is tapped; other
        // ids fall through to the empty default.
        switch (v.getId()) {
            case R.id.tv_mi_currency_cancel:
                // 取消
                listener.onCancelClick();
                break;
            case R.id.tv_mi_currency_confirm:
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

    public void setDescription(String desc) {
        mDesc.setText(desc);
    }

    /**
     * Returns the bound input itself, so reading its text at confirm time gives the amount the
     * user typed.
     */
    public EditText getmAmountCurrency() {
        return mAmountCurrency;
    }
}

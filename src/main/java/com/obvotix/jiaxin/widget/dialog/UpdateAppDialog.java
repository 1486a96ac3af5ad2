/*
 * Shows a centered, non-cancelable update prompt from update_app_dialog. When given an
 * AppVersionInfo, it fills in the title and details and hides the cancel option for forced
 * updates. Confirm taps reach OnDialogClickListener.onConfirmClick, while cancel and close taps
 * both reach onCancelClick. The listener is registered through OnDialogClickListener(listener) and
 * must be set before any tap, and the text setters overwrite whatever initView applied.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.splash.data.AppVersionInfo;
import com.mn.tiger.utility.DisplayUtils;

public class UpdateAppDialog extends Dialog {

    private Context context;
    private AppVersionInfo appVersionInfo;
    private OnDialogClickListener listener;

    public UpdateAppDialog(Context context) {
        this(context, R.style.MyDialogStyle);
        initView();
    }

    public UpdateAppDialog(Context context, AppVersionInfo appVersionInfo) {
        this(context, R.style.MyDialogStyle);
        // The delegated constructor already ran initView while appVersionInfo was still null, so
        // that pass stopped early. The call below inflates and binds again with the info set.
        this.appVersionInfo = appVersionInfo;
        initView();
    }

    public UpdateAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }


    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.update_app_dialog, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        setCancelable(false);
        dialogWindow.getDecorView().setPadding(DisplayUtils.dip2px(context, 10), 0,
                DisplayUtils.dip2px(context, 10), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        // Without version info, the layout's own texts and visibilities are kept.
        if (appVersionInfo == null) {
            return;
        }
        // A null or empty title hides the title view instead of showing a blank one, and the
        // details get the same treatment below.
        if (!TextUtils.isEmpty(appVersionInfo.getUpdateLogTitle())) {
            mTitle.setText(appVersionInfo.getUpdateLogTitle());
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(appVersionInfo.getUpdateLogDetail())) {
            mDescriptionTV.setText(appVersionInfo.getUpdateLogDetail());
            mDescriptionTV.setVisibility(View.VISIBLE);
        } else {
            mDescriptionTV.setVisibility(View.GONE);
        }

        // When getIsForce() is 1, the cancel button and its divider are hidden; any other value,
        // for example 0, shows both of them.
        if (appVersionInfo.getIsForce()==1) {
            mCancelTV.setVisibility(View.GONE);
            mSpaceLineV.setVisibility(View.GONE);
        } else {
            mCancelTV.setVisibility(View.VISIBLE);
            mSpaceLineV.setVisibility(View.VISIBLE);
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                listener.onConfirmClick();
                break;
            case R.id.tv_cancel:
            // Close falls through to the cancel case, so both report onCancelClick.
            case R.id.iv_close:
                listener.onCancelClick();
            break;

        }
    }

    public void OnDialogClickListener(UpdateAppDialog.OnDialogClickListener listener) {
        this.listener = listener;
    }


    TextView mCancelTV;
    TextView mConfirmTV;
    TextView mDescriptionTV;
    TextView mTitle;
    View mSpaceLineV;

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


    public interface OnDialogClickListener {
         void onCancelClick();

         void onConfirmClick();
    }
}

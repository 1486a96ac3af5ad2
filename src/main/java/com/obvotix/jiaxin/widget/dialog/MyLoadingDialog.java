/*
 * Wraps an Android Dialog as a loading indicator that implements ILoadingDlg, with a frame for an
 * animation view supplied by an IAnimController, a prompt text and a close icon. getInstance keeps
 * one shared instance tied to a context and rebuilds it when called with a different one, while
 * getNewInstance returns an unshared instance. embedAnimation chooses the controller, and show
 * attaches its loading view and starts the animation before displaying the dialog. dismiss and
 * destroy stop the animation, and destroy also clears the shared instance so the next getInstance
 * builds a fresh one.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.sdk.bean.StringUtils;
import com.obvotix.jiaxin.R;
import com.xm.ui.widget.dialog.ILoadingDlg;
import com.xm.ui.widget.listener.IAnimController;

/**
 * 加载等待窗口
 */
public class MyLoadingDialog implements ILoadingDlg {
    /**
     * Called only from this class's dismiss(), which the close icon uses; the back key cancels
     * mDialog itself without going through that method.
     */
    private OnDialogDismissListener dismissListener;
    private View contentView = null;
    private FrameLayout mLoadingLayout;
    private TextView promptTv;
    private DisplayMetrics dm;
    private Dialog mDialog;
    /**
     * Shared instance handed out by getInstance and cleared by destroy; being static, it outlives
     * any single caller.
     */
    private static MyLoadingDialog mInstance;
    private ImageView closeIv;

    public OnDialogDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 获取实例
     *
     * @param context context
     * @return MyLoadingDialog
     */
    public static MyLoadingDialog getInstance(Context context) {
        try {
            if (null == mInstance) {
                mInstance = new MyLoadingDialog(context);
            } else {
                // The dialog's context wraps the one given to init, so its base context is
                // compared with the caller's. A different context, such as a new activity, makes
                // the old dialog get destroyed and replaced.
                Context contextDialog = ((ContextWrapper) mInstance.getDialog()
                        .getContext()).getBaseContext();
                if (!contextDialog.equals(context)) {
                    mInstance.destroy();
                    mInstance = new MyLoadingDialog(context);
                }
            }
        } catch (Exception e) {
            // Any failure in the check above, such as a null dialog left behind by a null context,
            // falls back to building a new instance.
            e.printStackTrace();
            mInstance = new MyLoadingDialog(context);
        }

        return mInstance;
    }

    /**
     * 获取新实例
     *
     * @param context context
     * @return MyLoadingDialog
     */
    public static MyLoadingDialog getNewInstance(Context context) {
        try {
            return new MyLoadingDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only when construction throws.
        return null;
    }

    private MyLoadingDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        // With no context nothing is built and mDialog stays null, so show(), dismiss(),
        // setCancelable and setCanceledOnTouchOutside skip their work.
        if (null == context) {
            return;
        }
        mDialog = new Dialog(context, R.style.custom_dialog);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.my_loading_dialog, null);
        mLoadingLayout = (FrameLayout) contentView.findViewById(R.id.loadingLayout);
        promptTv = (TextView) contentView.findViewById(R.id.promptTV);
        closeIv = (ImageView) contentView.findViewById(R.id.iv_close);
        //处理动画层
        mLoadingLayout.setMinimumHeight(40);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        // The back key may close the dialog but an outside tap may not, until the setters below
        // change this.
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // context must be an Activity, whose display metrics give the screen width. The dialog
        // takes 40% of it, so a screen 1080 px wide gives 432 px.
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        params.width = (int) (dm.widthPixels * 0.4);
        dialogWindow.setAttributes(params);
        // The close icon goes through dismiss(), so the animation stops and dismissListener is
        // told.
        closeIv.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void show(String message) {
        try {
            // The controller's loading view is added when the frame is empty and swapped in when a
            // different view occupies it, so a newly embedded controller's view replaces the old
            // one.
            if (null != iAnimController) {
                View loadingView = iAnimController.getLoadingView();
                if (null != loadingView) {
                    if (mLoadingLayout.getChildCount() == 0) {
                        mLoadingLayout.addView(loadingView);
                    } else if (!loadingView.equals(mLoadingLayout.getChildAt(0))) {
                        mLoadingLayout.removeAllViews();
                        mLoadingLayout.addView(loadingView);
                    }
                }
                iAnimController.startAnim();
            }
            // Text that is only whitespace counts as empty: for example "  " hides the prompt
            // instead of showing a blank line.
            if (null == message || message.length() <= 0 || message.trim().equals("") || promptTv == null) {
                promptTv.setVisibility(View.GONE);
            } else {
                promptTv.setVisibility(View.VISIBLE);
                promptTv.setText(message);
            }
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IAnimController iAnimController;

    @Override
    public void embedAnimation(IAnimController iAnimController) {
        // A null controller is ignored. A new controller is also ignored when both it and the
        // current one have loading views and StringUtils.contrast returns true for their simple
        // class names; otherwise it replaces the current controller.
        if (iAnimController != null) {
            if (this.iAnimController != null) {
                View newLoadingView = iAnimController.getLoadingView();
                View currentLoadingView = this.iAnimController.getLoadingView();
                if (newLoadingView != null && currentLoadingView != null) {
                    String newViewName = newLoadingView.getClass().getSimpleName();
                    String currentViewName = currentLoadingView.getClass().getSimpleName();
                    if (StringUtils.contrast(newViewName, currentViewName)) {
                        return;
                    }
                }
            }
            this.iAnimController = iAnimController;
        }
    }

    @Override
    public void show() {
        // Unlike show(String), an occupied frame is left as it is, and the prompt always shows the
        // Waiting string.
        if (null != mDialog) {
            try {
                if (null != iAnimController) {
                    View loadingView = iAnimController.getLoadingView();
                    if (null != loadingView) {
                        if (mLoadingLayout.getChildCount() == 0) {
                            mLoadingLayout.addView(loadingView);
                        }
                    }
                    iAnimController.startAnim();
                }
                promptTv.setVisibility(View.VISIBLE);
                promptTv.setText(R.string.Waiting);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (null != mDialog) {
            try {
                if (null != iAnimController) {
                    iAnimController.stopAnim();
                }
                // The listener runs before the dialog is actually dismissed.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 设置窗口以外是否可点击
     *
     * @param canceledOnTouchOutside boolean
     */
    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (null != mDialog) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置窗口能否取消（取消：调用back）
     *
     * @param cancelable boolean
     */
    @Override
    public void setCancelable(boolean cancelable) {
        if (null != mDialog) {
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * 销毁实例
     */
    @Override
    public void destroy() {
        // The animation is stopped and the dialog dismissed only if it is showing. The dialog is
        // then dropped, so show() on this object does nothing afterwards.
        try {
            if (null != mDialog) {
                if (mDialog.isShowing()) {
                    if (null != iAnimController) {
                        iAnimController.stopAnim();
                    }
                    mDialog.dismiss();
                }
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when this object came from getNewInstance and is not the shared one.
        mInstance = null;
    }

    /**
     * 是否为相同的提示框（引用的是否为同一个地址）
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSameDialog(Context context) {
        // Uses the same base-context comparison as getInstance, and returns false when no shared
        // instance exists.
        if (null != mInstance) {
            Context contextDialog = ((ContextWrapper) mInstance
                    .getDialog().getContext()).getBaseContext();
            return contextDialog.equals(context);
        }
        return false;
    }

    public void setPromptTextColor(int color) {
        promptTv.setTextColor(color);
    }

    public boolean isShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}

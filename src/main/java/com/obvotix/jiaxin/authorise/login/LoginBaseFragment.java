/*
 * Serves as the base for login screens. login() hides the soft keyboard, writes the credentials
 * into the shared MikaAuthorization singleton and starts authorization, with this fragment as the
 * IAuthorizeCallback. On success, onLoginSuccess gives the host activity result code 1101 and
 * finishes it. On an error a toast is shown and the host's loading dialog is dismissed; a cancel
 * only dismisses the dialog. These host steps run only when the activity is a TGActionBarActivity,
 * so other hosts get no result and no dismissal.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseFragment;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.ToastUtils;

/**
 * 登录相关Fragment的基类
 */
public abstract class LoginBaseFragment extends BaseFragment implements IAuthorizeCallback {

    @Override
    protected void initPanelLayout(FrameLayout layout) {
        // The panel layout from the superclass is kept, and only its background is made
        // transparent.
        super.initPanelLayout(layout);
        layout.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * 登录接口
     *
     * @param account
     * @param password
     * @param authorizeType
     */
    protected void login(String account, String password, int authorizeType) {
        // Needs the fragment to be attached and its view to exist, because hideKeyboard
        // dereferences both getActivity() and getView().
        hideKeyboard();
        // Account, password, type and factId are written into the shared singleton before
        // authorize(), so each login call overwrites the previous values.
        MikaAuthorization authorization = MikaAuthorization.getSingleInstance();
        authorization.setAccount(account);
        authorization.setPassword(password);
        authorization.setAuthorizeType(authorizeType);
        authorization.setFactId(getResources().getString(R.string.factId));
        // The fragment itself receives the outcome through onAuthorizeSuccess, onAuthorizeError or
        // onAuthorizeCancel.
        authorization.authorize(getActivity(), this);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly, so a
        // keyboard the user opened stays up.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //region :IAuthorizeCallback

    /**
     * 授权成功后执行登录成功的处理
     *
     * @param tgAuthorizeResult
     */
    @Override
    public void onAuthorizeSuccess(TGAuthorizeResult tgAuthorizeResult) {
        this.onLoginSuccess();
    }

    /**
     * @see IAuthorizeCallback#onAuthorizeError(int, String, String)
     */
    @Override
    public void onAuthorizeError(int code, String message, String detail) {
        // Every code, including the default, shows the message. The loading dialog is then
        // dismissed.
        switch (code) {
            case -100:
                ToastUtils.showToast(getActivity(), message);
                break;
            case -2:
                ToastUtils.showToast(getActivity(), message);
                break;
            case -1:
                ToastUtils.showToast(getActivity(), message);
                break;
            default:
                ToastUtils.showToast(getActivity(), message);
                break;
        }
        this.dismissLoadingDialog();
    }

    /**
     * @see IAuthorizeCallback#onAuthorizeCancel()
     */
    @Override
    public void onAuthorizeCancel() {
        this.dismissLoadingDialog();
    }


    //endregion


    protected void dismissLoadingDialog() {
        // Other host types are left alone, since the loading dialog is reached through
        // TGActionBarActivity.
        if (getActivity() instanceof TGActionBarActivity) {
            ((TGActionBarActivity) getActivity()).dismissLoadingDialog();
        }
    }

    /**
     * 登录成功后设置结果码并关闭当前Activity
     */
    protected void onLoginSuccess() {
        if (getActivity() instanceof TGActionBarActivity) {
            TGActionBarActivity activity = (TGActionBarActivity) getActivity();
            // The result is set before finish() so that the activity which started this screen
            // receives 1101 in its result callback.
            activity.setResult(1101);
            activity.finish();
        }
    }

    protected void openWXAuthorization() {
        if (getActivity() instanceof LoginActivity) {
            LoginActivity activity = (LoginActivity) getActivity();
        }
    }

    protected void openAlipayAuthorization() {
        if (getActivity() instanceof LoginActivity) {
            LoginActivity activity = (LoginActivity) getActivity();
        }
    }


}

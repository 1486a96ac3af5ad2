/*
 * Judges Retrofit responses and reacts to failures: the RESULT_CODE_RELOGIN_205 and
 * RESULT_CODE_RELOGIN_300 codes start a re-login through MikaAuthorization without a toast, and
 * selected failure codes toast the server message. hasError rejects a response when
 * isResponseHasError or the base TGCallback check flags it, and such responses then reach
 * onRequestError. onRequestOver runs the base cleanup and closes the activity's loading dialog. A
 * callback passed to the two-argument constructor takes over all three steps. The static factories
 * return instances whose success handler does nothing.
 */
package com.obvotix.jiaxin.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.TGCallback;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LoginCallback<T extends Result> extends TGCallback<T> {

    public LoginCallback(Context context) {
        super(context);
    }

    /**
     * Non-null only via the two-argument constructor; it then owns error detection, error handling
     * and end-of-request cleanup.
     */
    private TGCallback<T> callbackProxy;

    public LoginCallback(Context context, TGCallback<T> callback) {
        this(context);
        callbackProxy = callback;
    }

    @Override
    public boolean hasError(Call<T> call, Response<T> response) {
        if (callbackProxy != null) {
            return callbackProxy.hasError(call, response);
        }

        //内部判断已经出错
        if (isResponseHasError(call, response)) {
            return true;
        }

        //外部判断是否出错
        if (super.hasError(call, response)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestError(int code, String error, Response<T> response) {
        if (callbackProxy != null) {
            callbackProxy.onRequestError(code, error, response);
            return;
        }

        // A null response produces no feedback at all; a response without a body shows its HTTP
        // status code and message.
        if (response != null) {
            if (null == response.body()) {
                ToastUtils.showToast(getContext(), "Error " + response.code() + " : " + response.message());
            } else {
                // Only 205 and 300 re-login here, and neither shows a toast; codes 601 and 701 get
                // no special handling and fall through to the later branches.
                if (response.body().code == Result.RESULT_CODE_RELOGIN_205 || response.body().code == Result.RESULT_CODE_RELOGIN_300) {
                    MikaAuthorization.reLogin(getContext());
                } else if ((response.body().code == Result.RESULT_CODE_FAILD_500 || response.body().code == Result.RESULT_CODE_FAILD_600 || response.body().code == Result.RESULT_CODE_FAILD_607 || response.body().code == Result.RESULT_CODE_FAILED)
                        && !TextUtils.isEmpty(response.body().message)) {
                    // Reached for codes 500, 600, 607 and 0, and only when the message is
                    // non-empty.
                    ToastUtils.showToast(getContext(), response.body().message);
                } else if (Result.FAILED.equals(response.body().result) && (getContext() instanceof Activity)) {
                    // Last resort: a result equal to FAILED toasts only when the context is an
                    // Activity, so application-context callbacks stay silent.
                    ToastUtils.showToast(getContext(), response.body().message);
                }
            }
        }
    }

    @Override
    public void onRequestOver(Call<T> call) {
        if (callbackProxy != null) {
            callbackProxy.onRequestOver(call);
            return;
        }

        super.onRequestOver(call);
        // With a proxy this is skipped, leaving the loading dialog for the proxy to close.
        dismissLoadingBar();
    }

    protected void dismissLoadingBar() {
        // Only a TGActionBarActivity context has a dialog to close; callbacks on the application
        // context do nothing here.
        if (getContext() instanceof TGActionBarActivity) {
            ((TGActionBarActivity) getContext()).dismissLoadingDialog();
        }
    }

    /**
     * Errors are still handled by onRequestError; only success is ignored.
     */
    public static LoginCallback<Result> newVoidCallback(Context context) {
        return new LoginCallback<Result>(context) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {

            }
        };
    }

    public static LoginCallback<Result> newVoidCallback() {
        return new LoginCallback<Result>(TGApplicationProxy.getApplication()) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {

            }
        };
    }

    public static <T extends Result> LoginCallback<T> newDefaultCallback(final Class<T> clz) {
        return new LoginCallback<T>(TGApplicationProxy.getApplication()) {
            @Override
            public void onRequestSuccess(retrofit2.Response<T> response, T result) {

            }
        };
    }

    public static <T extends Result> LoginCallback<T> newDefaultCallback(Context context, final Class<T> claz) {
        return new LoginCallback<T>(context) {
            @Override
            public void onRequestSuccess(retrofit2.Response<T> response, T result) {

            }
        };
    }

    //是否已经有错
    public static <T extends Result> boolean isResponseHasError(Call<T> call, Response<T> response) {
        if (response == null) {
            return true;
        }

        //已经有错
        if (null == response.body()) {
            // Retrofit leaves body() null for non-2xx HTTP responses, so those count as errors
            // here.
            return true;
        }

        //根据code判断是否有错
        if (TextUtils.isEmpty("" + response.body().code)) {
            return true;
        }

        if (Result.RESULT_CODE_FAILD_600 == response.body().code) {
            return true;
        }

        if (Result.RESULT_CODE_FAILD_500 == response.body().code) {
            return true;
        }

        //没有出错
        if (Result.RESULT_CODE_SUCCESS == response.body().code || Result.RESULT_CODE_DIALOG_202 == response.body().code) {
            // 1 and 202 return false; every other code returns true, including 700, which has no
            // separate check in this class.
            return false;
        }

        return true;
    }

}

/*
 * Decides whether a Retrofit response counts as an error and reacts to it by toasting the server
 * message, starting a re-login through MikaAuthorization, or both, then closes the activity's
 * loading dialog when the request ends. The static isResponseHasError accepts only bodies whose
 * code is RESULT_CODE_SUCCESS or RESULT_CODE_DIALOG_202. hasError combines that check with the
 * base TGCallback check, and rejected responses reach onRequestError. When a proxy callback is
 * given, hasError, onRequestError and onRequestOver hand everything to it instead. The factories
 * build subclasses with an empty success handler, so only the error handling and cleanup remain.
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

public abstract class IdentityCallback<T extends Result> extends TGCallback<T> {

	public IdentityCallback(Context context) {
		super(context);
	}

	/**
	 * Set only by the two-argument constructor; when non-null it replaces this class's own logic
	 * in hasError, onRequestError and onRequestOver.
	 */
	private TGCallback<T> callbackProxy;

	public IdentityCallback(Context context, TGCallback<T> callback) {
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

		// A null response shows nothing; a missing body shows the HTTP status, for example "Error
		// 404 : Not Found".
		if (response != null) {
			if (null == response.body()) {
				ToastUtils.showToast(getContext(), "Error " + response.code() + " : " + response.message());
			} else {
				// Codes 701 and 300 toast the server message when it is non-empty and then
				// re-login, while 205 and 601 re-login silently and return.
				if (response.body().code == Result.RESULT_CODE_FAILD_701 || response.body().code == Result.RESULT_CODE_RELOGIN_300) {
					if (!TextUtils.isEmpty(response.body().message)) {
						ToastUtils.showToast(getContext(), response.body().message);
					}

					MikaAuthorization.reLogin(getContext());
				} else if (response.body().code == Result.RESULT_CODE_RELOGIN_205 || response.body().code == Result.RESULT_CODE_FAILD_601) {

					MikaAuthorization.reLogin(getContext());
					return;
				} else if ((response.body().code == Result.RESULT_CODE_FAILD_500 || response.body().code == Result.RESULT_CODE_FAILD_600 || response.body().code == Result.RESULT_CODE_FAILD_607 || response.body().code == Result.RESULT_CODE_FAILED)
						&& !TextUtils.isEmpty(response.body().message)) {
					// Codes 500, 600, 607 and 0 toast only with a non-empty message. Any other
					// code falls to the FAILED check, which toasts only inside an Activity, so
					// application-context callbacks stay quiet.
					ToastUtils.showToast(getContext(), response.body().message);
				} else if (Result.FAILED.equals(response.body().result) && (getContext() instanceof Activity)) {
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
		// Runs after the base cleanup; with a proxy this step is skipped, so closing the dialog
		// becomes the proxy's job.
		dismissLoadingBar();
	}

	protected void dismissLoadingBar() {
		// Callbacks built on the application context, such as those from the no-argument
		// factories, never close a dialog.
		if (getContext() instanceof TGActionBarActivity) {
			((TGActionBarActivity) getContext()).dismissLoadingDialog();
		}
	}

	public static IdentityCallback<Result> newVoidCallback(Context context) {
		// The success handler is empty, but failures still toast and trigger re-login through
		// onRequestError.
		return new IdentityCallback<Result>(context) {
			@Override
			public void onRequestSuccess(Response<Result> response, Result result) {

			}
		};
	}

	public static IdentityCallback<Result> newVoidCallback() {
		return new IdentityCallback<Result>(TGApplicationProxy.getApplication()) {
			@Override
			public void onRequestSuccess(Response<Result> response, Result result) {

			}
		};
	}

	public static <T extends Result> IdentityCallback<T> newDefaultCallback(final Class<T> clz) {
		return new IdentityCallback<T>(TGApplicationProxy.getApplication()) {
			@Override
			public void onRequestSuccess(retrofit2.Response<T> response, T result) {

			}
		};
	}

	public static <T extends Result> IdentityCallback<T> newDefaultCallback(Context context, final Class<T> claz) {
		return new IdentityCallback<T>(context) {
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

		if (Result.RESULT_CODE_IDENTITY_LESS_THAN_16 == response.body().code) {
			return true;
		}

		//没有出错
		if (Result.RESULT_CODE_SUCCESS == response.body().code || Result.RESULT_CODE_DIALOG_202 == response.body().code) {
			return false;
		}

		return true;
	}
}

/*
 * Retrofit callback base that turns device-service response codes into UI reactions. hasError
 * decides whether a response is a failure, onRequestError maps failure codes to toasts, a tips
 * dialog or re-login, and onRequestOver clears loading indicators. When a proxy callback is
 * supplied, these three hooks forward to it and skip this class's own handling. Static factories
 * build callbacks with empty success handlers for requests whose result needs no processing.
 */
package com.obvotix.jiaxin.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.widget.dialog.TipsDialog;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.TGCallback;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

import static com.obvotix.jiaxin.request.DeviceResult.*;

public abstract class DeviceTokenCallback<T extends DeviceResult> extends TGCallback<T> {

	/**
	 * Optional delegate; when non-null it replaces this class's handling in hasError,
	 * onRequestError and onRequestOver.
	 */
	private TGCallback<T> callbackProxy;

	public DeviceTokenCallback(Context context) {
		super(context);
	}

	public DeviceTokenCallback(Context context, TGCallback<T> callbackProxy) {
		this(context);
		this.callbackProxy = callbackProxy;
	}

	@Override
	public boolean hasError(Call<T> call, Response<T> response) {
		// 中断之前赋予新建callback的模式，交由新callback的hasError处理
		if(callbackProxy != null) {
			return callbackProxy.hasError(call, response);
		} else {
			// The body-code check runs first; only a body with code 2000 or 200 falls through to
			// the base class's own checks.
			if(isResponseHasError(call, response)) {
				return true;
			} else {
				return super.hasError(call, response);
			}
		}
	}

	@Override
	public void onRequestError(int errorCode, String errorMessage, Response<T> response) {
		if(callbackProxy != null) {
			callbackProxy.onRequestError(errorCode, errorMessage, response);
		} else {
			// 处理非正常返回
			// 登陆异常处理
			if (response != null) {
				// A null response does nothing here; with no parsed body the HTTP status is shown,
				// e.g. 404 with message Not Found gives "Error 404 : Not Found".
				if (response.body() == null) {
					String errorShow = "Error " + response.code() + " : " + response.message();
					ToastUtils.showToast(getContext(), errorShow);
				} else if (response.body().code == RESULT_CODE_FAILD_701 || response.body().code == RESULT_CODE_RELOGIN_300) {
					if(!TextUtils.isEmpty(response.body().message)) {
						ToastUtils.showToast(getContext(), response.body().message);
					}
					MikaAuthorization.reLogin(getContext());
				} else if (response.body().code == RESULT_CODE_RELOGIN_205 || response.body().code == RESULT_CODE_FAILD_601) {
					MikaAuthorization.reLogin(getContext());
				} else if (response.body().code == RESULT_CODE_FAILD_609 || response.body().code == RESULT_CODE_FAILD_801) {
					showTipsDialog();
				} else if ((response.body().code == RESULT_CODE_FAILD_500
						|| response.body().code == RESULT_CODE_FAILD_600
						|| response.body().code == RESULT_CODE_FAILD_607
						|| response.body().code == RESULT_CODE_FAILED)
						&& !TextUtils.isEmpty(response.body().message)) {
					// Reached only for 500, 600, 607 or 0 with a non-empty message; a 0 with an
					// empty message falls on to the FAILED check below.
					ToastUtils.showToast(getContext(), response.body().message);
				} else if (FAILED.equals(response.body().data) && getContext() instanceof Activity) {
					ToastUtils.showToast(getContext(), response.body().message);
				}
			}
		}
	}

	/**
	 * Dialogs need an Activity window, so any other context, such as the one from
	 * TGApplicationProxy.getApplication(), gets the same text as a toast; the dialog's confirm
	 * button only dismisses it.
	 */
	private void showTipsDialog() {
		if (!(getContext() instanceof Activity)) {
			ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.login_tips));
			return;
		}
		final TipsDialog dialog = new TipsDialog(getContext());
		dialog.setTips(getContext().getResources().getString(R.string.login_tips));
		dialog.onDialogClickListener(new TipsDialog.OnDialogClickListener() {
			@Override
			public void onConfirmClick() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onRequestOver(Call<T> call) {
		// 中断之前赋予新建callback的模式，交由新callback的onRequestOver处理
		if(callbackProxy != null) {
			callbackProxy.onRequestOver(call);
		} else {
			// 调用默认loading框消除
			super.onRequestOver(call);
			// 自定义函数执行
			dismissLoadingBar();
		}
	}


	/**
	 * Closes the activity's loading dialog; contexts that are not a TGActionBarActivity are left
	 * alone.
	 */
	protected void dismissLoadingBar() {
		Context context = getContext();
		if(context instanceof TGActionBarActivity) {
			((TGActionBarActivity) context).dismissLoadingDialog();
		}
	}

	/**
	 * Callbacks that ignore successful results, so only the error toasts, re-login and loading
	 * cleanup of this class take effect.
	 */
	public static DeviceTokenCallback<DeviceResult> newVoidCallback(Context context) {
		return new DeviceTokenCallback<DeviceResult>(context) {
			@Override
			public void onRequestSuccess(Response<DeviceResult> response, DeviceResult result) {

			}
		};
	}

	/**
	 * Binds to the context from TGApplicationProxy.getApplication(), so the dialog and
	 * loading-dialog branches act only if that context is an Activity.
	 */
	public static DeviceTokenCallback<DeviceResult> newVoidCallback() {
		return new DeviceTokenCallback<DeviceResult>(TGApplicationProxy.getApplication()) {
			@Override
			public void onRequestSuccess(Response<DeviceResult> response, DeviceResult result) {

			}
		};
	}

	/**
	 * Typed variant of the empty-success factory, with T inferred from the class argument.
	 */
	public static <T extends DeviceResult> DeviceTokenCallback<T> newDefaultCallback(Class<T> tClass) {
		return new DeviceTokenCallback<T>(TGApplicationProxy.getApplication()) {
			@Override  // 拦截请求成功处理
			public void onRequestSuccess(Response<T> response, T result) {
			}
		};
	}

	public static <T extends DeviceResult> DeviceTokenCallback<T> newDefaultCallback(Context context, Class<T> tClass) {
		return new DeviceTokenCallback<T>(context) {
			@Override
			public void onRequestSuccess(Response<T> response, T result) {

			}
		};
	}



	/**
	 * Static so other callers can reuse the rule: it returns false only when a body exists and its
	 * code is 2000 or 200. For example, code 2000 passes, while 205, 500 or a missing body counts
	 * as an error.
	 */
	public static <T extends DeviceResult> boolean isResponseHasError(Call<T> call, Response<T> response) {
		if (response == null || response.body() == null
				|| TextUtils.isEmpty(response.body().code + "")
				|| RESULT_CODE_FAILD_600 == response.body().code
				|| RESULT_CODE_FAILD_500 == response.body().code
				|| RESULT_CODE_FAILD_609 == response.body().code
				|| RESULT_CODE_FAILD_801 == response.body().code
				|| (DeviceResult.RESULT_CODE_SUCCESS != response.body().code && DeviceResult.RESULT_CODE_DIALOG_200 != response.body().code)) {
			return true;
		}
		return false;
	}

}

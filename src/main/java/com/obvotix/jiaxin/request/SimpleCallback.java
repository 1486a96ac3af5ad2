/*
 * Decides whether a Retrofit response counts as an error and reacts to failures with a toast, a
 * re-login through MikaAuthorization, or a tips dialog. The static isResponseHasError passes only
 * codes 1 and 202, and it also rejects 609 and 801, which onRequestError turns into the dialog.
 * hasError combines that check with the base TGCallback one, and onRequestOver runs the base
 * cleanup before closing the activity's loading dialog. A callback passed to the two-argument
 * constructor takes over all three steps. The factories return instances with an empty success
 * handler.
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

/**
 * The type Simple callback.
 *
 * @param <T> the type parameter
 */
public abstract class SimpleCallback<T extends Result> extends TGCallback<T>{

	/**
	 * Instantiates a new Simple callback.
	 *
	 * @param context the context
	 */
	public SimpleCallback(Context context) {
		super(context);
	}

	/**
	 * Non-null only via the two-argument constructor; it then replaces the local error detection,
	 * error handling and cleanup.
	 */
	private TGCallback<T> callbackProxy;

	/**
	 * Instantiates a new Simple callback.
	 *
	 * @param context  the context
	 * @param callback the callback
	 */
	public SimpleCallback(Context context, TGCallback<T> callback) {
		this(context);
		callbackProxy = callback;
	}

	@Override
	public boolean hasError(Call<T> call, Response<T> response) {
		if(callbackProxy != null) {
			return callbackProxy.hasError(call, response);
		}

		//内部判断已经出错
		if(isResponseHasError(call,response)) {
			return true;
		}

		//外部判断是否出错
		if(super.hasError(call,response)) {
			return true;
		}
		return false;
	}

	@Override
	public void onRequestError(int code, String error, Response<T> response) {
		if(callbackProxy != null) {
			callbackProxy.onRequestError(code, error, response);
			return;
		}

		// A null response shows nothing; a bodiless one shows the HTTP status code and message.
		if(response != null){
			if(null == response.body() ) {
				ToastUtils.showToast(getContext(),"Error "+response.code()+" : "+response.message());
			}else{
				// Codes 701 and 300 toast a non-empty server message, then re-login.
				if(response.body().code == Result.RESULT_CODE_FAILD_701 || response.body().code == Result.RESULT_CODE_RELOGIN_300){
					if (!TextUtils.isEmpty(response.body().message)) {
						ToastUtils.showToast(getContext(), response.body().message);
					}
					MikaAuthorization.reLogin(getContext());
				}else if(response.body().code == Result.RESULT_CODE_RELOGIN_205 || response.body().code == Result.RESULT_CODE_FAILD_601){
					// Codes 205 and 601 re-login without any toast and stop here.
					MikaAuthorization.reLogin(getContext());
					return;
				}else if(response.body().code == Result.RESULT_CODE_FAILD_609 || response.body().code == Result.RESULT_CODE_FAILD_801){
					// Codes 609 and 801 show the login tips dialog instead of a toast.
					showTipsDialog();
					return;
				}else if((response.body().code == Result.RESULT_CODE_FAILD_500 || response.body().code == Result.RESULT_CODE_FAILD_600 || response.body().code == Result.RESULT_CODE_FAILD_607 || response.body().code == Result.RESULT_CODE_FAILED)
						&& !TextUtils.isEmpty(response.body().message)) {
					// Codes 500, 600, 607 and 0 toast only when the message is non-empty.
					ToastUtils.showToast(getContext(),response.body().message);
				}else if(Result.FAILED.equals(response.body().result)){
					// A FAILED result toasts only inside an Activity; any other context stays
					// silent.
					if(getContext() instanceof Activity) {
						ToastUtils.showToast(getContext(),response.body().message);
					}
				}

			}
		}
	}

	private void showTipsDialog() {
		// A dialog needs an Activity window, so any other context falls back to a toast with the
		// same login_tips text.
		if (!(getContext() instanceof Activity)) {
			ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.login_tips));
			return;
		}
		final TipsDialog dialog = new TipsDialog(getContext());
		dialog.setTips(getContext().getResources().getString(R.string.login_tips));
		// Confirming only dismisses the dialog; no re-login or retry follows.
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
		if(callbackProxy != null){
			callbackProxy.onRequestOver(call);
			return;
		}

		super.onRequestOver(call);
		// With a proxy this is skipped, so closing the dialog becomes the proxy's job.
		dismissLoadingBar();
	}

	/**
	 * Dismiss loading bar.
	 */
	protected void dismissLoadingBar(){
		// Callbacks on the application context, such as those from the no-argument factories, have
		// no dialog to close.
		if(getContext() instanceof TGActionBarActivity){
			((TGActionBarActivity)getContext()).dismissLoadingDialog();
		}
	}

	/**
	 * New void callback simple callback.
	 *
	 * @param context the context
	 * @return the simple callback
	 */
	public static SimpleCallback<Result> newVoidCallback(Context context) {
		// Only success is ignored; failures still reach onRequestError with its toasts, dialog and
		// re-login.
		return new SimpleCallback<Result>(context){
			@Override
			public void onRequestSuccess(Response<Result> response, Result result) {

			}
		};
	}

	/**
	 * New void callback simple callback.
	 *
	 * @return the simple callback
	 */
	public static SimpleCallback<Result> newVoidCallback() {
		return new SimpleCallback<Result>(TGApplicationProxy.getApplication()){
			@Override
			public void onRequestSuccess(Response<Result> response, Result result) {

			}
		};
	}

	/**
	 * New default callback simple callback.
	 *
	 * @param <T> the type parameter
	 * @param clz the clz
	 * @return the simple callback
	 */
	public static <T extends Result > SimpleCallback<T> newDefaultCallback(final Class<T> clz) {
		return new SimpleCallback<T>(TGApplicationProxy.getApplication()){
			@Override
			public void onRequestSuccess(retrofit2.Response<T> response, T result) {

			}
		};
	}

	/**
	 * New default callback simple callback.
	 *
	 * @param <T>   the type parameter
	 * @param context the context
	 * @param claz    the claz
	 * @return the simple callback
	 */
	public static <T extends Result > SimpleCallback<T> newDefaultCallback(Context context,final Class<T> claz) {
		return new SimpleCallback<T>(context){
			@Override
			public void onRequestSuccess(retrofit2.Response<T> response, T result) {

			}
		};
	}

	//是否已经有错
	public static <T extends Result >  boolean isResponseHasError(Call<T> call,Response<T>response){
		if(response == null){
			return true;
		}

		//已经有错
		if(null == response.body() ) {
			return true;
		}

		//根据code判断是否有错
		if(TextUtils.isEmpty(""+response.body().code)) {
			return true;
		}

		if( Result.RESULT_CODE_FAILD_600 == response.body().code) {
			return true;
		}

		if( Result.RESULT_CODE_FAILD_500 == response.body().code) {
			return true;
		}

		// These two codes fail here so that hasError routes them to showTipsDialog through
		// onRequestError.
		if( Result.RESULT_CODE_FAILD_609 == response.body().code || Result.RESULT_CODE_FAILD_801 == response.body().code) {
			return true;
		}

		//没有出错
		if(Result.RESULT_CODE_SUCCESS == response.body().code || Result.RESULT_CODE_DIALOG_202 == response.body().code) {
			// Only 1 and 202 succeed; for example, code 700 has no separate check here but still
			// returns true at the end.
			return false;
		}

		return true;
	}
}

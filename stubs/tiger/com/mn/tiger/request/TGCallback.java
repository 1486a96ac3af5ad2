// Stand-in for the tiger framework (com.mn.tiger): Retrofit callback that sorts responses into success and error.
package com.mn.tiger.request;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class TGCallback<T> implements Callback<T> {

    /** Code passed to onRequestError when no response arrived. */
    public static final int ERROR_CODE_FAILURE = -1;

    private final Context context;

    public TGCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Base rule: no response, an HTTP error status or an empty body is an error. */
    public boolean hasError(Call<T> call, Response<T> response) {
        return response == null || !response.isSuccessful() || response.body() == null;
    }

    public abstract void onRequestSuccess(Response<T> response, T body);

    /** response is null when the request failed without a response. */
    public void onRequestError(int code, String message, Response<T> response) {
    }

    /** Called last, after success or error. */
    public void onRequestOver(Call<T> call) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (hasError(call, response)) {
            // A body-level error (HTTP success) has no reason phrase to hand on; the body carries the server's message.
            onRequestError(response != null ? response.code() : ERROR_CODE_FAILURE,
                    response != null && !response.isSuccessful() ? response.message() : null, response);
        } else {
            onRequestSuccess(response, response.body());
        }
        onRequestOver(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onRequestError(ERROR_CODE_FAILURE, t.getMessage(), null);
        onRequestOver(call);
    }
}

/*
 * Reports a verification outcome: a Result on success, or an error code and message.
 */
package com.obvotix.jiaxin.authorise;

import com.obvotix.jiaxin.request.Result;

/**
 * 验证回调接口
 **/
public interface IVerifyCallback {

    void onSuccess(Result result);

    void onError(int errorCode, String message);
}

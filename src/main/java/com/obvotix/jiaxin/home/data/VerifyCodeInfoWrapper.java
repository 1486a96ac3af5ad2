/*
 * Result envelope whose JSON member "data" is parsed into a VerifyCodeInfo. The getter returns
 * null when that member is absent.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

public class VerifyCodeInfoWrapper extends Result {
    @SerializedName("data")
    private VerifyCodeInfo verifyCodeInfo;

    public VerifyCodeInfo getVerifyCodeInfo() {
        return verifyCodeInfo;
    }

    public void setVerifyCodeInfo(VerifyCodeInfo verifyCodeInfo) {
        this.verifyCodeInfo = verifyCodeInfo;
    }
}

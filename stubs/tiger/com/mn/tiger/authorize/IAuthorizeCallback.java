// Stand-in for the tiger framework (com.mn.tiger): outcome of TGAuthorization.authorize.
package com.mn.tiger.authorize;

public interface IAuthorizeCallback {

    void onAuthorizeSuccess(TGAuthorizeResult result);

    void onAuthorizeError(int code, String message, String detail);

    void onAuthorizeCancel();
}

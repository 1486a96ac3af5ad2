// Stand-in for the tiger framework (com.mn.tiger): outcome of TGAuthorization.register.
package com.mn.tiger.authorize;

public interface IRegisterCallback {

    void onRegisterSuccess(TGAuthorizeResult result);

    void onRegisterError(int code, String message);
}

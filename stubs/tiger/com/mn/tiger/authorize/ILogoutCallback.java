// Stand-in for the tiger framework (com.mn.tiger): outcome of TGAuthorization.logout.
package com.mn.tiger.authorize;

public interface ILogoutCallback {

    void onLogoutSuccess();
}

/*
 * Response envelope for checkUpdate: inherits Result's fields and carries the version record in
 * data, which may be null.
 */
package com.obvotix.jiaxin.splash.data;

import com.obvotix.jiaxin.request.Result;

public class AppVersionInfoWrapper extends Result {
    private AppVersionInfo data;

    public AppVersionInfo getData() {
        return data;
    }

    public void setData(AppVersionInfo data) {
        this.data = data;
    }
}

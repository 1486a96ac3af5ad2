// Stand-in for the tiger framework (com.mn.tiger): the Application base that sets up TGApplicationProxy.
package com.mn.tiger.app;

import android.app.Application;

public class TGMultiDexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TGApplicationProxy.initialize(this);
    }
}

/*
 * Prepares the XM camera SDK: it creates the thumbnail folder, then starts a local account login.
 */
package com.obvotix.jiaxin.utils;

import android.app.Application;

import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.utils.PathUtils;

import java.io.File;

/**
 * 初始化 XM 摄像头 SDK：缩略图目录和本地账号登录
 */
public class XMFunSDKInit {
    /**
     * 设备缩略图目录
     */
    public static String PATH_PHOTO_TEMP;

    public static void init(Application application, BaseAccountManager.OnAccountManagerListener listener) {
        // PATH_PHOTO_TEMP stays null until init runs, so code that reads it must run after init.
        PATH_PHOTO_TEMP = PathUtils.getAndroidPath(application) + File.separator + "xmfunsdkdemo" + File.separator + ".temp_images";
        new File(PATH_PHOTO_TEMP).mkdirs();
        // The outcome of the login is reported to the given listener.
        AccountManager.getInstance().localLogin(listener);
    }
}

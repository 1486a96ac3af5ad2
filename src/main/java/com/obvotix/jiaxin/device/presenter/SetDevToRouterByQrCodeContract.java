/*
 * Callbacks for QR-based network setup and account adding, plus the Context the presenter needs to
 * reach the Wi-Fi manager.
 */
package com.obvotix.jiaxin.device.presenter;

import android.content.Context;

import com.manager.db.XMDevInfo;

/**
 * @Description: 二维码配网：设备扫描手机上的二维码连接路由器
 */
public interface SetDevToRouterByQrCodeContract {
    interface ISetDevToRouterByQrCodeView {
        void onSetDevToRouterResult(boolean isSuccess, XMDevInfo xmDevInfo);

        void onAddDevToAccountResult(String msg);

        Context getContext();
    }
}

/*
 * Produces the QR code that hands the phone's current Wi-Fi name and a typed password to a device.
 * It then waits for the device to report that it joined the router and adds that device to the
 * account. initWiFi must run before a code is made; otherwise the SSID it reads is empty.
 */
package com.obvotix.jiaxin.device.presenter;

import android.graphics.Bitmap;
import android.os.Message;

import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.base.BaseManager;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.utils.XMWifiManager;
import com.xm.activity.base.XMBasePresenter;

/**
 * @Description: 生成配网二维码，设备连上路由器后添加到账号
 */
public class SetDevToRouterByQrCodePresenter extends XMBasePresenter implements DeviceManager.OnSetDevToRouterByQrCodeListener {
    private SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView iSetDevToRouterByQrCodeView;
    private XMWifiManager xmWifiManager;

    public SetDevToRouterByQrCodePresenter(SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView iSetDevToRouterByQrCodeView) {
        this.iSetDevToRouterByQrCodeView = iSetDevToRouterByQrCodeView;
    }

    @Override
    protected BaseManager getManager() {
        return DeviceManager.getInstance();
    }

    public void initWiFi() {
        xmWifiManager = XMWifiManager.getInstance(iSetDevToRouterByQrCodeView.getContext());
    }

    public String getConnectWiFiSsid() {
        // Returns an empty string when initWiFi has not been called.
        return xmWifiManager != null ? xmWifiManager.getSSID() : "";
    }

    /**
     * @return 配网二维码，未连接Wi-Fi时为null
     */
    public Bitmap startSetDevToRouterByQrCode(String wifiPwd) {
        return DeviceManager.getInstance().startDevToRouterByQrCode(getConnectWiFiSsid(), wifiPwd, this);
    }

    public void stopSetDevToRouterByQrCode() {
        DeviceManager.getInstance().stopDevToRouterByQrCode();
    }

    @Override
    public void onSetDevToRouterResult(XMDevInfo xmDevInfo) {
        setDevId(xmDevInfo.getDevId());
        // The view learns that the router step succeeded before the account request is sent, so it
        // gets two callbacks in that order.
        iSetDevToRouterByQrCodeView.onSetDevToRouterResult(true, xmDevInfo);
        AccountManager.getInstance().addDev(xmDevInfo, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                // Both outcomes arrive as one string: the device id on success, or "errorId:"
                // followed by the code on failure.
                iSetDevToRouterByQrCodeView.onAddDevToAccountResult(xmDevInfo.getDevId());
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                iSetDevToRouterByQrCodeView.onAddDevToAccountResult("errorId:" + errorId);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
            }
        });
    }
}

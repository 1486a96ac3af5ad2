/*
 * Builds a device record from a serial number and the device's login name, password and type. It
 * then asks the account manager to add that record to the account and reports only success or
 * failure back to the view.
 */
package com.obvotix.jiaxin.device.presenter;

import android.os.Message;

import com.basic.G;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.base.BaseManager;
import com.manager.db.XMDevInfo;
import com.xm.activity.base.XMBasePresenter;

/**
 * @Description: 用序列号和设备登录名、密码添加设备到账号
 */
public class DevSnConnectPresenter extends XMBasePresenter {
    private DevSnConnectContract.IDevSnConnectView iDevSnConnectView;

    public DevSnConnectPresenter(DevSnConnectContract.IDevSnConnectView iDevSnConnectView) {
        this.iDevSnConnectView = iDevSnConnectView;
    }

    @Override
    protected BaseManager getManager() {
        return AccountManager.getInstance();
    }

    /**
     * @param devType 设备类型，0 为普通设备
     */
    public void addDev(String devId, String loginName, String pwd, int devType) {
        // The device id is recorded on the base presenter before the request starts.
        setDevId(devId);
        SDBDeviceInfo deviceInfo = new SDBDeviceInfo();
        G.SetValue(deviceInfo.st_0_Devmac, devId);
        G.SetValue(deviceInfo.st_4_loginName, loginName);
        G.SetValue(deviceInfo.st_5_loginPsw, pwd);
        deviceInfo.st_7_nType = devType;
        XMDevInfo xmDevInfo = new XMDevInfo();
        // The raw SDB struct is converted into the XMDevInfo form that AccountManager.addDev
        // takes.
        xmDevInfo.sdbDevInfoToXMDevInfo(deviceInfo);
        AccountManager.getInstance().addDev(xmDevInfo, false, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                iDevSnConnectView.onAddDevResult(true);
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                // msgId and errorId are dropped, so the view cannot tell failure causes apart.
                iDevSnConnectView.onAddDevResult(false);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
            }
        });
    }
}

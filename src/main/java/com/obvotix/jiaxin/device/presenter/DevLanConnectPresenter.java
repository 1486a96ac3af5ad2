/*
 * Adds a device found on the local network to the user's account through AccountManager and
 * reports the outcome to the view. lanDevList is never filled here; getLanDevList hands out that
 * same list for the screen to populate.
 */
package com.obvotix.jiaxin.device.presenter;

import android.os.Message;

import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.base.BaseManager;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.xm.activity.base.XMBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 把局域网搜到的设备添加到账号（搜索由界面自己发起）
 */
public class DevLanConnectPresenter extends XMBasePresenter {
    private DevLanConnectContract.IDevLanConnectView iDevLanConnectView;
    private final List<XMDevInfo> lanDevList = new ArrayList<>();

    public DevLanConnectPresenter(DevLanConnectContract.IDevLanConnectView iDevLanConnectView) {
        this.iDevLanConnectView = iDevLanConnectView;
    }

    @Override
    protected BaseManager getManager() {
        return DeviceManager.getInstance();
    }

    public List<XMDevInfo> getLanDevList() {
        return lanDevList;
    }

    public void addDeviceToAccount(XMDevInfo xmDevInfo) {
        // Marks the device as the presenter's current one before the asynchronous add starts.
        setDevId(xmDevInfo.getDevId());
        AccountManager.getInstance().addDev(xmDevInfo, true, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                // Success always reports failCode 0, and failure passes the SDK's errorId; raw SDK
                // results are ignored.
                iDevLanConnectView.onAddDevResult(true, 0);
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                iDevLanConnectView.onAddDevResult(false, errorId);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
            }
        });
    }
}

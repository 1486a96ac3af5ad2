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
 * @Description: 搜索局域网设备并添加到账号
 */
public class DevLanConnectPresenter extends XMBasePresenter implements DeviceManager.OnSearchLocalDevListener {
    private DevLanConnectContract.IDevLanConnectView iDevLanConnectView;
    private List<XMDevInfo> lanDevList = new ArrayList<>();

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

    /**
     * 搜索局域网设备，结果通过 onUpdateView 通知
     */
    public void searchLanDevice() {
        DeviceManager.getInstance().searchLanDevice(this);
    }

    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> devList) {
        lanDevList = devList != null ? devList : new ArrayList<>();
        iDevLanConnectView.onUpdateView();
    }

    public void addDeviceToAccount(XMDevInfo xmDevInfo) {
        setDevId(xmDevInfo.getDevId());
        AccountManager.getInstance().addDev(xmDevInfo, true, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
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

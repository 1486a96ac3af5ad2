// Stand-in for the XM camera SDK: the local account's device list, kept in memory.
package com.manager.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Results are delivered on the main looper, as the SDK does. A device is online while DeviceManager knows it. */
public class AccountManager extends BaseAccountManager {
    public static final int MSG_LOGIN = 1;
    public static final int MSG_ADD_DEV = 2;
    public static final int MSG_DELETE_DEV = 3;
    public static final int EE_PARAM_ERROR = -1;
    public static final int EE_DEV_NOT_EXIST = -2;

    private static AccountManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> devIds = new ArrayList<>();
    private final Map<String, Integer> devStates = new HashMap<>();

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Logs in to the local (in-memory) account. */
    public void localLogin(OnAccountManagerListener l) {
        handler.post(() -> succeed(l, MSG_LOGIN, ""));
    }

    public void addDev(XMDevInfo devInfo, OnAccountManagerListener l) {
        addDev(devInfo, false, l);
    }

    /** Records the device (with its login) and answers onSuccess, then onFunSDKResult. */
    public void addDev(XMDevInfo devInfo, boolean isFromSearchDev, OnAccountManagerListener l) {
        handler.post(() -> {
            String devId = devInfo.getDevId();
            if (StringUtils.isStringNULL(devId)) {
                l.onFailed(MSG_ADD_DEV, EE_PARAM_ERROR);
                return;
            }
            DevDataCenter.getInstance().addDev(devInfo);
            synchronized (this) {
                if (!devIds.contains(devId)) {
                    devIds.add(devId);
                }
            }
            updateDevState(devId);
            succeed(l, MSG_ADD_DEV, devId);
        });
    }

    public void deleteDev(String devId, OnAccountManagerListener l) {
        handler.post(() -> {
            boolean removed;
            synchronized (this) {
                removed = devIds.remove(devId);
                devStates.remove(devId);
            }
            if (removed) {
                DevDataCenter.getInstance().removeDev(devId);
                succeed(l, MSG_DELETE_DEV, devId);
            } else {
                l.onFailed(MSG_DELETE_DEV, EE_DEV_NOT_EXIST);
            }
        });
    }

    private void succeed(OnAccountManagerListener l, int msgId, String str) {
        l.onSuccess(msgId);
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = 0;
        l.onFunSDKResult(msg, new MsgContent(str));
    }

    public synchronized void clear() {
        devIds.clear();
        devStates.clear();
    }

    public synchronized List<String> getDevList() {
        return new ArrayList<>(devIds);
    }

    public synchronized XMDevInfo getDevInfo(String devId) {
        return devIds.contains(devId) ? DevDataCenter.getInstance().getDevInfo(devId) : null;
    }

    /** 1 online, 0 offline (or never asked). */
    public synchronized int getDevState(String devId) {
        Integer state = devStates.get(devId);
        return state == null ? 0 : state;
    }

    public synchronized void updateDevState(String devId) {
        devStates.put(devId, DeviceManager.isDevOnline(devId) ? 1 : 0);
    }

    /** Refreshes every device's state, answering onUpdateDevState per device, then onUpdateCompleted. */
    public void updateAllDevStateFromServer(List<String> devIdList, OnDevStateListener l) {
        handler.post(() -> {
            for (String devId : devIdList) {
                updateDevState(devId);
                l.onUpdateDevState(devId);
            }
            l.onUpdateCompleted();
        });
    }
}

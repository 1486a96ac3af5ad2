// Stand-in for the XM camera SDK: one device with its login struct.
package com.manager.db;

import com.basic.G;
import com.lib.sdk.struct.SDBDeviceInfo;

public class XMDevInfo {
    private String devId;
    private SDBDeviceInfo sdbDevInfo;

    public XMDevInfo() {
    }

    /** A device with this serial and an empty login. */
    public XMDevInfo(String devId) {
        SDBDeviceInfo info = new SDBDeviceInfo();
        G.SetValue(info.st_0_Devmac, devId);
        sdbDevInfoToXMDevInfo(info);
    }

    public void sdbDevInfoToXMDevInfo(SDBDeviceInfo info) {
        this.sdbDevInfo = info;
        this.devId = G.ToString(info.st_0_Devmac);
    }

    public String getDevId() {
        return devId;
    }

    public SDBDeviceInfo getSdbDevInfo() {
        return sdbDevInfo;
    }

    public String getLoginPwd() {
        return sdbDevInfo == null ? "" : G.ToString(sdbDevInfo.st_5_loginPsw);
    }

    @Override
    public String toString() {
        return devId;
    }
}

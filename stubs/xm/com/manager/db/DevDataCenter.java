// Stand-in for the XM camera SDK: device records by serial, kept in memory.
package com.manager.db;

import java.util.HashMap;
import java.util.Map;

public class DevDataCenter {
    private static DevDataCenter instance;
    private final Map<String, XMDevInfo> devices = new HashMap<>();

    public static synchronized DevDataCenter getInstance() {
        if (instance == null) {
            instance = new DevDataCenter();
        }
        return instance;
    }

    /** Never null: an unknown serial gets a record with an empty login. */
    public synchronized XMDevInfo getDevInfo(String devId) {
        XMDevInfo info = devices.get(devId);
        if (info == null) {
            info = new XMDevInfo(devId);
            devices.put(devId, info);
        }
        return info;
    }

    public synchronized void addDev(XMDevInfo info) {
        devices.put(info.getDevId(), info);
    }

    public synchronized void removeDev(String devId) {
        devices.remove(devId);
    }

    public synchronized void clear() {
        devices.clear();
    }
}

// Stand-in for the XM camera SDK: static entry points (texts, attributes, device state).
package com.lib;

import com.manager.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class FunSDK {
    private static final Map<Integer, Integer> INT_ATTRS = new HashMap<>();

    /** Readable text for a translation key: "No_device" gives "No device". */
    public static String TS(String key) {
        return key == null ? "" : key.replace('_', ' ');
    }

    public static synchronized int SetFunIntAttr(int attr, int value) {
        INT_ATTRS.put(attr, value);
        return 0;
    }

    /** Refreshes the kept state of one device; read it with AccountManager.getDevState. */
    public static int SysGetDevState(int hUser, String devId, int seq) {
        AccountManager.getInstance().updateDevState(devId);
        return 0;
    }
}

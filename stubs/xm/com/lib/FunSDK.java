// Stand-in for the XM camera SDK: static entry points (texts, attributes, device state).
package com.lib;

import com.manager.account.AccountManager;

public class FunSDK {

    /** Readable text for a translation key: "No_device" gives "No device". */
    public static String TS(String key) {
        // This only swaps underscores for spaces; the SDK's TS looks the key up in its
        // translations.
        return key == null ? "" : key.replace('_', ' ');
    }

    public static int SetFunIntAttr(int attr, int value) {
        return 0;
    }

    /** Refreshes the kept state of one device; read it with AccountManager.getDevState. */
    public static int SysGetDevState(int hUser, String devId, int seq) {
        AccountManager.getInstance().updateDevState(devId);
        return 0;
    }
}

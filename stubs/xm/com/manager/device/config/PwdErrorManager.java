// Stand-in for the XM camera SDK: listener of the device password dialog.
package com.manager.device.config;

public class PwdErrorManager {
    public interface OnRepeatSendMsgListener {
        void onSendMsg(int msgId);
    }
}

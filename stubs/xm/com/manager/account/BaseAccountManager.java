// Stand-in for the XM camera SDK: account manager base and its listeners.
package com.manager.account;

import android.os.Message;

import com.lib.MsgContent;
import com.manager.base.BaseManager;

public abstract class BaseAccountManager extends BaseManager {

    public interface OnAccountManagerListener {
        void onSuccess(int msgId);

        void onFailed(int msgId, int errorId);

        /** The raw SDK message of a finished request: msg.what is the msgId, msg.arg1 the result (>= 0 ok). */
        void onFunSDKResult(Message msg, MsgContent ex);
    }

    public interface OnDevStateListener {
        void onUpdateDevState(String devId);

        void onUpdateCompleted();
    }
}

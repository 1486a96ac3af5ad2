// Stand-in for the XM camera SDK: prompt dialogs.
package com.xm.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.device.config.PwdErrorManager;

public class XMPromptDlg {
    /** Asks for the device password again; OK stores it in the device's login and calls onSendMsg(channel). */
    public static AlertDialog onShowPasswordErrorDialog(Activity activity, SDBDeviceInfo devInfo, int channel, PwdErrorManager.OnRepeatSendMsgListener l) {
        EditText pwdEdit = new EditText(activity);
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdit.setHint(FunSDK.TS("Input_device_password"));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(FunSDK.TS("Device_password_error") + ": " + G.ToString(devInfo.st_0_Devmac))
                .setView(pwdEdit)
                .setNegativeButton(FunSDK.TS("Cancel"), null)
                .setPositiveButton(FunSDK.TS("OK"), (d, which) -> {
                    G.SetValue(devInfo.st_5_loginPsw, pwdEdit.getText().toString());
                    if (l != null) {
                        l.onSendMsg(channel);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}

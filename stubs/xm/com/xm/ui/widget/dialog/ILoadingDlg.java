// Stand-in for the XM camera SDK: interface of the loading dialogs.
package com.xm.ui.widget.dialog;

import android.app.Dialog;

import com.xm.ui.widget.listener.IAnimController;

public interface ILoadingDlg {
    void show();

    void show(String message);

    void embedAnimation(IAnimController controller);

    void dismiss();

    Dialog getDialog();

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    void setCancelable(boolean cancelable);

    void destroy();
}

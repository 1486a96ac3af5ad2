/*
 * Dialog base that keeps the creating Context in a field subclasses can read, and uses the
 * CustomDialog style when no theme is given.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.obvotix.jiaxin.R;

public class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }
}

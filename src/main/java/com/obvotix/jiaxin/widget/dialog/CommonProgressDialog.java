/*
 * A ProgressDialog with nothing added; only the Context constructor is exposed, and callers set
 * the style and progress.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载安装包的进度对话框，进度样式由调用者设置。
 */
public class CommonProgressDialog extends ProgressDialog {
    public CommonProgressDialog(Context context) {
        super(context);
    }
}

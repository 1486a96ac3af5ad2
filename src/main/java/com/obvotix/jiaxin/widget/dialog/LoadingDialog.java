/*
 * Loading dialog with a tip text, built in onCreate from the loading layout rather than in the
 * constructor.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;

public class LoadingDialog extends BaseDialog {
    private TextView tvTips;
    private String tips;
    private RelativeLayout layoutDialog;

    public LoadingDialog(Context context, String tips) {
        super(context);
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_tip);
        initView();
    }

    private void initView() {
        tvTips = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(tips))
            tvTips.setText(tips);
    }

    /**
     * Takes effect only if called before the first show, since initView reads tips once in
     * onCreate.
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * tvTips exists only after onCreate, so call this once the dialog has been shown.
     */
    public void setTipText(String tip) {
        tvTips.setText(tip);
    }
}

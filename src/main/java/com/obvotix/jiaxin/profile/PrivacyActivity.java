/*
 * Shows either the privacy policy or the terms of use as plain text under a matching navigation
 * title, chosen by the integer intent extra named type. onCreate sets the layout and binds tvText
 * before calling initView, because initView writes into the bound view.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Only type 1 selects the privacy policy. A missing extra defaults to 0 and, like any
        // other value, shows the terms of use.
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            getNavigationBar().setMiddleText(getString(R.string.privacy_policy));
            tvText.setText(R.string.privacy_policy_detail);
        } else {
            getNavigationBar().setMiddleText(getString(R.string.terms_of_use));
            tvText.setText(R.string.terms_of_use_detail);
        }
        getNavigationBar().setRightButtonEnabled(false);

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
    }
}

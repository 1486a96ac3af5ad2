/*
 * Account screen that shows the user's contact detail and opens the rename and password screens.
 * onCreate binds the views and loads the stored UserInfo before initView reads it. The label and
 * value show either the phone number or the email. Taps on the two rows come through onClick,
 * which opens the matching screen.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.authorise.login.ForgotPasswordActivity;
import com.mn.tiger.utility.ClickUtils;

public class UserInfoActivity extends BaseActivity {
    UserInfo userInfo;
    LinearLayout llUserName;
    LinearLayout llPassword;
    TextView tvPhoneText;
    TextView tvPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        // Must be set before initView, which reads phone and email from it.
        userInfo = MikaAuthorization.getUserInfo(this);
        initView();
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.mine_user_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with the back button reports RESULT_CANCELED to any caller that started
                // this screen for a result.
                setResult(RESULT_CANCELED);
                UserInfoActivity.this.finish();
            }
        });
        getNavigationBar().setRightButtonEnabled(false);

        String phone = userInfo.getPhone();
        String email = userInfo.getEmail();

        // Email is shown only when the phone is empty and an email exists; with both empty, the
        // phone label is shown with an empty value.
        if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(email)) {
            tvPhoneNumber.setText(userInfo.getEmail());
            tvPhoneText.setText(getString(R.string.register_email));
        } else {
            tvPhoneNumber.setText(userInfo.getPhone());
            tvPhoneText.setText(getString(R.string.mine_user_phone_number));
        }
    }

    /**
     * Called from the listeners attached by the binder; a tap for which ClickUtils.isReClick
     * returns true is ignored.
     */
    public void onClick(View view) {
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_user_name:
                startActivity(new Intent(this, ModifyUserNameActivity.class));
                break;
            case R.id.ll_password:
                // The password row reuses ForgotPasswordActivity and passes its screen title in
                // the "title" extra.
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("title", getString(R.string.modify_password_title));
                startActivity(intent);
                break;
        }
    }
}

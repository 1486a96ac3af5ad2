/*
 * Screen where the user enters a new phone number and a verification code. onCreate inflates the
 * layout and binds its views, then reads the stored user info and the login_type and random_key
 * intent extras. Both clickable views route through onClick, which dispatches by view id.
 * Requesting a code checks the phone field and then starts a 60-second countdown on the code view,
 * with this activity as its listener. While the countdown runs the view shows the seconds left and
 * stays disabled; it is re-enabled when the countdown ends or stops.
 */
package com.obvotix.jiaxin.authorise.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

public class BindPhoneActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {

    EditText mNewPhoneET;
    EditText mVerifyCode;
    CountDownTimeView mCountTimeCTV;

    private String loginType;
    private String randomKey;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        getNavigationBar().setMiddleText(this.getString(R.string.bind_phone));
        // Binding must follow setContentView because the lookups need the inflated layout; until
        // this call the view fields are null.
        ButterKnife.bind(this);

        userInfo = MikaAuthorization.getUserInfo(this);
        // Either extra is null if the starting intent did not set it.
        loginType = getIntent().getStringExtra("login_type");
        randomKey =  getIntent().getStringExtra("random_key");
    }

    /**
     * Public because the binder's click listeners call it. Ids other than these two fall through
     * without any action.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_sign_btn:
                registerByMobile();
                break;
            case R.id.cdt_get_valiate_code:
                getVerifyCode();
                break;
        }
    }

    private void getVerifyCode(){
        String phoneValue = mNewPhoneET.getText().toString();
        if (TextUtils.isEmpty(mNewPhoneET.getText().toString())) {
            ToastUtils.showToast(this, R.string.sign_up_phone_is_empty);
            return;
        }
        if (StringUtils.isEmptyOrNull(phoneValue)) {
            ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
            return;
        }

        // 60 * 1000L is 60000 ms; the L suffix makes the product a long. The listener is
        // registered before start so that the first tick reaches the callbacks.
        mCountTimeCTV.setDeltaTime(60 * 1000L, this);
        mCountTimeCTV.start();
        MikaAuthorization.getSingleInstance();
    }

    /**
     * The checks run in order, and the first empty field shows its toast and stops the method.
     */
    private void registerByMobile(){
        if(TextUtils.isEmpty(mNewPhoneET.getText().toString())){
            ToastUtils.showToast(this,this.getString(R.string.phone_login_input_mobile));
            return;
        }

        if (StringUtils.isEmptyOrNull(mNewPhoneET.getText().toString())) {
            ToastUtils.showToast(this, this.getString(R.string.phone_login_input_mobile_tips));
            return;
        }

        // Only emptiness is checked for the code, not its length or content.
        if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
            ToastUtils.showToast(this, this.getString(R.string.phone_login_input_validate_code));
            return;
        }

        if(TextUtils.isEmpty(randomKey)){

        }
    }

    @Override
    public void onTimeStart(View view, long time) {
        // Integer division turns milliseconds into whole seconds, so 45900 ms shows as 45 followed
        // by the retry text. The cast throws ClassCastException if the passed view is not a
        // TextView.
        String textValue = (time / 1000) + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(textValue);
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, long time) {
        String textValue = (time / 1000) + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(textValue);
        // Stays disabled on every tick so that another code request cannot start while the
        // countdown is running.
        view.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View view) {
        // Once the countdown finishes, the view shows the retry prompt and is enabled again so a
        // new code can be requested.
        String textValue = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(textValue);
        view.setEnabled(true);
    }

    /**
     * A stopped countdown resets the view exactly as onTimeEnd does, whatever time remained.
     */
    @Override
    public void onStop(View view, long time) {
        String textValue = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(textValue);
        view.setEnabled(true);
    }
}

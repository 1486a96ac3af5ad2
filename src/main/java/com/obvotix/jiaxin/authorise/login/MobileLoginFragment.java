/*
 * Lets a user sign in with a phone number and a verification code. The bound text watchers show or
 * enable the clear icon, the get-code button and the login button according to the two fields, and
 * onClick dispatches every bound click by view id. A login press checks the fields and calls
 * login() with the mobile authorization type. The get-code button starts a 60 second
 * CountDownTimeView; its callbacks come to this fragment, which shows the remaining seconds and
 * keeps the button disabled until the countdown ends or stops.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.register.SignUpActivity;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

/**
 * 手机号通过验证码登录的fragment
 */
public class MobileLoginFragment extends LoginBaseFragment implements CountDownTimeView.OnTimeChangedListener {


    // 手机号输入框
    EditText mPhoneET;

    // 清除文字按钮
    ImageView mClearIV;

    // 验证码输入框
    EditText mValidateCode;

    // 登录按钮
    Button mLoginBtn;

    // 获取验证码按钮
    CountDownTimeView mCountTimeCTV;

    LinearLayout bottomContainerRL;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflates without a parent and binds the layout's views to the fields above; those fields
        // stay null until this runs.
        View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.login_phone_fragment, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initPanelLayout(FrameLayout layout) {
        super.initPanelLayout(layout);
        layout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mClearIV.setVisibility(View.GONE);
        } else {
            mClearIV.setVisibility(View.VISIBLE);
        }
        // The get-code button follows StringUtils.isEmptyOrNull on the phone text alone; the code
        // field does not affect it.
        if (!StringUtils.isEmptyOrNull(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
        // Login is enabled only when both fields are non-empty. For example, phone "123" with an
        // empty code leaves it disabled. onPwdTextChanged runs the same check, so editing either
        // field updates the button.
        if (!TextUtils.isEmpty(mPhoneET.getText().toString())
                && !TextUtils.isEmpty(mValidateCode.getText().toString())) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    public void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(mPhoneET.getText().toString())
                && !TextUtils.isEmpty(mValidateCode.getText().toString())) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    public void onClick(View v) {
        // Returns early when ClickUtils.isReClick reports a repeat for this id, on top of the
        // debouncing done by the listener.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_login:
                this.loginWithPhone(mPhoneET.getText().toString(), mValidateCode.getText().toString());
                break;

            case R.id.btn_register:
                Intent intent = new Intent(getActivity(), SignUpActivity.class);
                // Started from the activity rather than the fragment, so the result for request
                // code 201 goes to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 201);
                getActivity().overridePendingTransition(R.anim.tiger_anim_enter, R.anim.tiger_anim_exit);
                break;

            case R.id.cdt_get_valiate_code:
                this.getVerifyCode();
                break;

            case R.id.iv_clear:
                // Clearing the text fires onPhoneTextChanged, which hides this icon and disables
                // the get-code and login buttons.
                mPhoneET.setText("");
                break;
            case R.id.ll_container_wx:
                this.openWXAuthorization();
                break;
            case R.id.ll_container_alipay:
                this.openAlipayAuthorization();
                break;
        }
    }

    /**
     * @param phone 手机号
     * @param pwd   验证码
     */
    private void loginWithPhone(String phone, String pwd) {
        // Each check shows its own toast and returns; authorization starts only when the phone and
        // code pass all three.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this.getActivity(), R.string.phone_login_input_mobile);
            return;
        }
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtils.showToast(this.getActivity(), R.string.phone_login_input_mobile_tips);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this.getActivity(), R.string.phone_login_input_validate_code);
            return;
        }

        this.login(phone, pwd, MikaAuthorization.AUTHORIZE_TYPE_MOBILE);
    }

    private void getVerifyCode() {

        // The countdown length is 60,000 ms, and this fragment is registered to receive its start,
        // tick, end and stop callbacks.
        mCountTimeCTV.setDeltaTime(60 * 1000L, this);
        mCountTimeCTV.start();

    }

    @Override
    public void onTimeStart(View v, long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows as 59 followed by the retry
        // text.
        String timeString = millisUntilFinished / 1000
                + this.getActivity().getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) v).setText(timeString);
        v.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View v, long millisUntilFinished) {
        String timeString = millisUntilFinished / 1000 + this.getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) v).setText(timeString);
        // The button stays disabled on every tick, blocking new requests until onTimeEnd or onStop
        // re-enables it.
        v.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View v) {
        String endString = this.getActivity().getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) v).setText(endString);
        v.setEnabled(true);
    }

    @Override
    public void onStop(View v, long millisUntilFinished) {
        String endString = this.getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) v).setText(endString);
        v.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the fragment is destroyed, so it no longer drives this
        // fragment's callbacks.
        mCountTimeCTV.stop();
    }
}

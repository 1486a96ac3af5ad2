/*
 * Runs the screen for resetting a forgotten password by phone number or by e-mail. It shows one of
 * two input containers, chosen by isEmail, and keeps the verification-code button's enabled state
 * in step with the visible field through the text callbacks and switchEmail. Requesting a code
 * first validates the contact, then starts a 60-second CountDownTimeView countdown whose events
 * arrive in the four OnTime methods, and then sends the request. resetPwd validates every field in
 * turn, posts the code, hashed password and contact through ProfileService, and closes the screen
 * on success.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.profile.ProfileService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LoginPhoneCheck;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {


    /**
     * Selects the mode for every handler; it starts false, so the screen opens in phone mode and
     * only switchEmail changes it.
     */
    private boolean isEmail = false;// 是否是邮箱注册
    private boolean isFirstLogin;
    /**
     * Stored profile from MikaAuthorization, used to prefill the phone or e-mail field; it may be
     * null, which every reader checks.
     */
    private UserInfo userInfo;
    private boolean isForgotPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置导航栏
        setNavigationBarVisible(true);

        String title = getIntent().getStringExtra("title");

        // A title extra supplied by the caller replaces the default find-password title; a missing
        // or empty extra falls back to the default.
        getNavigationBar().getMiddleTextView().setText(TextUtils.isEmpty(title) ? getString(R.string.find_password) : title);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(Color.WHITE);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout must be set before ButterKnife.bind, which looks the views up in it; binding
        // first would fail on the first required view.
        setContentView(R.layout.forgot_password_activity);
        ButterKnife.bind(this);
        userInfo = MikaAuthorization.getUserInfo(this);
        // isEmail is still false here, so the phone field is prefilled; setText fires
        // onPhoneTextChanged, which shows the clear icon and enables the code button.
        if (isEmail) {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())) {
                mEmailET.setText(userInfo.getEmail());
            }

        } else {
            if (userInfo != null && !TextUtils.isEmpty((userInfo.getPhone()))) {
                mPhoneET.setText(userInfo.getPhone());
            }

        }
        // Both clear icons are hidden after any prefill, overriding what the text callback just
        // showed.
        mPhoneClearIV.setVisibility(View.GONE);
        mEmailClearIV.setVisibility(View.GONE);

    }

    /**
     * Called by the bound watcher on every edit of the phone field; edits made in e-mail mode are
     * ignored so they cannot change the shared code button.
     */
    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        if (isEmail) {
            return;
        }
        if (s != null && s.length() > 0) {
            mPhoneClearIV.setVisibility(View.VISIBLE);
        } else {
            mPhoneClearIV.setVisibility(View.GONE);
        }
        if (s == null) {
            mCountTimeCTV.setEnabled(false);
            return;
        }
        // Phone mode only needs non-empty text to enable the code button, and the full number
        // check waits for getVerifyCode; typing a single digit already enables it.
        if (!StringUtils.isEmptyOrNull(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
    }

    public void onEmailTextChanged(CharSequence s, int start, int before, int count) {
        if (!isEmail) {
            return;
        }
        if (s != null && s.length() > 0) {
            mEmailClearIV.setVisibility(View.VISIBLE);
        } else {
            mEmailClearIV.setVisibility(View.GONE);
        }
        if (s == null) {
            mCountTimeCTV.setEnabled(false);
            return;
        }
        // E-mail mode is stricter: the button turns on only once StringUtils.isEmailAddress
        // accepts the whole text, so a partly typed address leaves it disabled.
        if (StringUtils.isEmailAddress(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }
    }


    /**
     * Single click handler for all bound views, dispatched by view id; the two clear actions set
     * empty text, which runs the text callback for the current mode, hiding the icon and disabling
     * the button.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_finish: //重置按钮
                resetPwd();
                break;
            // The picked code comes back through onActivityResult.
            case R.id.tv_area_code: // 地区选择
                AreaCodeSelectionActivity
                        .startAreaCodeSelectionForResult(ForgotPasswordActivity.this);
                break;
            case R.id.tv_email_switch: // 切换邮箱注册
                switchEmail();
                break;
            case R.id.ctv_get_verify_code: // 获取验证码
                getVerifyCode();
                break;
            case R.id.iv_reset_email_clear: //清除输入框中的内容（邮箱）
                mEmailET.setText("");
                break;
            case R.id.iv_reset_phone_clear: //清除输入框中的内容（手机号）
                mPhoneET.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Flips isEmail before calling setText, so the text callback fired by the prefill sees the new
     * mode and is not skipped. The explicit enable check afterwards covers the case where nothing
     * is prefilled and the field keeps what was typed earlier.
     */
    private void switchEmail() { // 切换邮箱注册
        if (isEmail) {
            isEmail = false;
            mEmailLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));
            // The prefill replaces whatever was typed in this field before switching.
            if (userInfo != null && !TextUtils.isEmpty((userInfo.getPhone()))) {
                mPhoneET.setText(userInfo.getPhone());
            }
            if (!StringUtils.isEmptyOrNull(mPhoneET.getText() == null ? "" : mPhoneET.getText().toString())) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            isEmail = true;
            mEmailLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())) {
                mEmailET.setText(userInfo.getEmail());
            }
            if (StringUtils.isEmailAddress(mEmailET.getText() == null ? "" : mEmailET.getText().toString())) {
                mCountTimeCTV.setEnabled(true);
            } else {
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    /**
     * Filled by ForgotPasswordActivity$$ViewBinder and nulled again when it unbinds; none of them
     * holds a view before ButterKnife.bind in onCreate.
     */
    EditText mEmailET;
    EditText mPhoneET;
    RelativeLayout mEmailLayout;
    RelativeLayout mPhoneLayout;
    ImageView mEmailClearIV;
    ImageView mPhoneClearIV;
    EditText mVerifyCodeET;
    EditText mNewPwdET;
    EditText mAgainPwdET;
    TextView mAreaCode;
    CountDownTimeView mCountTimeCTV;
    TextView mEmailSwitchTV;
    Button mFinishBtn;

    /**
     * Validation mirrors the first half of resetPwd: e-mail mode needs a valid address, and phone
     * mode needs a non-empty number that LoginPhoneCheck accepts for the area code with '+'
     * removed, so '+852' becomes '852'.
     */
    private void getVerifyCode() {
        String email = mEmailET.getText().toString();
        String phone = mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }
            String phoneArea = mAreaCode.getText().toString();
            if (!LoginPhoneCheck.checkPhone(phoneArea.replace("+", ""), phone)) {
                ToastUtils.showToast(this, R.string.phone_tips);
                return;
            }
        }
        // The activity passes itself as the OnTimeChangedListener. The countdown begins as soon as
        // validation passes, ahead of the request, and the error callbacks below leave it running.
        mCountTimeCTV.setDeltaTime(60000L, this);
        mCountTimeCTV.start();
        if (isEmail) {
            // Each outcome is reported by toast; on error the base SimpleCallback handling runs
            // first, then the server message is shown.
            enqueue(XTRetrofit.getTargetService(MikaService.class).getEmailVerifyCode(email), new SimpleCallback<Result>(this) {
                @Override
                public void onRequestSuccess(Response<Result> response, Result result) {
                    ToastUtils.showToast(ForgotPasswordActivity.this,
                            getString(R.string.verif_email_has_send));
                }

                @Override
                public void onRequestError(int code, String message, Response<Result> response) {
                    super.onRequestError(code, message, response);
                    ToastUtils.showToast(ForgotPasswordActivity.this, message);
                }
            });
        } else {
            String phoneArea = mAreaCode.getText().toString();
            // An empty area-code label falls back to '86' for this request only; the
            // LoginPhoneCheck call above receives it as an empty string.
            enqueue(XTRetrofit.getTargetService(MikaService.class).getPhoneVerifyCode(phone,
                    TextUtils.isEmpty(phoneArea) ? "86" : phoneArea.replace("+", "")), new SimpleCallback<Result>(this) {
                @Override
                public void onRequestSuccess(Response<Result> response, Result result) {
                    ToastUtils.showToast(ForgotPasswordActivity.this,
                            getString(R.string.verif_msg_has_send));
                }

                @Override
                public void onRequestError(int code, String message, Response<Result> response) {
                    super.onRequestError(code, message, response);
                    ToastUtils.showToast(ForgotPasswordActivity.this, message);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns: contact,
     * verification code, password rules through MikaAuthorization.checkPasswordValid, and finally
     * an exact match of the two password fields.
     */
    private void resetPwd() { //重置密码
        String email = mEmailET.getText() == null ? "" : mEmailET.getText().toString();
        String phone = mPhoneET.getText() == null ? "" : mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(phone)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }
            String phoneArea = mAreaCode.getText().toString();
            if (!LoginPhoneCheck.checkPhone(phoneArea.replace("+", ""), phone)) {
                ToastUtils.showToast(this, R.string.phone_tips);
                return;
            }
        }
        String verifyCode = mVerifyCodeET.getText().toString();
        if (StringUtils.isEmptyOrNull(verifyCode)) {
            ToastUtils.showToast(this, R.string.sign_up_verify_code_hint);
            return;
        }
        String password = mNewPwdET.getText().toString();
        String againPassword = mAgainPwdET.getText().toString();
        // This method shows no message of its own when the password is rejected.
        if (!MikaAuthorization.checkPasswordValid(this, password)) {
            return;
        }
        if (!password.equals(againPassword)) {
            ToastUtils.showToast(this, R.string.sign_up_pwd_not_same);
            return;
        }
        // The loading dialog appears only after every check has passed, so an early return never
        // leaves it open.
        showLoadingDialog();
        Map<String, Object> resetPwdData = new HashMap<>();
        resetPwdData.put("code", verifyCode);
        resetPwdData.put("factId", getString(R.string.factId));
        // Only the Md5 digest of the new password goes into the request map, not the typed text;
        // factId comes from a string resource.
        resetPwdData.put("passwd", Md5.getMD5(password));
        Call resetCall;
        if (!isEmail) { //手机号注册
            resetPwdData.put("phone", phone);
            String phoneArea = mAreaCode.getText().toString();
            // Same fallback as getVerifyCode: '+86' is sent as '86', and an empty label is also
            // sent as '86'.
            String areaCode = TextUtils.isEmpty(phoneArea) ? "86" : phoneArea.replace("+", "");
            resetPwdData.put("phoneArea", areaCode);
            resetCall = XTRetrofit.getTargetService(ProfileService.class).resetPwdByPhone(resetPwdData);
        } else { //邮箱注册
            resetPwdData.put("email", email);
            resetCall = XTRetrofit.getTargetService(ProfileService.class).resetPwdByEmail(resetPwdData);

        }
        // Success shows a toast and finishes the screen; an error leaves it open with the server
        // message so the user can correct the input and retry.
        enqueue(resetCall, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                ToastUtils.showToast(ForgotPasswordActivity.this, getString(R.string.setting_password_success));
                ForgotPasswordActivity.this.finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                ToastUtils.showToast(ForgotPasswordActivity.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent changes nothing.
        if (data == null) {
            return;
        }
        // 地区选择返回
        if (requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
            // Shows the returned area code; getVerifyCode and resetPwd read it back from this
            // label and strip '+'.
            mAreaCode.setText(data.getStringExtra("area_code"));
        }
    }

    @Override
    public void onTimeStart(View view, long millisUntilFinished) {
        // Shows whole seconds left by integer division, so 45500 ms gives 45 followed by the retry
        // label.
        String time = millisUntilFinished / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(time);
        view.setEnabled(false);

    }

    /**
     * Runs on each tick with the same text as onTimeStart, keeping the button disabled while the
     * countdown runs.
     */
    @Override
    public void onTimeChanged(View view, long millisUntilFinished) {
        String time = millisUntilFinished / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(time);
        view.setEnabled(false);
    }

    /**
     * At the end the button shows the retry prompt and accepts clicks again.
     */
    @Override
    public void onTimeEnd(View view) {
        String time = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(time);
        view.setEnabled(true);
    }

    /**
     * Resets the label to the full 60 seconds and re-enables the button.
     */
    @Override
    public void onStop(View view, long millisUntilFinished) {
        String time = "60" + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(time);
        view.setEnabled(true);
    }
}

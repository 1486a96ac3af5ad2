/*
 * Collects an email or a phone number with area code, a verification code and the current
 * password, then submits them to MemberService's deviceTran or deviceTranSig endpoint. The isEmail
 * flag, toggled by switchEmail, decides which input is shown, which text watcher may enable the
 * countdown button, which field is validated and which parameters are sent. getVerifyCode starts a
 * 60-second countdown on the button and requests a code. The countdown reports back through the
 * OnTimeChangedListener methods. A device info extra from the intent adds devId and selects
 * deviceTranSig; on success the activity sets result 100 and finishes.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.login.AreaCodeSelectionActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LoginPhoneCheck;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnTimeChangedListener so the countdown view reports its start, ticks, end and stop
 * here, and these callbacks set the button text.
 */
public class DeviceTransActivity extends BaseActivity implements CountDownTimeView.OnTimeChangedListener {


    @BindView(R.id.et_member_email)
    EditText mEmailET;
    @BindView(R.id.et_member_phone)
    EditText mPhoneET;
    @BindView(R.id.et_member_verify_code)
    EditText mVerifyCodeET;
    @BindView(R.id.tv_email_switch)
    TextView mEmailSwitchTV;
    @BindView(R.id.btn_add_finish)
    Button mFinishBtn;
    @BindView(R.id.ll_device_container)
    LinearLayout mDeviceLL;
    @BindView(R.id.tv_name_value)
    TextView mNameTv;
    @BindView(R.id.tv_sn_value)
    TextView mSnTv;
    @BindView(R.id.ctv_get_verify_code)
    CountDownTimeView mCountTimeCTV;

    /**
     * false means phone mode, the state the screen starts in. Only switchEmail changes it, and the
     * watchers, getVerifyCode, its success toast and deviceTrans all branch on it.
     */
    private boolean isEmail = false;
    /**
     * Read once from the intent in initView. When null, the device row is hidden and deviceTran is
     * used. When non-null, its id is sent as devId to deviceTranSig.
     */
    private RegionDeviceInfo doorDeviceInfo;
    @BindView(R.id.ll_member_phone)
    LinearLayout mPhoneLayout;
    @BindView(R.id.tv_area_code)
    TextView mAreaCode;
    @BindView(R.id.et_cur_pwd)
    EditText mCurPwdET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // view and fails on a missing one. initView then relies on the bound fields.
        setContentView(R.layout.activity_device_trans);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        getNavigationBar().setMiddleText(getString(R.string.mine_setting_device_trans));

        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setTextColor(0xFFFFFFFF);
        getNavigationBar().getLeftNaviButton().setText(R.string.mine_modify_username_cancel);
        // The left button acts as cancel and finishes without setting a result.
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doorDeviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        if(doorDeviceInfo == null){
            mDeviceLL.setVisibility(View.GONE);
        }else{
            mNameTv.setText(doorDeviceInfo.getPrdName());
            mSnTv.setText(doorDeviceInfo.getPrdSn());
        }
    }

    @OnTextChanged(R.id.et_member_email)
    public void onEmailChanged(CharSequence s, int start, int count, int after) {
        // Both watchers fire whenever their own field changes, so each returns early outside its
        // mode to keep the hidden field from toggling the countdown button.
        if(!isEmail){
            return;
        }
        if(s == null){
            mCountTimeCTV.setEnabled(false);
            return;
        }

        if(StringUtils.isEmailAddress(s.toString())){
            mCountTimeCTV.setEnabled(true);
        }else{
            mCountTimeCTV.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_member_phone)
    public void onPhoneTextChanged(CharSequence s, int start, int count, int after) {
        if(isEmail){
            return;
        }
        if(s == null){
            mCountTimeCTV.setEnabled(false);
            return;
        }

        // Phone mode only requires non-empty text here; deviceTrans checks the number against the
        // area code.
        if(StringUtils.isEmptyOrNull(s.toString())){
            mCountTimeCTV.setEnabled(false);
        }else{
            mCountTimeCTV.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_area_code, R.id.ctv_get_verify_code, R.id.tv_email_switch, R.id.btn_add_finish})
    public void onClick(View v) {
        // Returns without acting when ClickUtils.isReClick returns true for this view id.
        if (ClickUtils.isReClick(v.getId())) return;
        switch (v.getId()){
            case R.id.tv_area_code:
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(this);
                break;
            case R.id.ctv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.tv_email_switch:
                switchEmail();
                break;
            case R.id.btn_add_finish:
                deviceTrans();
                break;
        }
    }

    /**
     * Validates the field for the current mode, then starts the countdown and only afterwards
     * enqueues the request. A failed check shows a toast and starts nothing.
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
        }
        // The 60 * 1000 ms length matches the literal "60" that onStop restores.
        mCountTimeCTV.setDeltaTime(60 * 1000, this);
        mCountTimeCTV.start();
        Map<String, Object> params = new HashMap<>();
        // factId comes from a string resource and is sent with both this request and the transfer
        // request.
        params.put("factId", getResources().getString(R.string.factId));
        if(isEmail){
            // type 1 marks an email request and type 0 a phone request, the same codes deviceTrans
            // sends.
            params.put("type", 1);
            params.put("email", email);
        }else {
            params.put("type", 0);
            params.put("phone", phone);
            String areaCode = mAreaCode.getText().toString();
            // An empty area code falls back to "86"; otherwise every "+" is removed, so "+852" is
            // sent as "852".
            areaCode = TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", "");
            params.put("phoneArea", areaCode);
        }
        Call<Result> call = XTRetrofit.getTargetService(MemberService.class).getVerification(params);
        enqueue(call, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                // isEmail is read when the response arrives, so switching mode while the request
                // is pending changes which message is shown.
                ToastUtils.showToast(DeviceTransActivity.this, isEmail ? getString(R.string.verif_email_has_send) : getString(R.string.verif_msg_has_send));
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                // The superclass handling runs first, then the server message is shown as is.
                super.onRequestError(code, message, response);
                ToastUtils.showToast(DeviceTransActivity.this, message);
            }
        });
    }

    /**
     * Swaps which input is visible and relabels the switch with the other mode. It also recomputes
     * the countdown button's enabled state from the newly visible field, since the watchers run
     * only on text changes and would leave the previous mode's state.
     */
    private void switchEmail() {
        if (isEmail) {
            isEmail = false;
            mEmailET.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailSwitchTV.setText(getString(R.string.register_email));

            String phone = mPhoneET.getText() != null ? mPhoneET.getText().toString() : "";
            if(!StringUtils.isEmptyOrNull(phone)){
                mCountTimeCTV.setEnabled(true);
            }else {
                mCountTimeCTV.setEnabled(false);
            }
        } else {
            isEmail = true;
            mEmailET.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.GONE);
            mEmailSwitchTV.setText(getString(R.string.register_phone));
            String email = mEmailET.getText() != null ? mEmailET.getText().toString() : "";
            if(StringUtils.isEmailAddress(email)){
                mCountTimeCTV.setEnabled(true);
            }else{
                mCountTimeCTV.setEnabled(false);
            }
        }
    }

    /**
     * Checks input in order: contact field, phone against area code, verification code, current
     * password. It stops at the first failure with a toast, and only then builds and sends the
     * request.
     */
    private void deviceTrans(){
        String email = mEmailET.getText() == null ? "" : mEmailET.getText().toString();
        String number = mPhoneET.getText() == null ? "" : mPhoneET.getText().toString();
        if (isEmail) {
            if (!StringUtils.isEmailAddress(email)) {
                ToastUtils.showToast(this, R.string.add_member_input_email_format_error);
                return;
            }
        } else {
            if (StringUtils.isEmptyOrNull(number)) {
                ToastUtils.showToast(this, R.string.sign_up_phone_format_error);
                return;
            }

            String areaCode=mAreaCode.getText().toString();
            // LoginPhoneCheck receives the area code text with "+" removed, e.g. "+86" becomes
            // "86", together with the typed number.
            if(!LoginPhoneCheck.checkPhone(areaCode.replace("+", ""), number)){
                ToastUtils.showToast(this, R.string.phone_tips);
                return;
            }

        }

        String verify = mVerifyCodeET.getText() == null ? "" : mVerifyCodeET.getText().toString();
        // An empty or missing verification code returns here, so the value read above reaches the
        // request only when non-empty.
        if(mVerifyCodeET.getText() == null || StringUtils.isEmptyOrNull(mVerifyCodeET.getText().toString())){
            ToastUtils.showToast(this, R.string.sign_up_verify_code_hint);
            return;
        }

        String curPwd = mCurPwdET.getText() == null ? "" : mCurPwdET.getText().toString();
        // The password is only checked for emptiness, not length or content.
        if(TextUtils.isEmpty(curPwd)){
            ToastUtils.showToast(this, R.string.please_input_cur_password);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("code", verify);
        params.put("factId", getResources().getString(R.string.factId));
        // The password is sent as the value returned by Md5.getMD5, not as typed.
        params.put("passwd", Md5.getMD5(curPwd));
        if (isEmail) {
            params.put("type", 1);
            params.put("email", email);
        } else {
            params.put("type", 0);
            params.put("phone", number);
            String areaCode = mAreaCode.getText().toString();
            areaCode = TextUtils.isEmpty(areaCode) ? "86" : areaCode.replace("+", "");
            params.put("phoneArea", areaCode);
        }

        // Declared without a type argument so either service call can be assigned to it before the
        // shared callback is attached.
        Call call = null;
        if(doorDeviceInfo == null){
            call =  XTRetrofit.getTargetService(MemberService.class).deviceTran(params);
        }else{
            params.put("devId", doorDeviceInfo.getId());
            call =  XTRetrofit.getTargetService(MemberService.class).deviceTranSig(params);
        }
        enqueue(call, new SimpleCallback<Result>(this) {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                // dismissLoadingDialog is called in both the success and the error path.
                dismissLoadingDialog();
                ToastUtils.showToast(DeviceTransActivity.this, getString(R.string.mine_setting_device_trans_success));
                // Result code 100 is set only here, so the caller can tell a completed transfer
                // from a cancel, which finishes with no result set.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> response) {
                super.onRequestError(code, message, response);
                dismissLoadingDialog();
                // An empty server message is replaced by the generic failure string.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.mine_setting_device_trans_failed) : message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data and the request code are checked. The returned "area_code"
        // replaces the area code text that getVerifyCode and deviceTrans read later.
        if (null != data) {
            switch (requestCode) {
                case AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE:
                    String mAreaCode1 = data.getStringExtra("area_code");
                    mAreaCode.setText(mAreaCode1);
                    break;
            }
        }
    }


    @Override
    public void onTimeStart(View mView, long mTimeMillis) {
        // Milliseconds are cut to whole seconds, e.g. 45999 gives "45" followed by the retry text.
        // The view is kept disabled on every tick.
        String retryText = mTimeMillis / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        TextView currentView = (TextView) mView;
        currentView.setText(retryText);
        mView.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View mView, long mTimeMillis) {
        String retryText = mTimeMillis / 1000 + getResources().getString(R.string.sign_up_verify_retry);
        TextView currentView = (TextView) mView;
        currentView.setText(retryText);
        mView.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View mView) {
        // At the end of the countdown the button shows the retry prompt and is enabled again.
        String retryText = getResources().getString(R.string.sign_up_verify_to_retry);
        TextView currentView = (TextView) mView;
        currentView.setText(retryText);
        currentView.setEnabled(true);
    }

    @Override
    public void onStop(View mView, long mTimeMillis) {
        // Stopping resets the label to the full "60" seconds and re-enables the button.
        String retryText = "60" + getResources().getString(R.string.sign_up_verify_retry);
        TextView currentView = (TextView) mView;
        currentView.setText(retryText);
        currentView.setEnabled(true);
    }
}

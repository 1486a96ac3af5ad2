/*
 * Drives the sign-up form inside SignUpActivity. Text watchers keep the clear icon, the countdown
 * view and the register button shown or enabled according to whether the phone and code fields are
 * filled. Tapping the countdown view requests an SMS code through the MikaAuthorization singleton
 * and starts a 60-second timer whose callbacks relabel and lock the view. Tapping register copies
 * both fields into the host activity and sends them to register, whose callbacks report success to
 * the host or toast the error.
 */
package com.obvotix.jiaxin.authorise.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseFragment;
import com.obvotix.jiaxin.authorise.IVerifyCallback;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

public class SignUpFormFragment extends BaseFragment implements CountDownTimeView.OnTimeChangedListener,
        IRegisterCallback {
    private SignUpActivity signUpActivity;

    EditText mPhoneET;
    EditText mValidateET;
    CountDownTimeView mCountTimeCTV;
    Button mBtnRegister;
    ImageView mClearIV;

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.sign_up_form_fragment, null);
        setNavigationBarVisible(false);
        // Binding must come before the argument handling below, which writes into mPhoneET.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if(bundle != null){
            String strPhone = bundle.getString("mobile");
            if(!TextUtils.isEmpty(strPhone)){
                mPhoneET.setText(strPhone);
                // Setting the text fires onTextChanged, so a prefilled number already shows the
                // clear icon and enables the countdown view before the user types.
                mPhoneET.requestFocus(strPhone.length());
            }
        }
        // The host is cast to SignUpActivity, so this fragment can only be attached to that
        // activity; signUp stores the form values through it.
        signUpActivity = (SignUpActivity) getActivity();
        return view;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mCountTimeCTV.setEnabled(false);
            mClearIV.setVisibility(View.GONE);
        }else{
            mClearIV.setVisibility(View.VISIBLE);
        }

        // The countdown view's final enabled state for each edit follows this test.
        if (!StringUtils.isEmptyOrNull(s.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);
        }

        // The register button needs both fields non-empty; for example, a filled phone with an
        // empty code leaves it disabled. The same check runs in onValidateTextChanged, so edits to
        // either field update it.
        if(!TextUtils.isEmpty(mPhoneET.getText().toString())&&!TextUtils.isEmpty
                (mValidateET.getText().toString())){
            mBtnRegister.setEnabled(true);
        }else{
            mBtnRegister.setEnabled(false);
        }
    }

    public void onValidateTextChanged(CharSequence s, int start, int before, int count) {
        if(!TextUtils.isEmpty(mPhoneET.getText().toString())&&!TextUtils.isEmpty
                (mValidateET.getText().toString())){
            mBtnRegister.setEnabled(true);
        }else{
            mBtnRegister.setEnabled(false);
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // When ClickUtils reports a repeated click for this id, the tap is dropped before
                // signUp runs.
                if(ClickUtils.isReClick(view.getId())){
                    return;
                }
                signUp();
                break;
            case R.id.cdt_get_valiate_code:
                getVerifyCode();
                break;
            case R.id.iv_register_phone_clear:
                mPhoneET.setText("");
                break;
            default:
                break;
        }
    }

    private void getVerifyCode() {
        // With an empty phone the request is refused and focus moves to the phone field, so the
        // timer never starts.
        if(TextUtils.isEmpty(mPhoneET.getText())){
            mPhoneET.requestFocus();
            ToastUtils.showToast(getActivity(), getString(R.string.sign_up_phone_is_empty));
            return;
        }
        // 开启倒计时
        mCountTimeCTV.setDeltaTime(60000L, this);
        // With the 60000 ms set above, onTimeStart and onTimeChanged show the whole seconds left,
        // and the view stays disabled until onTimeEnd or onStop.
        mCountTimeCTV.start();
        // 获取短信验证码（区号沿用登录时所填）
        String phoneArea = MikaAuthorization.getSingleInstance().getPhoneArea();
        // Plus signs are removed from the stored area code, so a value like "+86" is sent as "86";
        // a null area is sent as an empty string.
        MikaAuthorization.getSingleInstance().getPhoneVerifyCode(getActivity(), mPhoneET.getText().toString(),
                phoneArea == null ? "" : phoneArea.replace("+", ""), new IVerifyCallback() {
            @Override
            public void onSuccess(Result msg) {
                // The fragment may have left its activity by the time the reply arrives; this
                // check keeps getString from running while detached.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToast(getActivity(), getString(R.string.verif_msg_has_send));
            }

            @Override
            public void onError(int errorNum, String errorMsg) {
                ToastUtils.showToast(getActivity(), errorMsg);
            }
        });
    }

    private void signUp() {

        // Both values are first stored on the host activity, and the checks below read them back
        // from there.
        signUpActivity.setUserPhone(mPhoneET.getText().toString());
        signUpActivity.setUserValidate(mValidateET.getText().toString());

        if (TextUtils.isEmpty(signUpActivity.getUserPhone())) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_phone_is_empty);
            return;
        } else if (StringUtils.isEmptyOrNull(signUpActivity.getUserPhone())) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_phone_format_error);
            return;
        }
        register(signUpActivity.getUserPhone(), signUpActivity.getUserValidate());
    }

    /**
     * 注册
     */
    private void register(String phone, String pwd) {
        // The second argument carries the verification code from the form, so a request is made
        // only when both the number and the code are non-empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getActivity(), R.string.please_input_phone_and_password);
        } else if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_phone_format_error);
            return;
        }  else {
            hideKeyboard();
            // This fragment is passed as the IRegisterCallback, so the outcome arrives in
            // onRegisterSuccess or onRegisterError below.
            MikaAuthorization.getSingleInstance().register(getActivity(), "", "", this,
                    phone,pwd,"0");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY closes the keyboard only if it was not opened explicitly.
        imm.hideSoftInputFromWindow(mValidateET.getWindowToken(), InputMethodManager
                .HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onTimeStart(View view, long remainValue) {
        // remainValue is in milliseconds, and integer division drops the fraction, so 59500
        // becomes 59 before it is prefixed to the retry text.
        String time = ((remainValue / 1000 )+getActivity().getResources().getString(R
                .string.sign_up_verify_retry));
        ((TextView) view).setText(time);
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, long remainValue) {
        String time = ((remainValue / 1000) + getResources().getString(R.string
                .sign_up_verify_retry));
        ((TextView) view).setText(time);
        view.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View view) {
        // When the countdown finishes, or is stopped in onStop, the view is relabelled and
        // re-enabled so another code can be requested.
        String time = getActivity().getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(time);
        view.setEnabled(true);
    }

    @Override
    public void onStop(View view, long remainValue) {
        String time = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(time);
        view.setEnabled(true);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Halts the 60-second countdown once the fragment is destroyed.
        mCountTimeCTV.stop();
    }

    @Override
    public void onRegisterSuccess(TGAuthorizeResult tgAuthorizeResult) {
        // instanceof is also false for a null activity, so a reply that arrives after detachment
        // is dropped.
        if(!(getActivity() instanceof SignUpActivity)){
            return;
        }
        ((SignUpActivity) getActivity()).onRegisterSuccess(tgAuthorizeResult);
    }

    @Override
    public void onRegisterError(int errorCode, String message) {
        // Same detachment guard as in the verification callback: no toast is shown without an
        // activity.
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), message);
        }
    }

}

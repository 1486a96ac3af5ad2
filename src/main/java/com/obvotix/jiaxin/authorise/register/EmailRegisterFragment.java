/*
 * Drives an email sign-up form. Watchers bound to its fields show or hide the clear icons and keep
 * the shared register button enabled only while the name, email, code and both password fields are
 * non-empty. Tapping the countdown view checks the email field, starts a 60-second countdown whose
 * callbacks here rewrite its label, and asks MikaAuthorization to send a verification code.
 * register() validates the inputs in a fixed order and shows the first failing message. It then
 * hides the keyboard and hands the data to MikaAuthorization, with this fragment as the callback
 * that finishes the activity on success or shows the error.
 */
package com.obvotix.jiaxin.authorise.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.IVerifyCallback;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.utils.Md5;
import com.obvotix.jiaxin.widget.CountDownTimeView;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

/***
 *  注册
 *
 */
public class EmailRegisterFragment extends BaseRegisterFragment implements CountDownTimeView.OnTimeChangedListener,
        IRegisterCallback, CompoundButton.OnCheckedChangeListener{
    public static final String TAG = RegisterActivity.class.getSimpleName();


    /**
     * These view fields are assigned and cleared by the view binder, which is why they are
     * package-visible rather than private.
     */
    EditText mUserNameET;    //用户昵称

    ImageView mNameClearIV;

    EditText mEmailET;
    ImageView mEmailClearIV;

    EditText mValidateET;
    EditText mPwdET;
    CheckBox mPwdCB;

    EditText mPwdET2;
    CheckBox mPwdCB2;

    CountDownTimeView mCountTimeCTV;



    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = inflater.inflate(R.layout.email_register_fragment, null);
        setNavigationBarVisible(false);
        // Binding has to come before the checkbox listeners below, because mPwdCB and mPwdCB2 stay
        // null until bind assigns them.
        ButterKnife.bind(this, root);
        mPwdCB.setOnCheckedChangeListener(this);
        mPwdCB2.setOnCheckedChangeListener(this);

        // Takes the same register button the base class fetched in onCreate; every text watcher
        // toggles its enabled state.
        mBtnRegister = ((RegisterActivity) getActivity()).getRegisterBtn();
        return root;
    }


    /**
     * Runs on every email edit, before onValidatePhoneChanged. The later
     * StringUtils.isEmailAddress check decides the countdown view's final enabled state; the empty
     * branch adds only the clear-icon change.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mCountTimeCTV.setEnabled(false);
            mEmailClearIV.setVisibility(View.GONE);
        } else {
            mEmailClearIV.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmailAddress(text.toString())) {
            mCountTimeCTV.setEnabled(true);
        } else {
            mCountTimeCTV.setEnabled(false);

        }
        mBtnRegister.setEnabled(isAllFilled());
    }

    /**
     * The clear icon is visible exactly while the name field has text, and the register button is
     * re-evaluated after every change.
     */
    public void onValidateNameChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mNameClearIV.setVisibility(View.GONE);
        } else {
            mNameClearIV.setVisibility(View.VISIBLE);
        }
        mBtnRegister.setEnabled(isAllFilled());
    }

    /**
     * Also wired to the email field, so it repeats the clear-icon toggle there and re-evaluates
     * the button after onTextChanged.
     */
    public void onValidatePhoneChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mEmailClearIV.setVisibility(View.GONE);
        } else {
            mEmailClearIV.setVisibility(View.VISIBLE);
        }
        mBtnRegister.setEnabled(isAllFilled());
    }

    /**
     * The password watcher only re-evaluates the register button; the code field's watcher below
     * does the same.
     */
    public void onPwdChanged(CharSequence text, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }

    public void onValidateChanged(CharSequence text, int start, int before, int count) {
        mBtnRegister.setEnabled(isAllFilled());
    }


    /***
     * 点击事件处理
     *
     * @param view
     */
    void onClick(View view) {
        // Ids other than these three cases are ignored.
        switch (view.getId()) {
            case R.id.iv_register_email_clear:
                // Clearing the text fires the field's watchers, which hide this icon and disable
                // the register button.
                mEmailET.setText("");
                break;
            case R.id.iv_user_name_clear:
                mUserNameET.setText("");
                break;
            case R.id.cdt_get_valiate_code:
                getVerifyCode();
                break;

        }

    }

    /***
     * 所有的输入框均不能为空
     *
     * @return true:均不为空, false:至少有一个为空
     */
    private boolean isAllFilled() {
        // All five fields are checked whichever watcher triggered the call. For example, four
        // filled fields with the second password still blank keep the button disabled.
        if (TextUtils.isEmpty(mUserNameET.getText().toString())
                || TextUtils.isEmpty(mEmailET.getText().toString())
                || TextUtils.isEmpty(mPwdET.getText().toString())
                || TextUtils.isEmpty(mPwdET2.getText().toString())
                || TextUtils.isEmpty(mValidateET.getText().toString())) {
            return false;
        }
        return true;
    }



    private void getVerifyCode() {
        // Only emptiness is checked here; the email format is checked in onTextChanged.
        if (TextUtils.isEmpty(mEmailET.getText())) {
            mEmailET.requestFocus();
            ToastUtils.showToast(getActivity(),
                    getString(R.string.register_email_is_empty));
            return;
        }


        /* start countDownTime */
        mCountTimeCTV.setDeltaTime(60 * 1000L, this);
        mCountTimeCTV.start();

        MikaAuthorization.getSingleInstance().getEmailVerifyCode(getActivity(), mEmailET.getText().toString(), new IVerifyCallback() {
            @Override
            public void onSuccess(Result result) {
                // The reply can arrive after the fragment has left its activity. Without this
                // check, getString would throw because there is no host.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToast(getActivity(), getString(R.string.verif_email_has_send));
            }

            @Override
            public void onError(int i, String msg) { ToastUtils.showToast(getActivity(),msg); }
        });
    }

    /***
     * Register
     *
     */
    @Override
    void register() {
        // Checks run in this order: name, email, code, password, repeated password, then equality.
        // Only the first failing check shows its message.
        String userName = mUserNameET.getText().toString();

        String account = mEmailET.getText().toString();
        String code = mValidateET.getText().toString();
        String pwd = mPwdET.getText().toString();
        String pwd2 = mPwdET2.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(getActivity(), R.string.register_name_empty_tips);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getActivity(), R.string.login_account_empty_hint);
            return;
        }
        //验证码比对
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getActivity(), R.string.register_code_empty_tips);
            return;
        }

        //密码比对
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips);
            return;
        } else if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_empty_tips2);
            return;
        } else if (!pwd.equals(pwd2)) {
            ToastUtils.showToast(getActivity(), R.string.register_pwd_not_same);
            return;
        }
        register(userName, account, pwd, code);
    }

    /***
     * Register by email
     *
     * @param userName
     * @param account
     * @param pwd
     * @param code
     */
    private void register(String userName, String account, String pwd, String code) {
        // The keyboard is hidden before the request is made.
        hideKeyboard();
        // Only the digest from Md5.getMD5 is sent, not the typed password. factId is read from
        // string resources, and this fragment receives onRegisterSuccess or onRegisterError.
        MikaAuthorization.getSingleInstance().registerByEmail(getActivity(), this, code,
                account, Md5.getMD5(pwd), userName, getResources().getString(R.string.factId));
    }

    /***
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly. mValidateET
        // serves just to supply the window token.
        imm.hideSoftInputFromWindow(mValidateET.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    @Override
    public void onTimeStart(View view, long millisUntilFinished) {
        // The label is the whole seconds left followed by the retry text; for example, 59400 ms
        // gives 59. Disabling the view keeps taps from restarting the countdown.
        String tips = (millisUntilFinished / 1000) + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(tips);
        view.setEnabled(false);
    }

    @Override
    public void onTimeChanged(View view, long millisUntilFinished) {
        // Each tick rewrites the label the same way and keeps the view disabled.
        String tips = (millisUntilFinished / 1000) + getResources().getString(R.string.sign_up_verify_retry);
        ((TextView) view).setText(tips);
        view.setEnabled(false);
    }

    @Override
    public void onTimeEnd(View view) {
        // When the countdown ends, the label switches to the retry prompt and the view accepts
        // taps again; onStop below does the same.
        String tips = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(tips);
        view.setEnabled(true);
    }

    @Override
    public void onStop(View view, long millisUntilFinished) {
        String tips = getResources().getString(R.string.sign_up_verify_to_retry);
        ((TextView) view).setText(tips);
        view.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in getVerifyCode when the fragment is destroyed.
        mCountTimeCTV.stop();
    }


    @Override
    public void onRegisterSuccess(TGAuthorizeResult tgAuthorizeResult) {
        Log.d(TAG, "onRegisterSuccess.........");
        // Passes result code 1102 to the activity that started the host, then closes the host.
        getActivity().setResult(1102);
        getActivity().finish();
    }

    @Override
    public void onRegisterError(int errorCode, String message) {
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), message);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes share this listener, and the id picks which password field to switch.
        // Checked shows the text with the open-eye icon; unchecked restores the masked type with
        // the closed-eye icon.
        if (buttonView.getId() == mPwdCB.getId()) {
            if (isChecked) {
                mPwdCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                //显示密码
                mPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                //隐藏密码
                mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // After the input type changes, the cursor is moved back to the end of the text.
            Editable edit = mPwdET.getText();
            Selection.setSelection(edit, edit.length());
        }else if (buttonView.getId() == mPwdCB2.getId()) {
            if (isChecked) {
                mPwdCB2.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                //显示密码
                mPwdET2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdCB2.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                //隐藏密码
                mPwdET2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Same cursor reset for the second password field.
            Editable edit = mPwdET2.getText();
            Selection.setSelection(edit, edit.length());
        }
    }
}

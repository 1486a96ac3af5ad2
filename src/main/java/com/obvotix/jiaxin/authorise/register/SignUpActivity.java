/*
 * Hosts the sign-up form by placing a SignUpFormFragment in the container and passing it any
 * "mobile" string from the launching intent, so the phone field starts filled. The fragment stores
 * the typed phone and verification code here through the setters and reads them back before
 * registering. On success it calls onRegisterSuccess, which ends the activity with result 1102;
 * the back key ends it with 1105.
 */
package com.obvotix.jiaxin.authorise.register;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.mn.tiger.authorize.TGAuthorizeResult;

/**
 * @Description: 如果用户尚未注册,引导用户完成注册
 */
public class SignUpActivity extends BaseActivity {

    public static final String TAG = SignUpActivity.class.getSimpleName();
    private String userPhone;
    private String userAccount;
    private String userPWD;
    /**
     * Holds the verification code typed in the form; the fragment writes it alongside the phone
     * just before it registers.
     */
    private String userValidate;//验证码
    private SignUpFormFragment formFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        getNavigationBar().getMiddleTextView().setText(getString(R.string.sign_up_txt));
        setContentView(R.layout.sign_up_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        formFragment = new SignUpFormFragment();
        Bundle bundle = new Bundle();
        //输入的手机号码跳转
        String strPhone = getIntent().getStringExtra("mobile");
        // Arguments are attached only when a non-empty number was passed, so with no "mobile"
        // extra the fragment gets null from getArguments and leaves the phone field blank.
        if(!TextUtils.isEmpty(strPhone)){
            bundle.putString("mobile", strPhone);
            formFragment.setArguments(bundle);
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace swaps out whatever fragment already sits in the container, so only this form is
        // shown there.
        ft.replace(R.id.rl_register_container, formFragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 注册成功
     */
    public void onRegisterSuccess(TGAuthorizeResult tgAuthorizeResult) {
        Log.d(TAG, "onRegisterSuccess.........");
        // The caller sees 1102 here and 1105 from the back key, which lets it tell a completed
        // sign-up from an abandoned one.
        setResult(1102);
        finish();
    }

    private void onBack(){
        setResult(1105);
        finish();
    }

    @Override
    public void onBackPressed(){
        onBack();
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserPWD() {
        return userPWD;
    }

    public void setUserPhone(String phone) {
        userPhone = phone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserPWD(String userPWD) {
        this.userPWD = userPWD;
    }

    public String getUserValidate() {
        return userValidate;
    }

    public void setUserValidate(String userValidate) {
        this.userValidate = userValidate;
    }
}

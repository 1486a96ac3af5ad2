/*
 * Shown after registration, it displays the new account's phone number and offers two actions,
 * each of which logs in with the "mobile" and "pwd" extras from the launching intent. doLogin
 * loads these into the MikaAuthorization singleton as a mobile login and calls authorize behind a
 * loading dialog. On success with the home-page choice, goToMainActivity fetches and saves the
 * user info, then opens the main activity. An authorization error or cancel sends the user to log
 * in again and closes this screen.
 */
package com.obvotix.jiaxin.authorise.register;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;

import retrofit2.Response;

/**
 * @Description: 注册成功，让用户设置密码
 */
public class SignUpSuccessActivity extends BaseActivity {
    public static final String TAG = SignUpSuccessActivity.class.getSimpleName();
    TextView mAccountInfoTV;
    private String mobile;
    private String pwd;

    /**
     * These tell doLogin which page the user picked; only OPEN_PAGE_TYPE_HOME leads to a
     * navigation after a successful login.
     */
    private static final int OPEN_PAGE_TYPE_HOME = 1;
    private static final int OPEN_PAGE_TYPE_SETTING_PWD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("SignUpSuccessActivity", "onCreate........");
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        getNavigationBar().getMiddleTextView().setText(getString(R.string.sign_up_success_txt));
        setContentView(R.layout.sign_up_success_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mobile = getIntent().getStringExtra("mobile");
        // The number is wrapped in a colored font tag and substituted into the sign_up_acount_info
        // format string, and Html.fromHtml turns the tag into styling; a missing extra shows as
        // the text "null".
        String cue = "<font color='#ff5a5f'>" + mobile + "</font>";
        pwd = getIntent().getStringExtra("pwd");
        mAccountInfoTV.setText(Html.fromHtml(getResources().getString(R.string.sign_up_acount_info, cue)));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_pwd://修改密码
                doLogin(OPEN_PAGE_TYPE_SETTING_PWD);
                break;
            case R.id.tv_login_home_page:
                doLogin(OPEN_PAGE_TYPE_HOME);
                break;
            default:
                break;
        }
    }
    /**
     * @descrption: 登录，打开首页时登录成功后进入首页
     */

    private void doLogin(final int openPage) {
        // The credentials are placed on the shared singleton before authorize is called; authorize
        // itself receives only this activity and the callback.
        MikaAuthorization.getSingleInstance().setAccount(mobile);
        MikaAuthorization.getSingleInstance().setPassword(pwd);
        MikaAuthorization.getSingleInstance().setAuthorizeType(MikaAuthorization.AUTHORIZE_TYPE_MOBILE);

        showLoadingDialog();

        MikaAuthorization.getSingleInstance().authorize(this, new IAuthorizeCallback() {
            @Override
            public void onAuthorizeSuccess(TGAuthorizeResult tgAuthorizeResult) {
                dismissLoadingDialog();
                if(openPage == OPEN_PAGE_TYPE_HOME){
                    goToMainActivity();
                }
            }

            @Override
            public void onAuthorizeError(int code, String msg, String token) {
                // reLogin also finishes this activity, so the dialog is dismissed as the screen
                // closes.
                SignUpSuccessActivity.this.reLogin();
                dismissLoadingDialog();
            }

            @Override
            public void onAuthorizeCancel() {
                SignUpSuccessActivity.this.reLogin();
                dismissLoadingDialog();
            }
        });
    }
    private void goToMainActivity() {
        // 与登录页相同：先取用户信息存本地（首页据此判断已登录），再进首页
        enqueue(XTRetrofit.getTargetService(MikaService.class).getUserInfo(), new SimpleCallback<Result<UserInfo>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> result) {
                // result.result is the user-info payload inside the response wrapper. It is saved
                // before startMainActivity, and this screen finishes only after both steps.
                MikaAuthorization.saveUserInfo(SignUpSuccessActivity.this, result.result);
                MikaAuthorization.startMainActivity(SignUpSuccessActivity.this);
                finish();
            }
        });
    }
    /**
     * 重新登录
     */
    private void reLogin() {
        MikaAuthorization.reLogin(this);
        finish();
    }
}

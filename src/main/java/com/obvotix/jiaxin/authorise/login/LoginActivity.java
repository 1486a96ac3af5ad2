/*
 * Runs the login screen, where the user signs in with either a phone number plus area code or an
 * email address, each with a password. When a login already exists it goes straight to the main
 * screen. Otherwise it binds views, restores saved credentials and the last login type, and may
 * show a first-start protocol dialog. Watchers and onClick keep the login button enabled only
 * while the visible panel has both fields filled. Login needs the agreement box and hands the
 * credentials to the MikaAuthorization singleton; on success it fetches, saves and shows the user.
 */
package com.obvotix.jiaxin.authorise.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.authorise.UserInfo;
import com.obvotix.jiaxin.authorise.register.RegisterActivity;
import com.obvotix.jiaxin.profile.PrivacyActivity;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.LoginPhoneCheck;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;
import com.obvotix.jiaxin.utils.UserProtocolDialog;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is the check-change listener for both password-visibility checkboxes. It is also
 * the callback passed to authorize.
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IAuthorizeCallback {
    private final Logger LOG = Logger.getLogger(LoginActivity.class);

    /**
     * These fields are assigned by LoginActivity$$ViewBinder during ButterKnife.bind. They are
     * null before that call and after the bindings are cleared.
     */
    LinearLayout mPhoneContainerLL;
    EditText mPhoneET;
    EditText mPhonePwdET;
    ImageView mClearIV;

    Button mLoginBtn;
    TextView mAreaCode;
    CheckBox mPwdCheckCB;

    LinearLayout mEmailContainerLL;
    EditText mEmailET;
    ImageView mEmailClearIV;
    EditText mEmailPwdET;
    CheckBox mPwdEmailCB;

    CheckBox cbAgree;
    TextView mChangeTV;

    /**
     * A value of 1 selects the email panel; any other value shows the phone panel, as
     * initLoginType decides.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // A stored login skips everything below, so in that case ButterKnife.bind never runs here
        // and the view fields stay unset.
        if (hasLogin()) {
            goMain();
            return;
        }
        // Binding must come before initView and the listener setup, because both use the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        setNavigationBarVisible(false);
        mPwdCheckCB.setOnCheckedChangeListener(this);
        mPwdEmailCB.setOnCheckedChangeListener(this);

        // A non-empty stored first-check value means agreement was recorded earlier, by
        // setFirstCheck("1"), so the box starts ticked.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.isFirstCheck())) {
            cbAgree.setChecked(true);
        }

        showProtocolDialog();
    }

    /**
     * Returns true only when the first-start dialog was shown, and the login click then holds back
     * login. Only onClickAgree clears the first-start flag. Dismissing through onClickNoAuth
     * leaves the flag set, so the dialog appears again on the next login press.
     */
    private boolean showProtocolDialog() {
        if (SharedPreferencesUtils.isFirstStart()) {
            UserProtocolDialog.showUserProtocolDialog(this, new UserProtocolDialog.OnButtonClickListener() {
                @Override
                public void onClickNoAuth() {

                }

                @Override
                public void onClickAgree() {
                    SharedPreferencesUtils.setNoFirstStart();
                    // After setChecked(true) the check below passes, so agreeing always stores the
                    // first-check value "1".
                    cbAgree.setChecked(true);
                    if (cbAgree.isChecked()) {
                        SharedPreferencesUtils.setFirstCheck("1");
                    }

                }

                @Override
                public void onClickUserProtocol() {
                    // Type 0 is also used by the user agreement link in onClick, and type 1 by the
                    // privacy policy link.
                    Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);

                }

                @Override
                public void onClickUserSecretProtocol() {
                    Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
            return true;
        }
        return false;
    }

    private void initView() {
        // An explicit loginType extra overrides the stored type. The default of 0 is never used,
        // because hasExtra was checked first.
        if (getIntent().hasExtra("loginType")) {
            loginType = getIntent().getIntExtra("loginType", 0);
        } else {
            loginType = MikaAuthorization.getLoginType(this);
        }
        String editAccount = MikaAuthorization.getLoginPhone(this);
        String phoneArea = MikaAuthorization.getLoginPhoneArea(this);
        String editPwd = MikaAuthorization.getLoginPhonePwd(this);
        mPhoneET.setText(editAccount);
        // trim() is called on the stored area code, so it must be non-null here. A blank value
        // falls back to the fixed default "+61".
        if (TextUtils.isEmpty(phoneArea.trim())) {
            mAreaCode.setText("+61");
        } else {
            mAreaCode.setText(phoneArea);
        }
        mPhonePwdET.setText(editPwd);
        String editEmail = MikaAuthorization.getLoginEmail(this);
        String editEmailPwd = MikaAuthorization.getLoginEmailPwd(this);
        mEmailET.setText(editEmail);
        mEmailPwdET.setText(editEmailPwd);
        // The setText calls above already fired the watchers, which computed isFilledAll against
        // whichever panel the layout showed. onResume recomputes it after this panel choice.
        initLoginType(loginType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are read. The selected area code replaces the label text,
        // which the login click later passes as phoneArea.
        if (data != null) {
            if (requestCode == AreaCodeSelectionActivity.AREA_CODE_SELECTION_CODE) {
                mAreaCode.setText(data.getStringExtra("area_code"));
            }
        }
    }

    @Override
    protected void initPanelLayout(FrameLayout panelLayout) {
        super.initPanelLayout(panelLayout);
        panelLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The clear icon shows only while the phone field has text. The login button is then
     * re-evaluated for the visible panel.
     */
    public void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mClearIV.setVisibility(View.GONE);
        } else {
            mClearIV.setVisibility(View.VISIBLE);
        }
        mLoginBtn.setEnabled(isFilledAll());
    }

    public void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        mLoginBtn.setEnabled(isFilledAll());
    }

    public void onEmailChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mEmailClearIV.setVisibility(View.GONE);
        } else {
            mEmailClearIV.setVisibility(View.VISIBLE);
        }
        mLoginBtn.setEnabled(isFilledAll());

    }

    /**
     * A password change never affects the clear icons; it only re-evaluates the button.
     */
    public void onEmailPwmdChanged(CharSequence s, int start, int before, int count) {
        mLoginBtn.setEnabled(isFilledAll());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the button when the screen returns to the foreground, after initView's panel
        // choice or a visit to another screen.
        mLoginBtn.setEnabled(isFilledAll());

    }

    /**
     * Checks only the pair in the visible panel: the email and email password when the email panel
     * shows, otherwise the phone and phone password. Example: with the phone panel showing, "0412"
     * typed and an empty password, the result is false whatever the email fields hold.
     */
    private boolean isFilledAll() {
        boolean isFilledAll;
        if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
            isFilledAll = !(TextUtils.isEmpty(mEmailET.getText()) || TextUtils.isEmpty(mEmailPwdET.getText()));
        } else {
            isFilledAll = !(TextUtils.isEmpty(mPhoneET.getText()) || TextUtils.isEmpty(mPhonePwdET.getText()));
        }

        return isFilledAll;
    }

    public void onClick(View view) {
        // ClickUtils.isReClick filters rapid repeats per view id, on top of the binder's
        // debouncing.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Login proceeds only when no first-start dialog was shown just now and the agreement
            // box is ticked. The email panel passes an empty area code, which is what routes
            // login() to the email path.
            case R.id.btn_login:
                // 同意+登录
                if (!showProtocolDialog()) {
                    if (cbAgree.isChecked()) {
                        SharedPreferencesUtils.setFirstCheck("1");
                        if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
                            login(mEmailET.getText().toString(), mEmailPwdET.getText().toString(), "");

                        } else {
                            login(mPhoneET.getText().toString(), mPhonePwdET.getText().toString(), mAreaCode.getText().toString());
                        }

                    } else {
                        ToastUtils.showToast(this, R.string.login_agree_tips); //不同意+登录

                    }
                }

                break;
            case R.id.tv_login_forget_pwd:
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                intent.putExtra("title", getString(R.string.find_password));
                startActivity(intent);
                break;
            case R.id.btn_register:
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 201);
                overridePendingTransition(R.anim.tiger_anim_enter, R.anim.tiger_anim_exit);
                break;
            case R.id.iv_clear:
                // Clearing the text fires the phone watcher, which hides the icon and disables the
                // login button.
                mPhoneET.setText("");
                break;
            case R.id.iv_email_clear:
                mEmailET.setText("");
                break;
            case R.id.tv_area_code:
                // The choice comes back through onActivityResult in the "area_code" extra.
                AreaCodeSelectionActivity.startAreaCodeSelectionForResult(LoginActivity.this);
                break;
            case R.id.tv_privacy_policy:
                Intent privacyIntent = new Intent(LoginActivity.this, PrivacyActivity.class);
                privacyIntent.putExtra("type", 1);
                startActivity(privacyIntent);
                break;
            case R.id.tv_user_agreement:
                Intent agreementIntent = new Intent(LoginActivity.this, PrivacyActivity.class);
                agreementIntent.putExtra("type", 0);
                startActivity(agreementIntent);

                break;
            // Swaps the panels and the toggle label, then recomputes the button, because
            // isFilledAll reads whichever panel is now visible.
            case R.id.tv_change:
                // 切换 手机登陆与邮箱登陆
                if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
                    mEmailContainerLL.setVisibility(View.GONE);
                    mPhoneContainerLL.setVisibility(View.VISIBLE);
                    mChangeTV.setText(R.string.login_email);
                } else {
                    mEmailContainerLL.setVisibility(View.VISIBLE);
                    mPhoneContainerLL.setVisibility(View.GONE);
                    mChangeTV.setText(R.string.login_phone);

                }
                mLoginBtn.setEnabled(isFilledAll());

                break;
        }
    }

    /**
     * An empty phoneArea selects email login. Otherwise an account that StringUtils.isDigit
     * accepts goes to phone login, and any other account goes to account login with the area code
     * dropped.
     */
    private void login(String editAccount, String editPwd, String phoneArea) {
        if (TextUtils.isEmpty(phoneArea)) {
            loginWithEmail(editAccount, editPwd);   //用邮箱验证
        } else {
            if (StringUtils.isDigit(editAccount)) { //用手机验证
                loginWithPhone(editAccount, editPwd, phoneArea);
            } else {
                loginWithAccount(editAccount, editPwd);
            }
        }
    }

    /**
     * Pairs panel and label the same way as the tv_change toggle: the email panel shows
     * login_phone and the phone panel shows login_email.
     */
    private void initLoginType(int loginType) {
        if (loginType == 1) {
            // 邮箱登录
            mEmailContainerLL.setVisibility(View.VISIBLE);
            mPhoneContainerLL.setVisibility(View.GONE);
            mChangeTV.setText(R.string.login_phone);
        } else {
            // 手机登录
            mEmailContainerLL.setVisibility(View.GONE);
            mPhoneContainerLL.setVisibility(View.VISIBLE);
            mChangeTV.setText(R.string.login_email);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mEmailContainerLL.getVisibility() == View.VISIBLE) {
            if (isChecked) {
                mPwdEmailCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                mEmailPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdEmailCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                mEmailPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
        } else {
            if (isChecked) {
                mPwdCheckCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
                mPhonePwdET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPwdCheckCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
                mPhonePwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        // Keep the cursor at the end of the password field that was toggled
        Editable editable = mEmailContainerLL.getVisibility() == View.VISIBLE ? mEmailPwdET.getText() : mPhonePwdET.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * An empty email is reported before an empty password. Only when both checks pass does it call
     * the five-argument login with AUTHORIZE_TYPE_EMAIL.
     */
    private void loginWithEmail(String email, String pwd) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(LoginActivity.this, R.string.register_email_is_empty);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.account_login_input_pwd);
            return;
        }
        login(email, pwd, "", getResources().getString(R.string.factId), MikaAuthorization.AUTHORIZE_TYPE_EMAIL);
    }

    private void loginWithAccount(String editAccount, String editPwd) {
        // An empty account returns without a toast. The password is checked next, and type 1 is
        // passed as given.
        if (TextUtils.isEmpty(editAccount)) {
            return;
        }
        if (TextUtils.isEmpty(editPwd)) {
            ToastUtils.showToast(this, R.string.account_login_input_pwd);
            return;
        }
        login(editAccount, editPwd, "", getResources().getString(R.string.factId), 1);
    }

    private void loginWithPhone(String editAccount, String editPwd, String phoneArea) {
        if (TextUtils.isEmpty(editAccount)) {
            ToastUtils.showToast(this, R.string.phone_login_input_mobile);
            return;
        }
        if (TextUtils.isEmpty(editPwd)) {
            ToastUtils.showToast(this, R.string.account_login_input_pwd);
            return;
        }
        // The leading "+" is stripped before the check, so "+61" is passed as "61". A failed check
        // stops here with the phone tips toast.
        if (!LoginPhoneCheck.checkPhone(phoneArea.replace("+", ""), editAccount)) {
            ToastUtils.showToast(this, R.string.phone_tips);
            return;
        }
        login(editAccount, editPwd, phoneArea, getResources().getString(R.string.factId), MikaAuthorization.AUTHORIZE_TYPE_MOBILE);
    }

    /**
     * Every setter runs on the shared singleton before authorize, so values from an earlier
     * attempt are replaced first. The activity is both the context and the callback. The outcome
     * arrives through onAuthorizeSuccess, onAuthorizeError or onAuthorizeCancel.
     */
    protected void login(String userName, String password, String phoneArea, String factId, int type) {
        hideKeyboard();
        MikaAuthorization authorization = MikaAuthorization.getSingleInstance();
        authorization.setAccount(userName);
        authorization.setPassword(password);
        authorization.setPhoneArea(phoneArea);
        authorization.setFactId(factId);
        authorization.setAuthorizeType(type);
        authorization.authorize(LoginActivity.this, LoginActivity.this);
    }

    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly. The decor
     * view's token targets the whole window rather than one field.
     */
    protected void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    @Override
    public void onAuthorizeSuccess(TGAuthorizeResult result) {
        onLoginSuccess();
    }

    /**
     * Errors and cancels only dismiss the loading dialog. The user stays on this screen with the
     * entered values intact.
     */
    @Override
    public void onAuthorizeError(int code, String message, String detail) {
        dismissLoadingDialog();
    }

    @Override
    public void onAuthorizeCancel() {
        dismissLoadingDialog();
    }

    /**
     * Protected so a subclass can replace the step after login. The default fetches user info
     * before leaving the screen.
     */
    protected void onLoginSuccess() {

        getUserInfo();
    }

    // 获取用户信息成功后存本地并跳转主页
    private void getUserInfo() {

        // On either failure path the base callback handling runs first, then a toast reports that
        // user info could not be loaded. goMain is not called, so the screen stays open.
        enqueue(XTRetrofit.getTargetService(MikaService.class).getUserInfo(), new SimpleCallback<Result<UserInfo>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<UserInfo>> response, Result<UserInfo> result) {
                UserInfo user = result.result;
                MikaAuthorization.saveUserInfo(LoginActivity.this, user);
                goMain();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<UserInfo>> response) {
                super.onRequestError(code, message, response);
                ToastUtils.showToast(LoginActivity.this, R.string.get_user_info_failed);

            }

            @Override
            public void onFailure(Call<Result<UserInfo>> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtils.showToast(LoginActivity.this, R.string.get_user_info_failed);

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the base class.
        super.onBackPressed();

    }
}

/*
 * Account-and-password login screen. The generated ViewBinder's watchers call onPhoneTextChanged
 * and onPwdTextChanged, which show the clear icon while the account has text and enable the login
 * button only while both fields are non-empty. Every bound click lands in onClick, which drops
 * repeat clicks and then dispatches on view id: clear, login, forgot password, sign up, or one of
 * two authorization calls. The checkbox switches the password between masked and plain text.
 * Actual authentication is handed to login from LoginBaseFragment.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.authorise.register.SignUpActivity;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

/**
 * Account Login Fragment
 */

public class AccountLoginFragment extends LoginBaseFragment implements CompoundButton.OnCheckedChangeListener {

    // Views and listeners are bound by AccountLoginFragment$$ViewBinder
    EditText mAccountET;

    EditText mPwdET;

    ImageView mClearIV;

    Button mLoginBtn;

    CheckBox mPwdCheckCB;

    LinearLayout bottomContainerRL;


    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        Context context = getActivity();
        LayoutInflater inflater1 = LayoutInflater.from(context);
        // Inflates with a null parent, using an inflater built from the activity rather than the
        // one passed in.
        View view = inflater1.inflate(R.layout.login_account_fragment, null);
        // Binding must come first, because mPwdCheckCB stays null until the binder assigns it.
        ButterKnife.bind(this, view);
        mPwdCheckCB.setOnCheckedChangeListener(this);
        return view;
    }


    @Override
    protected void initPanelLayout(FrameLayout contentPanel) {
        super.initPanelLayout(contentPanel);
        contentPanel.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onPhoneTextChanged(CharSequence s, int start, int before,
                            int count) {
        // s is the account text, so the clear icon appears only when there is something to clear.
        if (TextUtils.isEmpty(s)) {
            mClearIV.setVisibility(View.GONE);
        } else {
            mClearIV.setVisibility(View.VISIBLE);
        }
        // Both fields are read again on each edit because either watcher may fire last. For
        // example, account "a" with an empty password keeps the button disabled.
        if (TextUtils.isEmpty(mAccountET.getText().toString()) || TextUtils.isEmpty(mPwdET.getText().toString())) {
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setEnabled(true);
        }
    }

    public void onPwdTextChanged(CharSequence s, int start, int before,
                          int count) {
        if (TextUtils.isEmpty(mAccountET.getText().toString()) || TextUtils.isEmpty(mPwdET.getText().toString())) {
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setEnabled(true);
        }
    }

    public void onClick(View view) {
        // Returns early when ClickUtils.isReClick reports this id as a repeat, on top of the
        // binder's own debouncing.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the account watcher, which hides this icon and disables
                // the login button.
                mAccountET.setText("");
                break;
            case R.id.btn_login:
                loginWithAccount(mAccountET.getText().toString(), mPwdET.getText().toString());
                break;
            case R.id.tv_login_forget_pwd:
                startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
                break;
            case R.id.btn_register:
                Intent intent = new Intent(getActivity(), SignUpActivity.class);
                // Started through the host activity with request code 201, so the result goes to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 201);
                getActivity().overridePendingTransition(R.anim.tiger_anim_enter, R.anim.tiger_anim_exit);
                break;
            case R.id.ll_container_wx:
                openWXAuthorization();
                break;
            case R.id.ll_container_alipay:
                openAlipayAuthorization();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state shows the password as plain text. Unchecked restores the text class
        // with the password variation.
        if (isChecked) {
            mPwdCheckCB.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
            mPwdET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPwdCheckCB.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
            mPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type change, the cursor is moved to the end of the text so further
        // typing appends.
        Editable editable = mPwdET.getText();
        Selection.setSelection(editable, editable.length());
    }

    private void loginWithAccount(String account, String pwd) {
        // An empty account returns without any message, unlike an empty password. The login button
        // is disabled in that state anyway.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getActivity(), R.string.account_login_input_pwd);
            return;
        }
        login(account, pwd, 1);
    }
}

/*
 * Binds LoginActivity's layout views to its fields and routes view events to its handler methods,
 * finding each required view by resource id through ButterKnife's Finder. bind() fills the
 * target's fields, attaches a TextWatcher to four text fields and a debouncing click listener to
 * nine views, and stores each of those views and watchers on an InnerUnbinder. That unbinder is
 * the only handle that can detach the listeners later. Its unbind() removes them and nulls the
 * target's fields, and it may run only once.
 */
package com.obvotix.jiaxin.authorise.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * 登录界面 绑定布局控件
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each listener-bearing view can be stored on it
    // as soon as it is found. A subclass can override createUnbinder to supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with a message naming the quoted field when the id is absent from the
    // source. castView then converts the view to the field's declared type.
    target.mPhoneContainerLL = finder.castView(finder.findRequiredView(source, R.id.ll_phone_container, "field 'mPhoneContainerLL'"), R.id.ll_phone_container, "field 'mPhoneContainerLL'");
    // The raw view is also kept on the unbinder so unbind() can remove the watcher from this exact
    // view, even though it clears the target's field.
    unbinder.etAccountLogin =  finder.findRequiredView(source, R.id.et_account_login, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(unbinder.etAccountLogin, R.id.et_account_login, "field 'mPhoneET'");
    ((TextView)unbinder.etAccountLogin).addTextChangedListener(unbinder.etAccountLoginWatcher = new TextWatcher() {
      // Only onTextChanged forwards to the activity, passing the same start, before and count
      // values the TextView reports. The before and after callbacks do nothing.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Same pattern as the phone field: the view and its watcher are both held on the unbinder so
    // they can be paired again in unbind().
    unbinder.etLoginPwd =  finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPhonePwdET' and method 'onPwdTextChanged'");
    target.mPhonePwdET = finder.castView(unbinder.etLoginPwd, R.id.et_login_pwd, "field 'mPhonePwdET'");
    ((TextView)unbinder.etLoginPwd).addTextChangedListener(unbinder.etLoginPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Every click listener here is a DebouncingOnClickListener, which drops a click that follows
    // another too quickly. All of them call the single target.onClick, which switches on the view
    // id.
    unbinder.ivClear =  finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(unbinder.ivClear, R.id.iv_clear, "field 'mClearIV'");
    unbinder.ivClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    unbinder.btnLogin =  finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(unbinder.btnLogin, R.id.btn_login, "field 'mLoginBtn'");
    unbinder.btnLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvAreaCode =  finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = finder.castView(unbinder.tvAreaCode, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.tvAreaCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checkboxes and containers get only a field and no listener, so nothing about them is stored
    // on the unbinder.
    target.mPwdCheckCB = finder.castView(finder.findRequiredView(source, R.id.cb_login_pwd, "field 'mPwdCheckCB'"), R.id.cb_login_pwd, "field 'mPwdCheckCB'");
    target.mEmailContainerLL = finder.castView(finder.findRequiredView(source, R.id.ll_email_container, "field 'mEmailContainerLL'"), R.id.ll_email_container, "field 'mEmailContainerLL'");
    unbinder.etEmail =  finder.findRequiredView(source, R.id.et_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = finder.castView(unbinder.etEmail, R.id.et_email, "field 'mEmailET'");
    ((TextView)unbinder.etEmail).addTextChangedListener(unbinder.etEmailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    unbinder.ivEmailClear =  finder.findRequiredView(source, R.id.iv_email_clear, "field 'mEmailClearIV' and method 'onClick'");
    target.mEmailClearIV = finder.castView(unbinder.ivEmailClear, R.id.iv_email_clear, "field 'mEmailClearIV'");
    unbinder.ivEmailClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.etEmailPwd =  finder.findRequiredView(source, R.id.et_email_pwd, "field 'mEmailPwdET' and method 'onEmailPwmdChanged'");
    target.mEmailPwdET = finder.castView(unbinder.etEmailPwd, R.id.et_email_pwd, "field 'mEmailPwdET'");
    ((TextView)unbinder.etEmailPwd).addTextChangedListener(unbinder.etEmailPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailPwmdChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    target.mPwdEmailCB = finder.castView(finder.findRequiredView(source, R.id.cb_email_pwd, "field 'mPwdEmailCB'"), R.id.cb_email_pwd, "field 'mPwdEmailCB'");
    target.cbAgree = finder.castView(finder.findRequiredView(source, R.id.cbAgree, "field 'cbAgree'"), R.id.cbAgree, "field 'cbAgree'");
    unbinder.tvChange =  finder.findRequiredView(source, R.id.tv_change, "field 'mChangeTV' and method 'onClick'");
    target.mChangeTV = finder.castView(unbinder.tvChange, R.id.tv_change, "field 'mChangeTV'");
    unbinder.tvChange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views bind a method only, so the activity has no field for them. The view is held
    // only on the unbinder so its click listener can be cleared later.
    unbinder.btnRegister =  (View) finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.btnRegister.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvLoginForgetPwd =  (View) finder.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onClick'");
    unbinder.tvLoginForgetPwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvUserAgreement =  (View) finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    unbinder.tvUserAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvPrivacyPolicy =  (View) finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    unbinder.tvPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller takes ownership of the returned unbinder. Without it, the watchers and click
    // listeners stay attached to the views.
    return unbinder;
  }

  /**
   * Hook for subclasses to return a specialised InnerUnbinder. The base version just wraps the
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps each watcher instance because removeTextChangedListener must receive the same object
   * that was added.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null until the first unbind(). Null afterwards marks the bindings as cleared.
     */
    private T target;

    View etAccountLogin;
    TextWatcher etAccountLoginWatcher;

    View etLoginPwd;
    TextWatcher etLoginPwdWatcher;

    View ivClear;

    View btnLogin;

    View tvAreaCode;

    View etEmail;
    TextWatcher etEmailWatcher;

    View ivEmailClear;

    View etEmailPwd;
    TextWatcher etEmailPwdWatcher;

    View tvChange;

    View btnRegister;

    View tvLoginForgetPwd;

    View tvUserAgreement;

    View tvPrivacyPolicy;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of running again, because the target's fields and listeners
      // were already cleared.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        // The protected unbind(T) runs first and the field is nulled afterwards, so that method
        // still receives a live target. Subclasses extend that method, not this final one.
        this.unbind(this.target);
        this.target = null;
      }
    }

    /**
     * Reverses bind(). Each field-bound view has its target field set to null, and each
     * listener-bound view has its listener removed through the reference kept here. The four
     * method-only views have no field, so only their click listeners are cleared.
     */
    protected void unbind(T target) {
      target.mPhoneContainerLL = null;
      ((TextView)etAccountLogin).removeTextChangedListener(etAccountLoginWatcher);
      target.mPhoneET = null;
      ((TextView)etLoginPwd).removeTextChangedListener(etLoginPwdWatcher);
      target.mPhonePwdET = null;
      ivClear.setOnClickListener(null);
      target.mClearIV = null;
      btnLogin.setOnClickListener(null);
      target.mLoginBtn = null;
      tvAreaCode.setOnClickListener(null);
      target.mAreaCode = null;
      target.mPwdCheckCB = null;
      target.mEmailContainerLL = null;
      ((TextView)etEmail).removeTextChangedListener(etEmailWatcher);
      target.mEmailET = null;
      ivEmailClear.setOnClickListener(null);
      target.mEmailClearIV = null;
      ((TextView)etEmailPwd).removeTextChangedListener(etEmailPwdWatcher);
      target.mEmailPwdET = null;
      target.mPwdEmailCB = null;
      target.cbAgree = null;
      tvChange.setOnClickListener(null);
      target.mChangeTV = null;
      btnRegister.setOnClickListener(null);
      tvLoginForgetPwd.setOnClickListener(null);
      tvUserAgreement.setOnClickListener(null);
      tvPrivacyPolicy.setOnClickListener(null);
    }
  }
}

/*
 * Connects AccountLoginFragment's views to its fields and handlers, and can undo that connection
 * later. bind looks up each required view in the source and casts it into the target's field. It
 * then attaches text watchers or debounced click listeners that forward to onPhoneTextChanged,
 * onPwdTextChanged or onClick. Every view that receives a listener is also stored in the
 * InnerUnbinder that bind returns. Calling that unbinder's unbind detaches those listeners and
 * nulls the target's fields, and it may be called only once per bind.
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

public class AccountLoginFragment$$ViewBinder<T extends AccountLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error Butter Knife raises when the id is missing from
    // the layout, so bind fails at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.et_account_login, "field 'mAccountET' and method 'onPhoneTextChanged'");
    target.mAccountET = finder.castView(view, R.id.et_account_login, "field 'mAccountET'");
    // The view and its watcher instance are both kept, because removeTextChangedListener must
    // receive the same watcher object to detach it during unbind.
    unbinder.accountView = view;
    ((TextView) view).addTextChangedListener(unbinder.accountWatcher = new TextWatcher() {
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
    // The password field follows the same pattern as the account field: its watcher forwards every
    // edit to onPwdTextChanged.
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdET' and method 'onPwdTextChanged'");
    target.mPwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPwdET'");
    unbinder.pwdView = view;
    ((TextView) view).addTextChangedListener(unbinder.pwdWatcher = new TextWatcher() {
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
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_clear, "field 'mClearIV'");
    unbinder.clearView = view;
    // DebouncingOnClickListener swallows rapid repeated clicks before calling doClick. All click
    // views share target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views only get fields and no listener, so the unbinder keeps no reference to them
    // and unbind just nulls the fields.
    target.mPwdCheckCB = finder.castView(finder.findRequiredView(source, R.id.cb_login_pwd_plain_text, "field 'mPwdCheckCB'"), R.id.cb_login_pwd_plain_text, "field 'mPwdCheckCB'");
    target.bottomContainerRL = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_container, "field 'bottomContainerRL'"), R.id.ll_bottom_container, "field 'bottomContainerRL'");
    // The next four views have no field on the target, so the unbinder's reference is the only way
    // to clear their click listeners later.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onClick'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_wx, "method 'onClick'");
    unbinder.wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_alipay, "method 'onClick'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds every listener-bearing view, so the caller needs it to release
    // the bindings.
    return unbinder;
  }

  /**
   * This factory is protected so that a subclass binder can return an InnerUnbinder subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountLoginFragment> implements Unbinder {
    private T target;

    View accountView;
    TextWatcher accountWatcher;

    View pwdView;
    TextWatcher pwdWatcher;

    View clearView;

    View loginView;

    View registerView;

    View forgetPwdView;

    View wxView;

    View alipayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The stored views are non-null here because bind assigns each of them before returning, and
     * findRequiredView throws instead of yielding null.
     */
    protected void unbind(T target) {
      ((TextView) accountView).removeTextChangedListener(accountWatcher);
      target.mAccountET = null;
      ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
      target.mPwdET = null;
      clearView.setOnClickListener(null);
      target.mClearIV = null;
      loginView.setOnClickListener(null);
      target.mLoginBtn = null;
      target.mPwdCheckCB = null;
      target.bottomContainerRL = null;
      registerView.setOnClickListener(null);
      forgetPwdView.setOnClickListener(null);
      wxView.setOnClickListener(null);
      alipayView.setOnClickListener(null);
    }
  }
}

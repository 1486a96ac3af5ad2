/*
 * Connects MobileLoginFragment to its inflated layout. bind() looks up each view by id, assigns it
 * to the matching field on the target, and wires the two text watchers and the click listeners to
 * the target's handlers. Every view that gets a listener is also stored in an InnerUnbinder
 * together with the watcher objects, so unbind() can later detach exactly those listeners. bind()
 * must run after the layout exists and before the fragment reads any of its view fields, and
 * unbind() may run only once.
 */
package com.obvotix.jiaxin.authorise.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

public class MobileLoginFragment$$ViewBinder<T extends com.obvotix.jiaxin.authorise.login.MobileLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each view and watcher can be recorded on it as soon as it
    // is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    TextWatcher watcher;
    // findRequiredView fails with an error built from the quoted description when the id is
    // missing from the source, so a layout that lacks any of these ids cannot be bound.
    view = (View) finder.findRequiredView(source, R.id.et_login_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = (EditText) finder.castView(view, R.id.et_login_phone, "field 'mPhoneET'");
    unbinder.phoneView = view;
    // The watcher is stored in the unbinder as well as attached, because removeTextChangedListener
    // needs this same instance later.
    watcher = unbinder.phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment; the before and after hooks do nothing.
        target.onPhoneTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
    view = (View) finder.findRequiredView(source, R.id.et_login_validate_code, "field 'mValidateCode' and method 'onPwdTextChanged'");
    target.mValidateCode = (EditText) finder.castView(view, R.id.et_login_validate_code, "field 'mValidateCode'");
    unbinder.validateCodeView = view;
    watcher = unbinder.validateCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = (Button) finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
    unbinder.loginView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending. It then hands the view to target.onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = (CountDownTimeView) finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = (ImageView) finder.castView(view, R.id.iv_clear, "field 'mClearIV'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container only needs the field and gets no listener, so the unbinder keeps no reference
    // to it.
    target.bottomContainerRL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_container, "field 'bottomContainerRL'"), R.id.ll_bottom_container, "field 'bottomContainerRL'");
    // This view and the two after it call onClick but have no field on the fragment, so only the
    // unbinder holds them.
    view = (View) finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_container_wx, "method 'onClick'");
    unbinder.wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_container_alipay, "method 'onClick'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view with a listener until unbinding; bind() fills in the
   * package-private fields.
   */
  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.authorise.login.MobileLoginFragment> implements Unbinder {
    private T target;

    View phoneView;
    TextWatcher phoneWatcher;

    View validateCodeView;
    TextWatcher validateCodeWatcher;

    View loginView;

    View countTimeView;

    View clearView;

    View registerView;

    View wxView;

    View alipayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target afterwards is what marks these bindings as released.
      target = null;
    }

    protected void unbind(T target) {
      ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
      // Each listener is removed before its field is nulled, so the views no longer call into the
      // fragment.
      target.mPhoneET = null;

      ((TextView) validateCodeView).removeTextChangedListener(validateCodeWatcher);
      target.mValidateCode = null;

      loginView.setOnClickListener(null);
      target.mLoginBtn = null;

      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;

      clearView.setOnClickListener(null);
      target.mClearIV = null;

      target.bottomContainerRL = null;

      // These views have no fragment field, so only their click listeners are cleared.
      registerView.setOnClickListener(null);
      wxView.setOnClickListener(null);
      alipayView.setOnClickListener(null);
    }
  }
}

/*
 * Connects the views of the email registration layout to an EmailRegisterFragment's fields and
 * sends their text and click events to its handler methods. bind looks up each required view in
 * source, casts it into the target field, and attaches either a TextWatcher or a debouncing click
 * listener. Every view that got a listener, and each watcher, is stored in the InnerUnbinder that
 * bind returns. Calling unbind on that object detaches exactly those listeners and nulls the
 * target's fields, and it may be called only once per bind.
 */
package com.obvotix.jiaxin.authorise.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

public class EmailRegisterFragment$$ViewBinder<T extends EmailRegisterFragment> implements ViewBinder<T> {


  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view with a listener, and its watcher, can be
    // recorded on it as the view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error carrying this description if the id is absent from
    // source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mUserNameET' and method 'onValidateNameChanged'");
    target.mUserNameET = finder.castView(view, R.id.et_user_name, "field 'mUserNameET'");
    unbinder.view2131296565 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296565Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValidateNameChanged(s, start, before, count);
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_name_clear, "field 'mNameClearIV' and method 'onClick'");
    target.mNameClearIV = finder.castView(view, R.id.iv_user_name_clear, "field 'mNameClearIV'");
    unbinder.view2131296699 = view;
    // The name-clear icon, the email-clear icon and the countdown view all share the target's
    // single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'mValidateET' and method 'onValidateChanged'");
    target.mValidateET = finder.castView(view, R.id.et_validate_code, "field 'mValidateET'");
    unbinder.view2131296567 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296567Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValidateChanged(s, start, before, count);
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_register_email, "field 'mEmailET', method 'onTextChanged', and method 'onValidatePhoneChanged'");
    target.mEmailET = finder.castView(view, R.id.et_register_email, "field 'mEmailET'");
    unbinder.view2131296555 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296555Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
        target.onValidatePhoneChanged(s, start, before, count);
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register_email_clear, "field 'mEmailClearIV' and method 'onClick'");
    target.mEmailClearIV = finder.castView(view, R.id.iv_register_email_clear, "field 'mEmailClearIV'");
    unbinder.view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdET' and method 'onPwdChanged'");
    target.mPwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPwdET'");
    unbinder.view2131296541 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296541Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdChanged(s, start, before, count);
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    // The two checkboxes and the second password field get no listener here. The unbinder
    // therefore stores no view for them and only nulls their fields; the fragment attaches the
    // checkbox listeners itself.
    target.mPwdCB = finder.castView(finder.findRequiredView(source, R.id.cb_pwd_visible, "field 'mPwdCB'"), R.id.cb_pwd_visible, "field 'mPwdCB'");
    target.mPwdET2 = finder.castView(finder.findRequiredView(source, R.id.et_login_pwd2, "field 'mPwdET2'"), R.id.et_login_pwd2, "field 'mPwdET2'");
    target.mPwdCB2 = finder.castView(finder.findRequiredView(source, R.id.cb_pwd_visible2, "field 'mPwdCB2'"), R.id.cb_pwd_visible2, "field 'mPwdCB2'");
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so a subclass can supply its own InnerUnbinder; bind records everything on
   * whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target, each view that received a listener, and the watcher attached to it. target
   * is set to null after unbinding, which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends EmailRegisterFragment> implements Unbinder {
    private T target;

    View view2131296434;

    View view2131296541;
    TextWatcher view2131296541Watcher;

    View view2131296555;
    TextWatcher view2131296555Watcher;

    View view2131296565;
    TextWatcher view2131296565Watcher;

    View view2131296567;
    TextWatcher view2131296567Watcher;

    View view2131296684;

    View view2131296699;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, rather than clearing the same bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored watcher and click listener from its view and sets the matching target
     * field to null, following the order in which bind attached them.
     */
    protected void unbind(T target) {
      ((TextView) view2131296565).removeTextChangedListener(view2131296565Watcher);
      target.mUserNameET = null;
      view2131296699.setOnClickListener(null);
      target.mNameClearIV = null;
      ((TextView) view2131296567).removeTextChangedListener(view2131296567Watcher);
      target.mValidateET = null;
      ((TextView) view2131296555).removeTextChangedListener(view2131296555Watcher);
      target.mEmailET = null;
      view2131296684.setOnClickListener(null);
      target.mEmailClearIV = null;
      ((TextView) view2131296541).removeTextChangedListener(view2131296541Watcher);
      target.mPwdET = null;
      target.mPwdCB = null;
      target.mPwdET2 = null;
      target.mPwdCB2 = null;
      view2131296434.setOnClickListener(null);
      target.mCountTimeCTV = null;
    }
  }
}

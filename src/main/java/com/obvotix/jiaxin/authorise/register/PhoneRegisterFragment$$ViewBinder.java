/*
 * Connects the views of a phone registration form to PhoneRegisterFragment and later undoes that
 * wiring. bind looks up each required view by id in the source and stores it in the fragment's
 * field. It then attaches listeners that forward text edits and taps to the fragment's handlers.
 * The views and TextWatcher instances that got listeners are kept on an InnerUnbinder, which is
 * returned so the caller can call unbind once to detach them and null the fragment's fields.
 * createUnbinder is the hook where a subclass can supply its own unbinder type.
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

public class PhoneRegisterFragment$$ViewBinder<T extends PhoneRegisterFragment> implements ViewBinder<T> {
  /**
   * Holds the target plus every view that got a listener and each watcher instance, because
   * removeTextChangedListener needs the very object that was added. Views bound only as fields
   * (the two checkboxes and the region code text) are not kept here.
   */
  protected static class InnerUnbinder<T extends PhoneRegisterFragment> implements Unbinder {
    private T target;
    View userNameView;
    View userNameClearView;
    View phoneView;
    View phoneClearView;
    View validateView;
    View pwdView;
    View pwd2View;
    View getCodeView;
    View regionSelectView;
    TextWatcher userNameWatcher;
    TextWatcher phoneWatcher;
    TextWatcher validateWatcher;
    TextWatcher pwdWatcher;
    TextWatcher pwd2Watcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the null check and clearing always wrap the overridable unbind(T). A second call
     * finds target null and throws IllegalStateException instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind field by field: removes each watcher, clears each click listener and sets
     * every bound field on the fragment to null so it no longer holds the views.
     */
    protected void unbind(T target) {
      ((TextView) userNameView).removeTextChangedListener(userNameWatcher);
      target.mUserNameET = null;
      userNameClearView.setOnClickListener(null);
      target.mNameClearIV = null;
      ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
      target.mPhoneET = null;
      phoneClearView.setOnClickListener(null);
      target.mClearIV = null;
      ((TextView) validateView).removeTextChangedListener(validateWatcher);
      target.mValidateET = null;
      ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
      target.mPwdET = null;
      target.mPwdCB = null;
      ((TextView) pwd2View).removeTextChangedListener(pwd2Watcher);
      target.mPwdET2 = null;
      target.mPwdCB2 = null;
      getCodeView.setOnClickListener(null);
      target.mCountTimeCTV = null;
      target.mRegionCodeTV = null;
      regionSelectView.setOnClickListener(null);
    }
  }

  /**
   * Each view follows the same steps: find it (the quoted string names the field and method for
   * the error ButterKnife raises when the id is absent), cast it into the field, record it on the
   * unbinder, then attach the listener. A missing or wrongly typed view throws partway through,
   * leaving the earlier fields already set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mUserNameET' and method 'onNameChanged'");
    target.mUserNameET = finder.castView(view, R.id.et_user_name, "field 'mUserNameET'");
    unbinder.userNameView = view;
    ((TextView) view).addTextChangedListener(unbinder.userNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_name_clear, "field 'mNameClearIV' and method 'onClick'");
    target.mNameClearIV = finder.castView(view, R.id.iv_user_name_clear, "field 'mNameClearIV'");
    unbinder.userNameClearView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, then hands the view to the fragment's
    // shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field forwards to onTextChanged, which also toggles the send-code view and the
    // clear icon.
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhoneET' and method 'onTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_register_phone, "field 'mPhoneET'");
    unbinder.phoneView = view;
    ((TextView) view).addTextChangedListener(unbinder.phoneWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register_phone_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = finder.castView(view, R.id.iv_register_phone_clear, "field 'mClearIV'");
    unbinder.phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'mValidateET' and method 'onValidateChanged'");
    target.mValidateET = finder.castView(view, R.id.et_validate_code, "field 'mValidateET'");
    unbinder.validateView = view;
    ((TextView) view).addTextChangedListener(unbinder.validateWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValidateChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdET' and method 'onPwdChanged'");
    target.mPwdET = finder.castView(view, R.id.et_login_pwd, "field 'mPwdET'");
    unbinder.pwdView = view;
    ((TextView) view).addTextChangedListener(unbinder.pwdWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    // The visibility checkbox is bound as a field only; its change listener is set by the fragment
    // itself in onCreateView.
    view = finder.findRequiredView(source, R.id.cb_pwd_visible, "field 'mPwdCB'");
    target.mPwdCB = finder.castView(view, R.id.cb_pwd_visible, "field 'mPwdCB'");
    view = finder.findRequiredView(source, R.id.et_login_pwd2, "field 'mPwdET2' and method 'onPwdChanged2'");
    target.mPwdET2 = finder.castView(view, R.id.et_login_pwd2, "field 'mPwdET2'");
    unbinder.pwd2View = view;
    ((TextView) view).addTextChangedListener(unbinder.pwd2Watcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPwdChanged2(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.cb_pwd_visible2, "field 'mPwdCB2'");
    target.mPwdCB2 = finder.castView(view, R.id.cb_pwd_visible2, "field 'mPwdCB2'");
    // The countdown view doubles as the send-code button, so its taps reach the same onClick.
    view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_region_code_value, "field 'mRegionCodeTV'");
    target.mRegionCodeTV = finder.castView(view, R.id.tv_region_code_value, "field 'mRegionCodeTV'");
    // The region row has no field, only a click listener, so it is stored on the unbinder solely
    // so unbind can clear that listener.
    view = finder.findRequiredView(source, R.id.rl_region_select, "method 'onClick'");
    unbinder.regionSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a binder for a subclass can return an unbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}

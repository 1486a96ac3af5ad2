/*
 * Wires the sign-up form's views to SignUpFormFragment through ButterKnife. bind looks up each
 * required view in the inflated layout by id, stores it in the fragment's package-visible field,
 * and attaches listeners that forward text changes and clicks to the fragment's handler methods.
 * Each view and watcher is also kept in an InnerUnbinder, so unbind can later detach exactly those
 * listeners and null the fragment's fields. bind must run after the layout is inflated, and the
 * returned Unbinder can be used once.
 */
package com.obvotix.jiaxin.authorise.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

public class SignUpFormFragment$$ViewBinder<T extends SignUpFormFragment> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // naming both the field and the handler that depend on it.
    view = (View) finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhoneET' and method 'onTextChanged'");
    target.mPhoneET = (EditText) finder.castView(view, R.id.et_register_phone, "field 'mPhoneET'");
    unbinder.phoneEditText = view;
    ((TextView) view).addTextChangedListener(unbinder.phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_register_phone_clear, "field 'mClearIV' and method 'onClick'");
    target.mClearIV = (ImageView) finder.castView(view, R.id.iv_register_phone_clear, "field 'mClearIV'");
    unbinder.phoneClearView = view;
    // The debouncing listener filters rapid repeat clicks before they reach the fragment's shared
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_validate_code, "field 'mValidateET' and method 'onValidateTextChanged'");
    target.mValidateET = (EditText) finder.castView(view, R.id.et_validate_code, "field 'mValidateET'");
    unbinder.validateEditText = view;
    ((TextView) view).addTextChangedListener(unbinder.validateEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onValidateTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    unbinder.registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = (CountDownTimeView) finder.castView(view, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The account and password clear icons get click listeners but no fragment field. Their clicks
    // reach onClick, whose switch has no case for these ids, so they fall to its default branch.
    view = (View) finder.findRequiredView(source, R.id.iv_register_account_clear, "method 'onClick'");
    unbinder.accountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_register_pwd_clear, "method 'onClick'");
    unbinder.pwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate step so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignUpFormFragment> implements Unbinder {
    private T target;

    View phoneEditText;
    TextWatcher phoneEditTextWatcher;

    View phoneClearView;

    View validateEditText;
    TextWatcher validateEditTextWatcher;

    View registerButton;

    View countTimeView;

    View accountClearView;

    View pwdClearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached from its stored view before the matching fragment field is
     * cleared, so the views stop calling into the fragment once unbound.
     */
    protected void unbind(final T target) {
      ((TextView) phoneEditText).removeTextChangedListener(phoneEditTextWatcher);
      target.mPhoneET = null;

      phoneClearView.setOnClickListener(null);
      target.mClearIV = null;

      ((TextView) validateEditText).removeTextChangedListener(validateEditTextWatcher);
      target.mValidateET = null;

      registerButton.setOnClickListener(null);
      target.mBtnRegister = null;

      countTimeView.setOnClickListener(null);
      target.mCountTimeCTV = null;

      accountClearView.setOnClickListener(null);
      pwdClearView.setOnClickListener(null);
    }
  }
}

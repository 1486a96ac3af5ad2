/*
 * Binds the add-member form to an AddMemberActivity through ButterKnife: it assigns each required
 * view to its field, routes four clickable views to onClick(View) and forwards text changes of the
 * phone and email fields to onPhoneTextChanged and onEmailChanged. Each view that gets a listener
 * is stored in InnerUnbinder together with its watcher, so unbind() can remove exactly those
 * listeners after the activity's fields are cleared. unbind() may run only once for each bind()
 * call.
 */
package com.obvotix.jiaxin.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.CountDownTimeView;

/**
 * The type bound lets the same binder serve subclasses of AddMemberActivity.
 */
public class AddMemberActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.AddMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The countdown view is both a field and a click target, so it is kept in the unbinder to drop
    // its listener later.
    view = finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
    unbinder.verifyCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_member_phone, "field 'mPhoneLayout'");
    target.mPhoneLayout = finder.castView(view, R.id.ll_member_phone, "field 'mPhoneLayout'");
    // Taps on the area code go through onClick(View), which opens the area code picker.
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only onTextChanged is forwarded; before and after changes are ignored, so the activity sees
    // each edit once with its start, removed and added counts.
    view = finder.findRequiredView(source, R.id.et_member_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_member_phone, "field 'mPhoneET'");
    // Both the view and its watcher are stored, because removing a text listener needs the same
    // watcher instance that was added.
    unbinder.phoneView = view;
    ((TextView) view).addTextChangedListener(unbinder.phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    target.mVerifyCodeET = finder.castView(view, R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    view = finder.findRequiredView(source, R.id.et_member_name, "field 'mMemberNameET'");
    target.mMemberNameET = finder.castView(view, R.id.et_member_name, "field 'mMemberNameET'");
    // Email edits go to onEmailChanged, which ignores them unless the form is in email mode.
    view = finder.findRequiredView(source, R.id.et_member_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = finder.castView(view, R.id.et_member_email, "field 'mEmailET'");
    unbinder.emailView = view;
    ((TextView) view).addTextChangedListener(unbinder.emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        
      }
    });
    // The switch view toggles between phone and email entry through onClick(View).
    view = finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
    target.mEmailSwitchTV = finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
    unbinder.emailSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The finish button submits the form through onClick(View).
    view = finder.findRequiredView(source, R.id.btn_add_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.btn_add_finish, "field 'mFinishBtn'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the only handle that can later undo these listeners and fields.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus every view that got a listener, and the two text watchers, until
   * unbind() runs.
   */
  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.AddMemberActivity> implements Unbinder {
    private T target;

    View verifyCodeButtonView;

    View areaCodeView;

    View phoneView;
    /**
     * The exact watcher added to the phone field, kept so it can be removed rather than merely
     * replaced.
     */
    TextWatcher phoneWatcher;

    View emailView;
    TextWatcher emailWatcher;

    View emailSwitchView;

    View finishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target releases the activity and marks this unbinder as spent.
      target = null;
    }

    /**
     * Removes each listener through the stored view before clearing the matching field, following
     * the order bind() used.
     */
    protected void unbind(T target) {
      // The stored views, not the activity fields, are used here, so the listeners are still
      // reachable once those fields are null.
      verifyCodeButtonView.setOnClickListener(null);
      target.mCountTimeCTV = null;
      target.mPhoneLayout = null;
      areaCodeView.setOnClickListener(null);
      target.mAreaCode = null;
      ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
      target.mPhoneET = null;
      target.mVerifyCodeET = null;
      target.mMemberNameET = null;
      ((TextView) emailView).removeTextChangedListener(emailWatcher);
      target.mEmailET = null;
      emailSwitchView.setOnClickListener(null);
      target.mEmailSwitchTV = null;
      finishView.setOnClickListener(null);
      target.mFinishBtn = null;
    }
  }
}

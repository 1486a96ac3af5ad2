/*
 * Binds DeviceTransActivity's views and handlers. bind looks up each required view in source,
 * assigns it to the target's field, and attaches click or text-change listeners that forward to
 * the activity's onClick, onPhoneTextChanged and onEmailChanged. Every view that gets a listener
 * is kept in an InnerUnbinder, together with the two TextWatchers, so unbind can detach those same
 * listeners later. bind needs the layout to be inflated already, and the returned Unbinder's
 * unbind works once; it nulls every bound field on the target.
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

// Generated code from Butter Knife. Do not modify!
public class DeviceTransActivity$$ViewBinder<T extends DeviceTransActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is missing from source, so a
   * layout lacking any of these ids stops binding at that view. castView converts the found View
   * to the field's declared type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that gets a listener; fields without listeners are cast straight from
    // findRequiredView without it.
    View view;
    target.mCurPwdET = finder.castView(finder.findRequiredView(source, R.id.et_cur_pwd, "field 'mCurPwdET'"), R.id.et_cur_pwd, "field 'mCurPwdET'");
    view = finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
    // Kept in the unbinder so unbind can still reach the view to clear its listener after the
    // target's field has been nulled.
    unbinder.view2131296455 = view;
    // Each debounced click is forwarded to the single onClick method, which tells the four
    // clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneLayout = finder.castView(finder.findRequiredView(source, R.id.ll_member_phone, "field 'mPhoneLayout'"), R.id.ll_member_phone, "field 'mPhoneLayout'");
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = finder.castView(view, R.id.et_member_phone, "field 'mPhoneET'");
    // The watcher instance is stored as well, because removeTextChangedListener needs the same
    // object that was added.
    unbinder.view2131296547 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296547Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded. The activity's third and fourth parameters receive
        // before and count in that order.
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    target.mVerifyCodeET = finder.castView(finder.findRequiredView(source, R.id.et_member_verify_code, "field 'mVerifyCodeET'"), R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    // Same pattern as the phone field. The activity's handler ignores these calls unless email
    // mode is on.
    view = finder.findRequiredView(source, R.id.et_member_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = finder.castView(view, R.id.et_member_email, "field 'mEmailET'");
    unbinder.view2131296545 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296545Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
    target.mEmailSwitchTV = finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
    unbinder.view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.btn_add_finish, "field 'mFinishBtn'");
    unbinder.view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last three fields only display device details and get no listeners, so nothing for them
    // is stored in the unbinder.
    target.mDeviceLL = finder.castView(finder.findRequiredView(source, R.id.ll_device_container, "field 'mDeviceLL'"), R.id.ll_device_container, "field 'mDeviceLL'");
    target.mNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_name_value, "field 'mNameTv'"), R.id.tv_name_value, "field 'mNameTv'");
    target.mSnTv = finder.castView(finder.findRequiredView(source, R.id.tv_sn_value, "field 'mSnTv'"), R.id.tv_sn_value, "field 'mSnTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view whose listener must be removed. The stored view references
   * are not cleared by unbind.
   */
  protected static class InnerUnbinder<T extends DeviceTransActivity> implements Unbinder {
    private T target;

    View view2131296455;

    View view2131297121;

    View view2131296547;
    TextWatcher view2131296547Watcher;

    View view2131296545;
    TextWatcher view2131296545Watcher;

    View view2131297169;

    View view2131296387;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Reads the target into a local and throws when it is already null, so a second unbind call
      // fails with IllegalStateException instead of running the cleanup again.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the cleanup so this unbinder no longer keeps the activity reachable.
      this.target = null;
    }

    /**
     * For each view that has a listener, the listener is removed through the stored view and then
     * the target's field is nulled. Views without listeners only have their field nulled.
     */
    protected void unbind(T target) {
      target.mCurPwdET = null;
      view2131296455.setOnClickListener(null);
      target.mCountTimeCTV = null;
      target.mPhoneLayout = null;
      view2131297121.setOnClickListener(null);
      target.mAreaCode = null;
      ((TextView) view2131296547).removeTextChangedListener(view2131296547Watcher);
      target.mPhoneET = null;
      target.mVerifyCodeET = null;
      ((TextView) view2131296545).removeTextChangedListener(view2131296545Watcher);
      target.mEmailET = null;
      view2131297169.setOnClickListener(null);
      target.mEmailSwitchTV = null;
      view2131296387.setOnClickListener(null);
      target.mFinishBtn = null;
      target.mDeviceLL = null;
      target.mNameTv = null;
      target.mSnTv = null;
    }
  }
}

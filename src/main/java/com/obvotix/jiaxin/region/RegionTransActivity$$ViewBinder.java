/*
 * Wires the views of RegionTransActivity's layout into its fields and routes their events to its
 * handler methods, following ButterKnife's ViewBinder contract. bind looks up each required view
 * by id, casts it to the field's type and stores it on the activity. For views that also have a
 * handler, it attaches a click listener or a text watcher and keeps that view, plus any watcher,
 * in the returned InnerUnbinder. A later unbind() on that object detaches those listeners and
 * nulls every bound field, so bind must run first and unbind only once.
 */
package com.obvotix.jiaxin.region;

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

public class RegionTransActivity$$ViewBinder<T extends RegionTransActivity> implements ViewBinder<T> {
  /**
   * Holds the target and every view that was given a listener, so unbind can detach exactly what
   * bind attached.
   */
  protected static class InnerUnbinder<T extends RegionTransActivity> implements Unbinder {
    private T target;

    View view2131296455;

    View view2131296547;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added; a new TextWatcher would not match it and would not be removed.
     */
    TextWatcher view2131296547Watcher;

    View view2131297121;

    View view2131296545;
    TextWatcher view2131296545Watcher;

    View view2131297169;

    View view2131296387;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes any second call throw IllegalStateException
     * instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listener-bearing views lose their listeners (click listeners set to null, watchers removed
     * by instance) and each bound field is nulled, so the views stop calling into the activity and
     * the activity stops referencing them.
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
      target.mRegionModeTV = null;
      target.mRegionNameTV = null;
      target.mDoorTv = null;
      target.mCameraTv = null;
    }
  }

  /**
   * findRequiredView throws when the id is absent from source, and castView throws when the view
   * is not the field's type, so a layout lacking any of these fourteen ids fails here rather than
   * later with a null field. The quoted descriptions only feed those error messages.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCurPwdET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_cur_pwd, "field 'mCurPwdET'"), R.id.et_cur_pwd, "field 'mCurPwdET'");
    // One local is reused for each view that needs both a field and a listener, so the same
    // instance is cast, recorded in the unbinder and given its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ctv_get_verify_code, "field 'mCountTimeCTV' and method 'onClick'");
    target.mCountTimeCTV = (CountDownTimeView) finder.castView(view, R.id.ctv_get_verify_code, "field 'mCountTimeCTV'");
    unbinder.view2131296455 = view;
    // Four views (get-code, area code, email switch, finish) share target.onClick, which tells
    // them apart by view id; DebouncingOnClickListener filters rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPhoneLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_member_phone, "field 'mPhoneLayout'"), R.id.ll_member_phone, "field 'mPhoneLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_area_code, "field 'mAreaCode' and method 'onClick'");
    target.mAreaCode = (TextView) finder.castView(view, R.id.tv_area_code, "field 'mAreaCode'");
    unbinder.view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_member_phone, "field 'mPhoneET' and method 'onPhoneTextChanged'");
    target.mPhoneET = (EditText) finder.castView(view, R.id.et_member_phone, "field 'mPhoneET'");
    unbinder.view2131296547 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296547Watcher = new TextWatcher() {
      // Only onTextChanged forwards to the activity; the before and after callbacks are empty, so
      // onPhoneTextChanged sees each edit as it happens.
      @Override public void onTextChanged(
        CharSequence s,
        int start,
        int before,
        int count
      ) {
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override public void afterTextChanged(Editable editable) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    });
    target.mVerifyCodeET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_member_verify_code, "field 'mVerifyCodeET'"), R.id.et_member_verify_code, "field 'mVerifyCodeET'");
    // The email field gets its own watcher forwarding to onEmailChanged; both watchers stay
    // attached, and the activity's isEmail flag decides which one acts.
    view = (View) finder.findRequiredView(source, R.id.et_member_email, "field 'mEmailET' and method 'onEmailChanged'");
    target.mEmailET = (EditText) finder.castView(view, R.id.et_member_email, "field 'mEmailET'");
    unbinder.view2131296545 = view;
    ((TextView) view).addTextChangedListener(unbinder.view2131296545Watcher = new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence s,
        int start,
        int before,
        int count
      ) {
        target.onEmailChanged(s, start, before, count);
      }

      @Override public void afterTextChanged(Editable editable) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_email_switch, "field 'mEmailSwitchTV' and method 'onClick'");
    target.mEmailSwitchTV = (TextView) finder.castView(view, R.id.tv_email_switch, "field 'mEmailSwitchTV'");
    unbinder.view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_add_finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = (Button) finder.castView(view, R.id.btn_add_finish, "field 'mFinishBtn'");
    unbinder.view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views only display data: they get fields but no listeners, so unbind just
    // nulls them.
    target.mDeviceLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_device_container, "field 'mDeviceLL'"), R.id.ll_device_container, "field 'mDeviceLL'");
    target.mRegionModeTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_region_mode_value, "field 'mRegionModeTV'"), R.id.tv_region_mode_value, "field 'mRegionModeTV'");
    target.mRegionNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_region_name_value, "field 'mRegionNameTV'"), R.id.tv_region_name_value, "field 'mRegionNameTV'");
    target.mDoorTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_door_value, "field 'mDoorTv'"), R.id.tv_door_value, "field 'mDoorTv'");
    target.mCameraTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_camera_value, "field 'mCameraTv'"), R.id.tv_camera_value, "field 'mCameraTv'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}

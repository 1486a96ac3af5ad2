/*
 * Binds ModifyDeviceNameDialog's views from an inflated root. Each id is looked up through the
 * Finder and cast into the dialog's package-private fields, and taps on the cancel and confirm
 * views go to the dialog's onClick through debouncing listeners. bind returns an InnerUnbinder
 * that keeps the two clickable views, so unbind can detach their listeners and null every field.
 * unbind may run only once per bind.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyDeviceNameDialog$$ViewBinder<T extends ModifyDeviceNameDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Title, description and the text field are optional: findOptionalView yields null when the id
    // is absent, so the field is left null.
    view = finder.findOptionalView(source, R.id.tv_title, null);
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findOptionalView(source, R.id.tv_confirm_desc, null);
    target.mDescriptionTV = (TextView) finder.castView(view, R.id.tv_confirm_desc, "field 'mDescriptionTV'");
    // Both buttons are required, and findRequiredView throws when either id is missing, because
    // their click handlers need a view to attach to.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    target.mCancelTV = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mCancelTV'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    target.mConfirmTV = (TextView) finder.castView(view, R.id.tv_confirm, "field 'mConfirmTV'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findOptionalView(source, R.id.et_pwd, null);
    target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyDeviceNameDialog> implements Unbinder {
    View cancelView;
    View confirmView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.mTitle = null;
      target.mDescriptionTV = null;
      cancelView.setOnClickListener(null);
      target.mCancelTV = null;
      confirmView.setOnClickListener(null);
      target.mConfirmTV = null;
      target.etPwd = null;
    }
  }
}

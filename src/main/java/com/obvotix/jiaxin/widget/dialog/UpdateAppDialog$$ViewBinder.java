/*
 * Binds UpdateAppDialog's views from an inflated root and sends taps on the cancel, confirm and
 * close views to the dialog's onClick through debouncing listeners. Title, description and divider
 * are optional and stay null when absent, while the three clickable ids are required and throw
 * when missing. The InnerUnbinder keeps the three clickable views so that unbind can detach their
 * listeners and null the fields, once per bind.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class UpdateAppDialog$$ViewBinder<T extends UpdateAppDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.tv_title, null);
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findOptionalView(source, R.id.tv_confirm_desc, null);
    target.mDescriptionTV = (TextView) finder.castView(view, R.id.tv_confirm_desc, "field 'mDescriptionTV'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    target.mCancelTV = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mCancelTV'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The divider is a plain View, so no cast is needed.
    view = finder.findOptionalView(source, R.id.v_space_line, null);
    target.mSpaceLineV = view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    target.mConfirmTV = (TextView) finder.castView(view, R.id.tv_confirm, "field 'mConfirmTV'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The close icon has no field in the dialog and is looked up only for its click listener,
    // which is why only the unbinder holds it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UpdateAppDialog> implements Unbinder {
    View cancelView;
    View confirmView;
    View closeView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.mTitle = null;
      target.mDescriptionTV = null;
      cancelView.setOnClickListener(null);
      target.mCancelTV = null;
      target.mSpaceLineV = null;
      confirmView.setOnClickListener(null);
      target.mConfirmTV = null;
      // closeView has no target field to clear, so only its listener is removed.
      closeView.setOnClickListener(null);
    }
  }
}

/*
 * Binds TipsDialog's title, description and button views from an inflated root and sends button
 * taps to the dialog's onClick through a debouncing listener. All three ids are required, so
 * findRequiredView throws when any of them is missing from the layout. The returned InnerUnbinder
 * keeps the button view so that unbind can detach its listener before nulling the fields.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class TipsDialog$$ViewBinder<T extends TipsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_desc, "field 'mDialogDesc'");
    target.mDialogDesc = (TextView) finder.castView(view, R.id.tv_dialog_desc, "field 'mDialogDesc'");
    // One lookup serves both purposes: the button is stored in mBtnTextTV and also made clickable.
    view = finder.findRequiredView(source, R.id.tv_mi_confirm, "field 'mBtnTextTV' and method 'onClick'");
    target.mBtnTextTV = (TextView) finder.castView(view, R.id.tv_mi_confirm, "field 'mBtnTextTV'");
    unbinder.confirmView = view;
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

  protected static class InnerUnbinder<T extends TipsDialog> implements Unbinder {
    View confirmView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Only the first unbind clears the fields; a later call throws because target is already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.mTitle = null;
      target.mDialogDesc = null;
      confirmView.setOnClickListener(null);
      target.mBtnTextTV = null;
    }
  }
}

/*
 * Butter Knife binder for TimeFilterView: bind looks up the three filter TextViews by id in the
 * source and stores them in the target's package-private fields, returning an Unbinder that later
 * sets those fields back to null.
 */
package com.obvotix.jiaxin.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

@SuppressWarnings("all")
public class TimeFilterView$$ViewBinder<T extends com.obvotix.jiaxin.widget.TimeFilterView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TimeFilterView$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the bound
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_today, "field 'mTodayTV'");
    target.mTodayTV = finder.castView(view, R.id.tv_today, "field 'mTodayTV'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'mWeekTV'");
    target.mWeekTV = finder.castView(view, R.id.tv_week, "field 'mWeekTV'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mMonthTV'");
    target.mMonthTV = finder.castView(view, R.id.tv_month, "field 'mMonthTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.widget.TimeFilterView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTodayTV = null;
      target.mWeekTV = null;
      target.mMonthTV = null;
    }
  }
}

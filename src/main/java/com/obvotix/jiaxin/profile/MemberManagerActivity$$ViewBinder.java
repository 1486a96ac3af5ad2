/*
 * Wires the two views that MemberManagerActivity uses into its fields and returns an Unbinder that
 * clears them again. bind looks up each view by id in the source, fails through the Finder if it
 * is absent, casts it and assigns it to the target. The returned InnerUnbinder keeps the target
 * until unbind runs once. After that it drops the reference, so a second unbind throws.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class MemberManagerActivity$$ViewBinder<T extends MemberManagerActivity> implements ViewBinder<T> {
  @CallSuper
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.mNoDataContainer = finder.castView(
        (View)finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.refreshRecyclerView = finder.castView(
        (View)finder.findRequiredView(source, R.id.member_list, "field 'refreshRecyclerView'"), R.id.member_list, "field 'refreshRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MemberManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so repeated unbinding fails loudly instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Subclasses can override this to clear more fields; the final unbind above guarantees it runs
     * at most once per binder.
     */
    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
    }
  }
}

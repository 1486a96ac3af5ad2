/*
 * Binds the empty-state container and the pull-to-refresh device list of DeviceManagerActivity to
 * its fields; no click handlers are set here. The returned InnerUnbinder clears both fields on
 * unbind. Unbind may be called only once, after which the target reference is dropped.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DeviceManagerActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.DeviceManagerActivity>
  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required, so a layout missing either id makes bind fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.mNoDataContainer = finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    view = finder.findRequiredView(source, R.id.device_manager_list, "field 'refreshRecyclerView'");
    target.refreshRecyclerView = finder.castView(view, R.id.device_manager_list, "field 'refreshRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.DeviceManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls the target, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
    }
  }
}

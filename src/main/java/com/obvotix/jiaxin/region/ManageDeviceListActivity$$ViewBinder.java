/*
 * Wires ManageDeviceListActivity to its layout. bind looks up the no-data container and the
 * pull-to-refresh list by id and assigns them to the activity's fields. It then routes clicks on
 * the add button to the activity's onClick through a debouncing listener. The returned
 * InnerUnbinder keeps the button view so that unbind can detach that listener and null the two
 * fields. unbind may run only once; a second call throws.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class ManageDeviceListActivity$$ViewBinder<T extends com.obvotix.jiaxin.region.ManageDeviceListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mNoDataContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.refreshRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.member_device_list, "field 'refreshRecyclerView'"), R.id.member_device_list, "field 'refreshRecyclerView'");
    // The add button has no field on the activity, so the unbinder's reference is the only way
    // unbind can later remove its click listener.
    View view = (View) finder.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ManageDeviceListActivity> implements Unbinder {
    private T target;

    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // writing to stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;

      btnAddView.setOnClickListener(null);
    }
  }
}

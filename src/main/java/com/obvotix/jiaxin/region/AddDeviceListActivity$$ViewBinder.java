/*
 * Binds four views of the add-device list screen into the activity's package-visible fields and
 * returns an unbinder that clears those same fields. bind looks up each view in the source by
 * resource id and casts it to its widget type. It must run before the activity touches
 * mDeviceContainerLL, mNoDataContainer, btnAdd or refreshRecyclerView. The unbinder holds the
 * target until unbind is called, and a second unbind call throws.
 */
package com.obvotix.jiaxin.region;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class AddDeviceListActivity$$ViewBinder<T extends AddDeviceListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it refers to the same target whose fields are
    // filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the target field, so any error the finder raises for this id
    // points at mDeviceContainerLL.
    view = finder.findRequiredView(source, R.id.device_container, "field 'mDeviceContainerLL'");
    target.mDeviceContainerLL = (LinearLayout) finder.castView(view, R.id.device_container, "field 'mDeviceContainerLL'");
    view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.mNoDataContainer = (RelativeLayout) finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnAdd = (Button) finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.device_list, "field 'refreshRecyclerView'");
    target.refreshRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.device_list, "field 'refreshRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddDeviceListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulling the four fields drops the activity's references to the views once the bindings are
     * released.
     */
    protected void unbind(T target) {
      target.mDeviceContainerLL = null;
      target.mNoDataContainer = null;
      target.btnAdd = null;
      target.refreshRecyclerView = null;
    }
  }
}

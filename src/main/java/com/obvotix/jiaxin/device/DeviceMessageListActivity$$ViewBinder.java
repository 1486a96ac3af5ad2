/*
 * Connects DeviceMessageListActivity's view fields to its layout with ButterKnife. bind looks up
 * each required view by id and casts it into the matching field. It gives the start-time and
 * end-time views debouncing click listeners that forward to the activity's onClick. The returned
 * InnerUnbinder keeps those two views so that unbind can detach their listeners and then clear
 * every bound field.
 */
package com.obvotix.jiaxin.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DeviceMessageListActivity$$ViewBinder<T extends DeviceMessageListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the two clickable views can be recorded on it as they are
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_main_container, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.rl_main_container, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.mNoDataContainer = finder.castView(view, R.id.rl_no_data_container, "field 'mNoDataContainer'");
    view = finder.findRequiredView(source, R.id.device_message_list, "field 'refreshRecyclerView'");
    target.refreshRecyclerView = finder.castView(view, R.id.device_message_list, "field 'refreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_start_time_value, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = finder.castView(view, R.id.tv_start_time_value, "field 'mStartTimeTV'");
    // Stored on the unbinder so unbind can remove this listener without reading the target's
    // field.
    unbinder.startTimeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time_value, "field 'mEndTimeTV' and method 'onClick'");
    target.mEndTimeTV = finder.castView(view, R.id.tv_end_time_value, "field 'mEndTimeTV'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceMessageListActivity> implements Unbinder {
    private T target;

    View startTimeView;

    View endTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the three plain fields, then detaches each listener before nulling its view field.
     */
    protected void unbind(T target) {
      target.mMainLayout = null;
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
      startTimeView.setOnClickListener(null);
      target.mStartTimeTV = null;
      endTimeView.setOnClickListener(null);
      target.mEndTimeTV = null;
    }
  }
}

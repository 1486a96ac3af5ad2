/*
 * Connects TimePickerActivity's view fields to the views of its inflated layout and sends clicks
 * on five of them to the activity's single onClick method. bind looks up each view by id, casts it
 * to the field's type and stores it on the target. Each clickable view is also kept in an
 * InnerUnbinder so its listener can be removed later. The returned Unbinder undoes all of this
 * once by nulling the fields, and a second unbind call throws.
 */
package com.obvotix.jiaxin.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

/**
 * The generic bound lets a subclass of the activity reuse this binder, since it only touches
 * fields declared on TimePickerActivity.
 */
public class TimePickerActivity$$ViewBinder<T extends TimePickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // missing view stops binding at that point and leaves later fields unset.
    view = (View) finder.findRequiredView(source, R.id.rl_time_picker_day_container, "field 'mDayContainer'");
    target.mDayContainer = (RelativeLayout) finder.castView(view, R.id.rl_time_picker_day_container, "field 'mDayContainer'");
    view = (View) finder.findRequiredView(source, R.id.rl_main_container, "field 'mMainView'");
    target.mMainView = (RelativeLayout) finder.castView(view, R.id.rl_main_container, "field 'mMainView'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_picker_switch, "field 'mSwithTV' and method 'onClick'");
    target.mSwithTV = (TextView) finder.castView(view, R.id.tv_time_picker_switch, "field 'mSwithTV'");
    // Kept so unbind can remove the listener later, because the target field itself is set to null
    // separately.
    unbinder.tvTimePickerSwitchView = view;
    // DebouncingOnClickListener drops clicks that come too soon after the previous one and then
    // calls doClick. Every listener here passes the clicked view to target.onClick, which picks
    // the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_start_time, "field 'mStartTimeET' and method 'onClick'");
    target.mStartTimeET = (EditText) finder.castView(view, R.id.et_start_time, "field 'mStartTimeET'");
    unbinder.etStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_end_time, "field 'mEndTimeET' and method 'onClick'");
    target.mEndTimeET = (EditText) finder.castView(view, R.id.et_end_time, "field 'mEndTimeET'");
    unbinder.etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_time_picker_delete, "field 'mTimeDeleteIV' and method 'onClick'");
    target.mTimeDeleteIV = (ImageView) finder.castView(view, R.id.iv_time_picker_delete, "field 'mTimeDeleteIV'");
    unbinder.ivTimePickerDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The month container gets no listener, so it is only assigned and never stored on the
    // unbinder.
    view = (View) finder.findRequiredView(source, R.id.rl_time_picker_month_container, "field 'mMonthContainer'");
    target.mMonthContainer = (RelativeLayout) finder.castView(view, R.id.rl_time_picker_month_container, "field 'mMonthContainer'");
    view = (View) finder.findRequiredView(source, R.id.et_time_picker_month, "field 'mMonthPickerET' and method 'onClick'");
    target.mMonthPickerET = (EditText) finder.castView(view, R.id.et_time_picker_month, "field 'mMonthPickerET'");
    unbinder.etTimePickerMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the five views that had click listeners attached.
   */
  protected static class InnerUnbinder<T extends TimePickerActivity> implements Unbinder {
    private T target;

    View tvTimePickerSwitchView;

    View etStartTimeView;

    View etEndTimeView;

    View ivTimePickerDeleteView;

    View etTimePickerMonthView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(T) returns, so an exception during cleanup leaves the target
      // set.
      this.target = null;
    }

    /**
     * Removes each stored listener before nulling the matching field. The containers never had a
     * listener, so only their fields are cleared.
     */
    protected void unbind(T target) {
      target.mDayContainer = null;
      target.mMainView = null;
      tvTimePickerSwitchView.setOnClickListener(null);
      target.mSwithTV = null;
      etStartTimeView.setOnClickListener(null);
      target.mStartTimeET = null;
      etEndTimeView.setOnClickListener(null);
      target.mEndTimeET = null;
      ivTimePickerDeleteView.setOnClickListener(null);
      target.mTimeDeleteIV = null;
      target.mMonthContainer = null;
      etTimePickerMonthView.setOnClickListener(null);
      target.mMonthPickerET = null;
    }
  }
}

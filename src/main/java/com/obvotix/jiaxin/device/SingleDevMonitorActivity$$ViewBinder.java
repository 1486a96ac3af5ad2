/*
 * Connects SingleDevMonitorActivity to its layout: bind looks up each required view in source by
 * resource id, casts it into the matching field of the target, and sends clicks on the back and
 * menu image buttons to the target's handleClick through debouncing listeners. The InnerUnbinder
 * it returns keeps those two button views, so unbind can detach their listeners and null every
 * bound field. It works once only, because a second call finds target already cleared and throws.
 */
package com.obvotix.jiaxin.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class SingleDevMonitorActivity$$ViewBinder<T extends SingleDevMonitorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each click-bound view can be stored on it as soon as it is
    // found, ready for listener removal in unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every view named here must exist in the layout; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.work_state, "field 'workState'");
    target.workState = finder.castView(view, R.id.work_state, "field 'workState'");
    view = finder.findRequiredView(source, R.id.door_state, "field 'doorState'");
    target.doorState = finder.castView(view, R.id.door_state, "field 'doorState'");
    view = finder.findRequiredView(source, R.id.work_state1, "field 'work_state1'");
    target.work_state1 = finder.castView(view, R.id.work_state1, "field 'work_state1'");
    view = finder.findRequiredView(source, R.id.tv_handle_time_value, "field 'handleTimeTv'");
    target.handleTimeTv = finder.castView(view, R.id.tv_handle_time_value, "field 'handleTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_handle_time_value1, "field 'handleTimeTv1'");
    target.handleTimeTv1 = finder.castView(view, R.id.tv_handle_time_value1, "field 'handleTimeTv1'");
    view = finder.findRequiredView(source, R.id.remote_control_state, "field 'remoteControlState'");
    target.remoteControlState = finder.castView(view, R.id.remote_control_state, "field 'remoteControlState'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mMainLL'");
    target.mMainLL = finder.castView(view, R.id.ll_main, "field 'mMainLL'");
    view = finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'playWndLayout'");
    target.playWndLayout = finder.castView(view, R.id.layoutPlayWnd, "field 'playWndLayout'");
    view = finder.findRequiredView(source, R.id.wnd_layout, "field 'wndLayout'");
    target.wndLayout = finder.castView(view, R.id.wnd_layout, "field 'wndLayout'");
    view = finder.findRequiredView(source, R.id.rl_btn_container, "field 'rlBtnContainer'");
    target.rlBtnContainer = finder.castView(view, R.id.rl_btn_container, "field 'rlBtnContainer'");
    view = finder.findRequiredView(source, R.id.ll_body_container, "field 'bodyContainer'");
    target.bodyContainer = finder.castView(view, R.id.ll_body_container, "field 'bodyContainer'");
    view = finder.findRequiredView(source, R.id.door_vertical_control_view, "field 'doorVerticalControlView'");
    target.doorVerticalControlView = finder.castView(view, R.id.door_vertical_control_view, "field 'doorVerticalControlView'");
    view = finder.findRequiredView(source, R.id.door_control_view, "field 'doorControlDetailView'");
    target.doorControlDetailView = finder.castView(view, R.id.door_control_view, "field 'doorControlDetailView'");
    // The description names a method rather than a field because this view is only wired for
    // clicks and is never stored on the activity.
    view = finder.findRequiredView(source, R.id.iv_btn_back, "method 'handleClick'");
    unbinder.ivBtnBack = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, and forwards the rest with the clicked view so handleClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_menu, "method 'handleClick'");
    unbinder.ivBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type; bind works with whatever this
   * yields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SingleDevMonitorActivity> implements Unbinder {
    private T target;

    View ivBtnBack;
    View ivBtnMenu;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: non-null means bindings are live, and it is nulled right
      // after clearing, so a second unbind throws instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same view fields bind filled and detaches both click listeners, so the button
     * views no longer call back into the target.
     */
    protected void unbind(T target) {
      target.workState = null;
      target.doorState = null;
      target.work_state1 = null;
      target.handleTimeTv = null;
      target.handleTimeTv1 = null;
      target.remoteControlState = null;
      target.mMainLL = null;
      target.playWndLayout = null;
      target.wndLayout = null;
      target.rlBtnContainer = null;
      target.bodyContainer = null;
      target.doorVerticalControlView = null;
      target.doorControlDetailView = null;
      ivBtnBack.setOnClickListener(null);
      ivBtnMenu.setOnClickListener(null);
    }
  }
}

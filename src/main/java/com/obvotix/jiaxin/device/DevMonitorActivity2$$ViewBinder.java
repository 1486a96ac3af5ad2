/*
 * Connects DevMonitorActivity2's layout to its fields and click handling. bind finds each required
 * view by id in source, casts it to the field's type and stores it on the target. It then attaches
 * debounced click listeners to the back and menu buttons, and both listeners call
 * target.handleClick. The returned InnerUnbinder keeps the two button views, so unbind can later
 * null the target's fields and detach those listeners. unbind can run only once per bind.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.view.DoorControlDetailView;
import com.obvotix.jiaxin.device.view.DoorVerticalControlView;
import com.obvotix.jiaxin.device.view.MyPlayerWinLayout;

public class DevMonitorActivity2$$ViewBinder<T extends DevMonitorActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first because the button views found below are stored on it, and
    // unbind needs them to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not of the field's type. A layout lacking any of these ids therefore cannot be bound.
    target.workState = (TextView) finder.castView(finder.findRequiredView(source, R.id.work_state, "field 'workState'"), R.id.work_state, "field 'workState'");
    target.doorState = (TextView) finder.castView(finder.findRequiredView(source, R.id.door_state, "field 'doorState'"), R.id.door_state, "field 'doorState'");
    target.work_state1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.work_state1, "field 'work_state1'"), R.id.work_state1, "field 'work_state1'");
    target.handleTimeTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_handle_time_value, "field 'handleTimeTv'"), R.id.tv_handle_time_value, "field 'handleTimeTv'");
    target.handleTimeTv1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_handle_time_value1, "field 'handleTimeTv1'"), R.id.tv_handle_time_value1, "field 'handleTimeTv1'");
    target.remoteControlState = (TextView) finder.castView(finder.findRequiredView(source, R.id.remote_control_state, "field 'remoteControlState'"), R.id.remote_control_state, "field 'remoteControlState'");
    target.mMainLL = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'mMainLL'"), R.id.ll_main, "field 'mMainLL'");
    target.playWndLayout = (MyPlayerWinLayout) finder.castView(finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'playWndLayout'"), R.id.layoutPlayWnd, "field 'playWndLayout'");
    target.wndLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.wnd_layout, "field 'wndLayout'"), R.id.wnd_layout, "field 'wndLayout'");
    target.rlBtnContainer = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_btn_container, "field 'rlBtnContainer'"), R.id.rl_btn_container, "field 'rlBtnContainer'");
    target.bodyContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_body_container, "field 'bodyContainer'"), R.id.ll_body_container, "field 'bodyContainer'");
    target.doorVerticalControlView = (DoorVerticalControlView) finder.castView(finder.findRequiredView(source, R.id.door_vertical_control_view, "field 'doorVerticalControlView'"), R.id.door_vertical_control_view, "field 'doorVerticalControlView'");
    target.doorControlDetailView = (DoorControlDetailView) finder.castView(finder.findRequiredView(source, R.id.door_control_view, "field 'doorControlDetailView'"), R.id.door_control_view, "field 'doorControlDetailView'");
    target.llYunCotrl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llYunCotrl, "field 'llYunCotrl'"), R.id.llYunCotrl, "field 'llYunCotrl'");
    // The button views are held only by the unbinder, not by the target. The description string
    // names the method in the error raised when the id is missing.
    unbinder.ivBtnBack = finder.findRequiredView(source, R.id.iv_btn_back, "method 'handleClick'");
    // DebouncingOnClickListener drops a click that arrives right after the previous one. Both
    // buttons route to the same handleClick, which branches on the view id.
    unbinder.ivBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    unbinder.ivBtnMenu = finder.findRequiredView(source, R.id.iv_btn_menu, "method 'handleClick'");
    unbinder.ivBtnMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * The method is protected, so a subclass of this binder can override it to return an
   * InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DevMonitorActivity2> implements Unbinder {
    /**
     * Set to null after the first unbind. That null is the marker that makes a second unbind throw
     * IllegalStateException.
     */
    private T target;

    View ivBtnBack;

    View ivBtnMenu;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The hook runs before target is cleared, so an overriding subclass still receives the bound
      // target.
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls every bound field on the target, then removes the click listeners. After that, the
     * buttons no longer reach the target through the anonymous listeners.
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
      target.llYunCotrl = null;

      ivBtnBack.setOnClickListener(null);
      ivBtnMenu.setOnClickListener(null);
    }
  }
}

/*
 * Wires DevSnConnectActivity's views for ButterKnife. bind looks up the serial, login name and
 * password EditTexts by id, each required to be present, and assigns them to the activity's
 * package-visible fields. The scan-code and login buttons get debouncing listeners that both
 * forward to the activity's onClick, which switches on the view id. The returned InnerUnbinder
 * keeps those two buttons so that unbinding can null the fields and detach their listeners; a
 * second unbind throws.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DevSnConnectActivity$$ViewBinder<T extends DevSnConnectActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editDeviceSN, "field 'editDeviceSN'");
    target.editDeviceSN = finder.castView(view, R.id.editDeviceSN, "field 'editDeviceSN'");
    view = finder.findRequiredView(source, R.id.editDeviceLoginName, "field 'editDeviceLoginName'");
    target.editDeviceLoginName = finder.castView(view, R.id.editDeviceLoginName, "field 'editDeviceLoginName'");
    view = finder.findRequiredView(source, R.id.editDeviceLoginPasswd, "field 'editDeviceLoginPasswd'");
    target.editDeviceLoginPasswd = finder.castView(view, R.id.editDeviceLoginPasswd, "field 'editDeviceLoginPasswd'");
    view = finder.findRequiredView(source, R.id.btnScanCode, "method 'onClick'");
    unbinder.scanCodeView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.devLoginBtn, "method 'onClick'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, and a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends DevSnConnectActivity> implements Unbinder {
    private T target;

    View scanCodeView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.editDeviceSN = null;
      target.editDeviceLoginName = null;
      target.editDeviceLoginPasswd = null;

      // Removing the listeners stops the buttons from keeping references back to the activity
      // through target.
      scanCodeView.setOnClickListener(null);
      loginView.setOnClickListener(null);
    }
  }
}

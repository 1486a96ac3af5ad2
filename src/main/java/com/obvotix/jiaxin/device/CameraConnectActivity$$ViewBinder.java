/*
 * Wires five views of CameraConnectActivity to its onClick handler. bind finds each required view
 * in the source, keeps it on an InnerUnbinder and attaches a debounced listener that forwards the
 * clicked view to the target. The returned unbinder later clears those same listeners, so it must
 * come from bind. Its unbind may run only once per bind.
 */
package com.obvotix.jiaxin.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class CameraConnectActivity$$ViewBinder<T extends com.obvotix.jiaxin.device.CameraConnectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails with the given description when the layout has no view with that id,
    // so all five ids must be present in the inflated layout.
    unbinder.tvWifi = finder.findRequiredView(source, R.id.tv_wifi, "method 'onClick'");
    ((View) unbinder.tvWifi).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvSn = finder.findRequiredView(source, R.id.tv_sn, "method 'onClick'");
    ((View) unbinder.tvSn).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvLan = finder.findRequiredView(source, R.id.tv_lan, "method 'onClick'");
    ((View) unbinder.tvLan).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvScanCode = finder.findRequiredView(source, R.id.tv_scan_code, "method 'onClick'");
    ((View) unbinder.tvScanCode).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.tvJump = finder.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
    ((View) unbinder.tvJump).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder for the same
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.device.CameraConnectActivity> implements Unbinder {
    private T target;

    /**
     * The views are kept here only so unbind can remove the listeners it attached.
     */
    View tvWifi;

    View tvSn;

    View tvLan;

    View tvScanCode;

    View tvJump;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks the binding as live. It is nulled after the first unbind, so a second
      // call throws instead of clearing listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((View) tvWifi).setOnClickListener(null);
      ((View) tvSn).setOnClickListener(null);
      ((View) tvLan).setOnClickListener(null);
      ((View) tvScanCode).setOnClickListener(null);
      ((View) tvJump).setOnClickListener(null);
    }
  }
}

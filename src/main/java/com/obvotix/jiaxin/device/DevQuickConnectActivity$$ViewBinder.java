/*
 * Binds the quick-connect activity's views by id when ButterKnife calls bind. Each required view
 * is cast into the target's field, and the quick-setting button gets a debouncing click listener
 * that forwards to target.onClick. The returned unbinder holds the target and that button view.
 * Its unbind clears the fields and the listener, and it can run only once.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DevQuickConnectActivity$$ViewBinder<T extends DevQuickConnectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error ButterKnife raises when the id is absent
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.editWifiSSID, "field 'editWifiSSID'");
    target.editWifiSSID = finder.castView(view, R.id.editWifiSSID, "field 'editWifiSSID'");
    view = finder.findRequiredView(source, R.id.editWifiPasswd, "field 'editWifiPasswd'");
    target.editWifiPasswd = finder.castView(view, R.id.editWifiPasswd, "field 'editWifiPasswd'");
    view = finder.findRequiredView(source, R.id.cb_pwd, "field 'cbPwd'");
    target.cbPwd = finder.castView(view, R.id.cb_pwd, "field 'cbPwd'");
    view = finder.findRequiredView(source, R.id.btnWifiQuickSetting, "field 'btnWifiQuickSetting' and method 'onClick'");
    target.btnWifiQuickSetting = finder.castView(view, R.id.btnWifiQuickSetting, "field 'btnWifiQuickSetting'");
    // Only this button carries a listener, so it is the one view the unbinder must keep in order
    // to detach it later.
    unbinder.view = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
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

  protected static class InnerUnbinder<T extends DevQuickConnectActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call lands here and throws
      // instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.editWifiSSID = null;
      target.editWifiPasswd = null;
      target.cbPwd = null;
      view.setOnClickListener(null);
      target.btnWifiQuickSetting = null;
    }
  }
}

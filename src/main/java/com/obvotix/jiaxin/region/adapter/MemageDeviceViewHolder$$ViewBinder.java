/*
 * Connects the four view fields of a MemageDeviceViewHolder to views found by id in the row, and
 * can clear them again later. bind looks up and casts each view, then returns the unbinder from
 * createUnbinder. That unbinder holds the target until unbind sets those fields, and its own
 * reference, to null.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MemageDeviceViewHolder$$ViewBinder<T extends MemageDeviceViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the row, and castView fails on a type
    // mismatch; the quoted field name goes into either error message.
    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mDeviceNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mDeviceNameTV'"), R.id.tv_device_name, "field 'mDeviceNameTV'");
    target.mDeviceNumberTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_number, "field 'mDeviceNumberTV'"), R.id.tv_device_number, "field 'mDeviceNumberTV'");
    target.mSwitch = finder.castView(finder.findRequiredView(source, R.id.switch_member_device, "field 'mSwitch'"), R.id.switch_member_device, "field 'mSwitch'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MemageDeviceViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target null and throws, so the bindings are cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIconIV = null;
      target.mDeviceNameTV = null;
      target.mDeviceNumberTV = null;
      target.mSwitch = null;
    }
  }
}

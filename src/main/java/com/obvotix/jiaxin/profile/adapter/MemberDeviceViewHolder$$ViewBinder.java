/*
 * Connects the four view fields of a MemberDeviceViewHolder to views in its item layout, and
 * clears them again later. bind looks up each view by id, casts it to the field's type, and
 * returns an InnerUnbinder that holds the holder. Calling unbind on that object nulls the same
 * four fields, and a second call throws.
 */
package com.obvotix.jiaxin.profile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MemberDeviceViewHolder$$ViewBinder<T extends MemberDeviceViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // is not of the field's type. The quoted field name goes into that error message.
    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mDeviceNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mDeviceNameTV'"), R.id.tv_device_name, "field 'mDeviceNameTV'");
    target.mDeviceNumberTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_number, "field 'mDeviceNumberTV'"), R.id.tv_device_number, "field 'mDeviceNumberTV'");
    target.mSwitch = finder.castView(finder.findRequiredView(source, R.id.switch_member_device, "field 'mSwitch'"), R.id.switch_member_device, "field 'mSwitch'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberDeviceViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mIconIV = null;
      target.mDeviceNameTV = null;
      target.mDeviceNumberTV = null;
      target.mSwitch = null;
    }
  }
}

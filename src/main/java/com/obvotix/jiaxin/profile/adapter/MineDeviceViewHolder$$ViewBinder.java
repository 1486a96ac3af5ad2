/*
 * Connects the icon, product name and serial number fields of a MineDeviceViewHolder to views, and
 * clears them on unbind. Both text fields reuse the ids of the member row: the name goes to
 * tv_username and the serial number to tv_phone_number. This matches the member_item_layout that
 * MineDeviceViewHolder inflates.
 */
package com.obvotix.jiaxin.profile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MineDeviceViewHolder$$ViewBinder<T extends MineDeviceViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mPrdNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'mPrdNameTV'"), R.id.tv_username, "field 'mPrdNameTV'");
    target.mPrdSnTV = finder.castView(finder.findRequiredView(source, R.id.tv_phone_number, "field 'mPrdSnTV'"), R.id.tv_phone_number, "field 'mPrdSnTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MineDeviceViewHolder> implements Unbinder {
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

    /**
     * Nulls only the fields bound above, so the holder stops referencing the row's views.
     */
    protected void unbind(T target) {
      target.mIconIV = null;
      target.mPrdNameTV = null;
      target.mPrdSnTV = null;
    }
  }
}

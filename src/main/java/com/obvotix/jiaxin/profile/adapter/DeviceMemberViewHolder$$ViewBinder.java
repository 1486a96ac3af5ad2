/*
 * Assigns DeviceMemberViewHolder's icon, name, number and switch fields from views in the row
 * layout, and returns an Unbinder that clears them again. Each lookup is required, so a missing id
 * or a view of the wrong type fails with the description string in the message. No listeners are
 * attached here; the holder sets the switch listener itself in fillData.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DeviceMemberViewHolder$$ViewBinder<T extends DeviceMemberViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // No clickable views are bound, so the unbinder stores no view references.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The field names in the messages differ from the ids, for example the name text view uses
    // tv_device_name.
    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mUsernameTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mUsernameTV'"), R.id.tv_device_name, "field 'mUsernameTV'");
    target.mPhoneNumberTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_number, "field 'mPhoneNumberTV'"), R.id.tv_device_number, "field 'mPhoneNumberTV'");
    target.mSwitch = finder.castView(finder.findRequiredView(source, R.id.switch_member_device, "field 'mSwitch'"), R.id.switch_member_device, "field 'mSwitch'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceMemberViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the four view fields are cleared; other holder state is untouched.
     */
    protected void unbind(T target) {
      target.mIconIV = null;
      target.mUsernameTV = null;
      target.mPhoneNumberTV = null;
      target.mSwitch = null;
    }
  }
}

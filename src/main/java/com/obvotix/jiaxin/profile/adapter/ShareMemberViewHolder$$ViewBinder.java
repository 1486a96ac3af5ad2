/*
 * Connects the icon, user name, phone number and switch fields of a ShareMemberViewHolder to
 * views, and clears them again on unbind. The name and account fields reuse the ids tv_device_name
 * and tv_device_number, the same ids the member device row binds. The switch uses
 * switch_member_device.
 */
package com.obvotix.jiaxin.profile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ShareMemberViewHolder$$ViewBinder<T extends ShareMemberViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but a failed lookup throws before it is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mUsernameTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mUsernameTV'"), R.id.tv_device_name, "field 'mUsernameTV'");
    target.mPhoneNumberTV = finder.castView(finder.findRequiredView(source, R.id.tv_device_number, "field 'mPhoneNumberTV'"), R.id.tv_device_number, "field 'mPhoneNumberTV'");
    target.mSwitch = finder.castView(finder.findRequiredView(source, R.id.switch_member_device, "field 'mSwitch'"), R.id.switch_member_device, "field 'mSwitch'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShareMemberViewHolder> implements Unbinder {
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
      // Nulling target after the fields are cleared is what makes a second unbind call throw at
      // the check above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mIconIV = null;
      target.mUsernameTV = null;
      target.mPhoneNumberTV = null;
      target.mSwitch = null;
    }
  }
}

/*
 * Connects the icon, user name and phone number fields of a MemberViewHolder to the views with ids
 * iv_icon, tv_username and tv_phone_number. It fails when any of them is absent or of the wrong
 * type. The returned InnerUnbinder keeps the holder until unbind, which nulls those three fields.
 */
package com.obvotix.jiaxin.profile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MemberViewHolder$$ViewBinder<T extends MemberViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mUsernameTV = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'mUsernameTV'"), R.id.tv_username, "field 'mUsernameTV'");
    target.mPhoneNumberTV = finder.castView(finder.findRequiredView(source, R.id.tv_phone_number, "field 'mPhoneNumberTV'"), R.id.tv_phone_number, "field 'mPhoneNumberTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberViewHolder> implements Unbinder {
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
      // Dropping the reference marks the bindings as cleared, so any later unbind call throws at
      // the null check above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mIconIV = null;
      target.mUsernameTV = null;
      target.mPhoneNumberTV = null;
    }
  }
}

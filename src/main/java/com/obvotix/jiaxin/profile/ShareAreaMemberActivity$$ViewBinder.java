/*
 * Binds ShareAreaMemberActivity's two views, the empty-state container and the member list, by id
 * onto its fields. No listeners are attached, so the returned InnerUnbinder only nulls those two
 * fields and throws if unbind is called a second time.
 */
package com.obvotix.jiaxin.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ShareAreaMemberActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.ShareAreaMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    com.obvotix.jiaxin.profile.ShareAreaMemberActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // Both views are required lookups, and each result is cast to the declared field type before
    // it is assigned.
    target.mNoDataContainer = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.refreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.member_list, "field 'refreshRecyclerView'"), R.id.member_list, "field 'refreshRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.ShareAreaMemberActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing target after the first unbind is what makes this check reject a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
    }
  }
}

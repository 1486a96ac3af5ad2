/*
 * Binds the two views that RegionFragment needs from an inflated layout and clears them again.
 * bind looks up each view by id, fails with the quoted field name if the view is absent, casts it
 * into the target's field, and returns an unbinder that holds the target. unbind then nulls both
 * fields.
 */
package com.obvotix.jiaxin.region;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegionFragment$$ViewBinder<T extends RegionFragment> implements ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mNoDataContainer = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"), R.id.rl_no_data_container, "field 'mNoDataContainer'");
    target.refreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.region_list, "field 'refreshRecyclerView'"), R.id.region_list, "field 'refreshRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The held target is nulled after clearing, so a second call throws instead of clearing twice.
     */
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNoDataContainer = null;
      target.refreshRecyclerView = null;
    }
  }
}

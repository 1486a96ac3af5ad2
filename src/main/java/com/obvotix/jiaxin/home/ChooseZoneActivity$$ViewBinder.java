/*
 * Puts the zone list view from the activity's layout into the activity's pullListView field, and
 * returns an unbinder that later sets that field back to null.
 */
package com.obvotix.jiaxin.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

public class ChooseZoneActivity$$ViewBinder<T extends ChooseZoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the layout, and the quoted
    // field name appears in that error message.
    view = finder.findRequiredView(source, R.id.iprv_zone_select_list, "field 'pullListView'");
    target.pullListView = (PullToRefreshRecyclerView) finder.castView(view, R.id.iprv_zone_select_list, "field 'pullListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseZoneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once, because target is nulled right after. A second call throws
      // instead of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pullListView = null;
    }
  }
}

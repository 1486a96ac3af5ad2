/*
 * Binds the activity's expandable list field to the view with id lv_list and fails if that view is
 * missing or has the wrong type. It returns an unbinder that clears the field again. The unbinder
 * keeps the target until unbind runs once, and a second call throws.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class ModifyControlTypeActivity$$ViewBinder<T extends com.obvotix.jiaxin.device.ModifyControlTypeActivity>
    implements
    ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'listView'");
    target.listView = (ExpandableListView) finder.castView(view, R.id.lv_list, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.device.ModifyControlTypeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target here is what makes a repeated unbind hit the IllegalStateException
      // above.
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
    }
  }
}

/*
 * Binds AreaCodeSelectionActivity's list view into target.listView and returns an InnerUnbinder.
 * Calling its unbind nulls that field, and a second call throws IllegalStateException.
 */
package com.obvotix.jiaxin.authorise.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class AreaCodeSelectionActivity$$ViewBinder<T extends AreaCodeSelectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.listView = finder.castView(finder.findRequiredView(source, R.id.area_list, "field 'listView'"), R.id.area_list, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AreaCodeSelectionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the field needs clearing, since the binder attaches no listeners here.
     */
    protected void unbind(T target) {
      target.listView = null;
    }
  }
}

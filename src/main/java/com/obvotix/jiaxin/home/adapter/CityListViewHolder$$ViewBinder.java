/*
 * Binds the city row's text view into a CityListViewHolder and returns an unbinder that clears it
 * again. bind looks up tv_city_name in the source view, casts it, and stores it in mCityTV. The
 * returned InnerUnbinder keeps the target until unbind sets that field to null and then drops its
 * own reference.
 */
package com.obvotix.jiaxin.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class CityListViewHolder$$ViewBinder<T extends CityListViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'mCityTV'");
    target.mCityTV = finder.castView(view, R.id.tv_city_name, "field 'mCityTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CityListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind sets target to null, so a second call to unbind throws here instead of
      // clearing a holder that is already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCityTV = null;
    }
  }
}

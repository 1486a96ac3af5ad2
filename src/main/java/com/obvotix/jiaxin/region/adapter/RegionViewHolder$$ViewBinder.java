/*
 * Connects the six view fields of a RegionViewHolder to views found by id in the row, and returns
 * an unbinder that sets them back to null. bind creates the unbinder first, then assigns each
 * field after a required lookup and cast. InnerUnbinder keeps the target only until its first
 * unbind.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegionViewHolder$$ViewBinder<T extends RegionViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // Each lookup fails when the id is absent from the row or the view has another type, and the
    // quoted field name goes into the error.
    target.mDefaultIV = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mDefaultIV'"), R.id.iv_default, "field 'mDefaultIV'");
    target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'"), R.id.iv_icon, "field 'mIconIV'");
    target.mSwipeContent = finder.castView(finder.findRequiredView(source, R.id.swipe_content, "field 'mSwipeContent'"), R.id.swipe_content, "field 'mSwipeContent'");
    target.mTitleTV = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
    target.mTypeTV = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'mTypeTV'"), R.id.tv_type, "field 'mTypeTV'");
    target.mNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'mNumTV'"), R.id.tv_num, "field 'mNumTV'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegionViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDefaultIV = null;
      target.mIconIV = null;
      target.mSwipeContent = null;
      target.mTitleTV = null;
      target.mTypeTV = null;
      target.mNumTV = null;
    }
  }
}

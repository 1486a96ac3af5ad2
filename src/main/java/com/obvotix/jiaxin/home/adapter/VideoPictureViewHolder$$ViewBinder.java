/*
 * Binds the icon and title views of a video or picture row into a VideoPictureViewHolder and
 * returns an unbinder that clears them. bind looks up each id, casts the view, and stores it in
 * the matching field. InnerUnbinder holds the target until unbind sets both fields to null.
 */
package com.obvotix.jiaxin.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class VideoPictureViewHolder$$ViewBinder<T extends VideoPictureViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // Both views are required, so tv_title is looked up and cast in the same way as iv_icon before
    // the unbinder is handed back.
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VideoPictureViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared after its fields are set to null, so any later unbind call hits the
      // guard above and throws.
      target = null;
    }

    protected void unbind(T target) {
      target.iv_icon = null;
      target.tv_title = null;
    }
  }
}

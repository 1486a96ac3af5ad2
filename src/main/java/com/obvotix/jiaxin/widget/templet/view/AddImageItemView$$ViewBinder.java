/*
 * Connects AddImageItemView to the views of its inflated layout. bind looks up three required
 * views by id, casts them and stores them in the view's package-private fields, and the returned
 * unbinder later sets those fields back to null.
 */
package com.obvotix.jiaxin.widget.templet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvotix.jiaxin.R;

//Generated code from Butter Knife. Do not modify!
public class AddImageItemView$$ViewBinder<T extends AddImageItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the field if the id is absent from the
    // inflated layout, so the layout and these ids must change together.
    target.mDescTxt = finder.castView(finder.findRequiredView(source, R.id.tv_desc_txt, "field 'mDescTxt'"), R.id.tv_desc_txt, "field 'mDescTxt'");
    target.simpleDraweeView = finder.castView(finder.findRequiredView(source, R.id.sdv_add_img, "field 'simpleDraweeView'"), R.id.sdv_add_img, "field 'simpleDraweeView'");
    target.mHnitView = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'mHnitView'"), R.id.tv_state, "field 'mHnitView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddImageItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDescTxt = null;
      target.simpleDraweeView = null;
      target.mHnitView = null;
    }
  }
}

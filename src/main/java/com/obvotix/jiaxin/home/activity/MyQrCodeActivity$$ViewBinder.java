/*
 * Binds MyQrCodeActivity's one image field to its layout view and clears it again on unbind. No
 * click listeners are attached, so the unbinder keeps only the target. A second unbind call throws
 * because the target is already null.
 */
package com.obvotix.jiaxin.home.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class MyQrCodeActivity$$ViewBinder<T extends MyQrCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Binding fails here with the quoted description if the layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.iv_my_code, "field 'mQrCodeIV'");
    target.mQrCodeIV = (ImageView) finder.castView(view, R.id.iv_my_code, "field 'mQrCodeIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyQrCodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Nulling the field drops the activity's reference to the view.
      target.mQrCodeIV = null;
    }
  }
}

/*
 * Binds the cancel-account button of CancelAccountActivity and sends its clicks to the activity's
 * onClick through a debouncing listener. bind fills the target field and records the view in an
 * InnerUnbinder. That unbinder's unbind later removes the listener and clears the field, and it
 * may run only once.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class CancelAccountActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.CancelAccountActivity>
  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // button is reported at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.btn_cancel_account, "field 'btnCancelAccount' and method 'onClick'");
    target.btnCancelAccount = finder.castView(view, R.id.btn_cancel_account, "field 'btnCancelAccount'");
    // Kept so unbind can remove the click listener from this exact view after the activity's field
    // has been cleared.
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.CancelAccountActivity> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      view1.setOnClickListener(null);
      target.btnCancelAccount = null;
    }
  }
}

/*
 * Binds BindPhoneActivity's views and clicks: bind looks up three required views by id, casts them
 * into the activity's fields and gives the code-request view and the sign button debounced
 * listeners that call target.onClick. The returned InnerUnbinder keeps those two clicked views so
 * that unbind can detach their listeners and null the fields, and it allows only one unbind.
 */
package com.obvotix.jiaxin.authorise.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class BindPhoneActivity$$ViewBinder<T extends com.obvotix.jiaxin.authorise.login.BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mNewPhoneET = finder.castView(view = finder.findRequiredView(source, R.id.et_modify_new_phone, "field 'mNewPhoneET'"), R.id.et_modify_new_phone, "field 'mNewPhoneET'");
    target.mVerifyCode = finder.castView(view = finder.findRequiredView(source, R.id.et_modify_verify_code, "field 'mVerifyCode'"), R.id.et_modify_verify_code, "field 'mVerifyCode'");
    // After this line, view still holds the found count-down view, so the next lines store that
    // same view and attach its listener.
    target.mCountTimeCTV = finder.castView(view = finder.findRequiredView(source, R.id.cdt_get_valiate_code, "field 'mCountTimeCTV' and method 'onClick'"), R.id.cdt_get_valiate_code, "field 'mCountTimeCTV'");
    unbinder.cdtGetValiateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign button gets no field on the activity, so only the unbinder keeps a reference, which
    // it needs to remove the listener.
    view = finder.findRequiredView(source, R.id.btn_sign_btn, "method 'onClick'");
    unbinder.btnSignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder, which bind then fills and returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.authorise.login.BindPhoneActivity> implements Unbinder {
    private T target;

    View cdtGetValiateCodeView;

    View btnSignBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call fails here instead of running
      // the cleanup again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNewPhoneET = null;
      target.mVerifyCode = null;
      // Listeners are removed through the stored views because the activity fields are nulled here
      // and the button never had a field.
      cdtGetValiateCodeView.setOnClickListener(null);
      target.mCountTimeCTV = null;

      btnSignBtnView.setOnClickListener(null);
    }
  }
}

/*
 * Connects SignUpSuccessActivity's layout through ButterKnife. bind looks up the account text by
 * id and stores it in the activity's field. It also attaches debouncing click listeners to the
 * set-password button and the home-page link, and both forward to the activity's onClick, which
 * branches on the view id. The InnerUnbinder keeps the two clickable views so unbind can detach
 * their listeners and null the field, and unbind may run only once.
 */
package com.obvotix.jiaxin.authorise.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class SignUpSuccessActivity$$ViewBinder<T extends SignUpSuccessActivity> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Only a field is bound here, so no view is kept for it and unbind merely clears the field.
    view = (View) finder.findRequiredView(source, R.id.tv_account_info, "field 'mAccountInfoTV'");
    target.mAccountInfoTV = (TextView) finder.castView(view, R.id.tv_account_info, "field 'mAccountInfoTV'");
    view = (View) finder.findRequiredView(source, R.id.btn_setting_pwd, "method 'onClick'");
    unbinder.settingPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_login_home_page, "method 'onClick'");
    unbinder.homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignUpSuccessActivity> implements Unbinder {
    private T target;

    View settingPwdView;

    View homePageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mAccountInfoTV = null;

      settingPwdView.setOnClickListener(null);
      homePageView.setOnClickListener(null);
    }
  }
}

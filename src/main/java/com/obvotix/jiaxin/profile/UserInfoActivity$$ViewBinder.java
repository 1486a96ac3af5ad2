/*
 * Connects UserInfoActivity's fields and click handler to views in its layout, and returns an
 * Unbinder that releases them. bind finds each required view by id and casts it into the target's
 * field. It attaches one listener each to the user-name and password rows, and both listeners call
 * target.onClick. The unbinder keeps those two rows so it can remove their listeners once, before
 * nulling every bound field.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error message when the id is absent or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'llUserName' and method 'onClick'");
    target.llUserName = finder.castView(view, R.id.ll_user_name, "field 'llUserName'");
    unbinder.llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the user-name row: it is stored on the unbinder and its click is forwarded
    // to the shared handler.
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onClick'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    unbinder.llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two contact text views are display-only, so they are assigned without a listener or an
    // unbinder reference.
    target.tvPhoneText = finder.castView(finder.findRequiredView(source, R.id.tv_phone_text, "field 'tvPhoneText'"), R.id.tv_phone_text, "field 'tvPhoneText'");
    target.tvPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'"), R.id.tv_phone_number, "field 'tvPhoneNumber'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    View llUserNameView;

    View llPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on the second call because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are detached first, then all four fields of the activity are set to null.
      llUserNameView.setOnClickListener(null);
      target.llUserName = null;
      llPasswordView.setOnClickListener(null);
      target.llPassword = null;
      target.tvPhoneText = null;
      target.tvPhoneNumber = null;
    }
  }
}

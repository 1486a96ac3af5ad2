/*
 * Connects MineFragment's layout views to its fields and routes their clicks to
 * MineFragment.onClick, using ButterKnife's Finder to look each view up by id. bind resolves each
 * view in turn, records every clickable one in an InnerUnbinder, and returns that unbinder. A
 * later call to unbind on it detaches the listeners and nulls the fields. Binding must therefore
 * follow layout inflation, and unbind may be called only once per bind.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvotix.jiaxin.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded as it is bound, and the
    // protected factory lets a subclass supply its own unbinder.
    MineFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is missing from the layout, findRequiredView fails with the quoted field name in
    // its message, so a renamed or removed view breaks binding at once instead of surfacing later
    // as a null field.
    target.ivUserIcon = finder.castView(finder.findRequiredView(source, R.id.iv_user_icon,
            "field 'ivUserIcon'"), R.id.iv_user_icon, "field 'ivUserIcon'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name,
            "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserPhone = finder.castView(finder.findRequiredView(source, R.id.tv_user_phone,
            "field 'tvUserPhone'"), R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.ll_mine_user_info,
            "field 'llUserInfo' and method 'onClick'");
    target.llUserInfo = finder.castView(view, R.id.ll_mine_user_info, "field 'llUserInfo'");
    // The unbinder keeps its own reference so unbind can still clear the listener.
    unbinder.viewUserInfo = view;
    // The debouncing listener filters rapid repeat taps before forwarding, and
    // MineFragment.onClick applies its own repeat check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home,
            "field 'llHome' and method 'onClick'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    unbinder.viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_device,
            "field 'llDevice' and method 'onClick'");
    target.llDevice = finder.castView(view, R.id.ll_device, "field 'llDevice'");
    unbinder.viewDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings,
            "field 'llSettings' and method 'onClick'");
    target.llSettings = finder.castView(view, R.id.ll_settings, "field 'llSettings'");
    unbinder.viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_out,
            "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'");
    unbinder.viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment has no field for this view and binds it only for its click, so the unbinder
    // holds the only reference.
    view = finder.findRequiredView(source, R.id.ll_message,
            "method 'onClick'");
    unbinder.viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each clickable view between bind and unbind.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View viewUserInfo;

    View viewHome;

    View viewDevice;

    View viewSettings;

    View viewLoginOut;

    View viewMessage;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(T) runs, so an overriding unbind(T) in a subclass
      // still receives it.
      this.target = null;
    }

    /**
     * Nulls the fragment's view fields and removes every click listener. The message view only
     * loses its listener because it has no field.
     */
    protected void unbind(T target) {
      target.ivUserIcon = null;
      target.tvUserName = null;
      target.tvUserPhone = null;
      viewUserInfo.setOnClickListener(null);
      target.llUserInfo = null;
      viewHome.setOnClickListener(null);
      target.llHome = null;
      viewDevice.setOnClickListener(null);
      target.llDevice = null;
      viewSettings.setOnClickListener(null);
      target.llSettings = null;
      viewLoginOut.setOnClickListener(null);
      target.btnLoginOut = null;
      viewMessage.setOnClickListener(null);
    }
  }
}

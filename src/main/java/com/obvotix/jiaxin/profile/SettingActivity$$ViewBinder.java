/*
 * Connects SettingActivity's layout to its fields and click handler. bind looks up each view by id
 * in source and assigns four of them to the activity's fields. It also gives five of them a
 * debouncing click listener that forwards to target.onClick. The returned InnerUnbinder keeps the
 * five clickable views so that unbind can remove their listeners and null the fields; unbind works
 * once, and a second call throws.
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

public class SettingActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; a subclass can override createUnbinder to supply its own.
    com.obvotix.jiaxin.profile.SettingActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // view is reused for every lookup; this one serves both as the llLang field and as a click
    // source, so it is cast once and then given its listener.
    view = finder.findRequiredView(source, R.id.ll_lang, "field 'llLang' and method 'onClick'");
    target.llLang = finder.castView(view, R.id.ll_lang, "field 'llLang'");
    unbinder.llLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLang and tvVersion are display-only: they are stored on the target but get no listener and
    // are not kept on the unbinder.
    target.tvLang = finder.castView(finder.findRequiredView(source, R.id.tv_lang, "field 'tvLang'"), R.id.tv_lang, "field 'tvLang'");
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.ll_device_tran, "field 'llDeviceTran' and method 'onClick'");
    target.llDeviceTran = finder.castView(view, R.id.ll_device_tran, "field 'llDeviceTran'");
    unbinder.llDeviceTranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views only carry click handlers, so they are kept on the unbinder but never
    // assigned to a field of the target.
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    unbinder.tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    unbinder.tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhuxiao_zhanghao, "method 'onClick'");
    unbinder.llZhuxiaoZhanghaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.SettingActivity> implements Unbinder {
    private T target;

    View llLangView;

    View llDeviceTranView;

    View tvUserAgreementView;

    View tvPrivacyPolicyView;

    View llZhuxiaoZhanghaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so this guard makes a second call fail instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      llLangView.setOnClickListener(null);
      target.llLang = null;
      target.tvLang = null;
      target.tvVersion = null;
      llDeviceTranView.setOnClickListener(null);
      target.llDeviceTran = null;
      tvUserAgreementView.setOnClickListener(null);
      tvPrivacyPolicyView.setOnClickListener(null);
      llZhuxiaoZhanghaoView.setOnClickListener(null);
    }
  }
}

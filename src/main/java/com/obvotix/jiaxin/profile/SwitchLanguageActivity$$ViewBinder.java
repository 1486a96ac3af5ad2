/*
 * Connects SwitchLanguageActivity's fields and click handler to views in its content layout, and
 * returns an Unbinder that later releases them. bind looks up each required view by id, casts it
 * into the matching target field, and sends clicks on both language rows to the one
 * target.onClick. The unbinder keeps the two clickable rows so their listeners can be removed when
 * the bindings are cleared.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class SwitchLanguageActivity$$ViewBinder<T extends SwitchLanguageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable row can be recorded on it as soon as that
    // row is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_lang_zh, "field 'llLangZh' and method 'onClick'");
    target.llLangZh = finder.castView(view, R.id.ll_lang_zh, "field 'llLangZh'");
    // The row is kept here because unbind removes its listener through this reference after the
    // target's own field has been set to null.
    unbinder.llLangZhView = view;
    // Both rows share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tick images are only assigned to fields; they get no listener.
    target.ivLangZh = finder.castView(finder.findRequiredView(source, R.id.iv_lang_zh, "field 'ivLangZh'"), R.id.iv_lang_zh, "field 'ivLangZh'");
    view = finder.findRequiredView(source, R.id.ll_lang_en, "field 'llLangEn' and method 'onClick'");
    target.llLangEn = finder.castView(view, R.id.ll_lang_en, "field 'llLangEn'");
    unbinder.llLangEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLangEn = finder.castView(finder.findRequiredView(source, R.id.iv_lang_en, "field 'ivLangEn'"), R.id.iv_lang_en, "field 'ivLangEn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SwitchLanguageActivity> implements Unbinder {
    private T target;

    View llLangZhView;

    View llLangEnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing twice is an error: target is set to null after the first unbind, so a second call
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so a late click cannot reach an
      // activity whose fields are already cleared.
      llLangZhView.setOnClickListener(null);
      target.llLangZh = null;
      target.ivLangZh = null;
      llLangEnView.setOnClickListener(null);
      target.llLangEn = null;
      target.ivLangEn = null;
    }
  }
}

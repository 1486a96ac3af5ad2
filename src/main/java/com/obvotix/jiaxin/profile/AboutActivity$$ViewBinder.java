/*
 * Binds the about screen's views and click handlers to an AboutActivity through ButterKnife, and
 * supplies the object that later undoes that binding. bind() looks up each required view by id,
 * casts it into the matching activity field and, for the three clickable containers, installs a
 * listener that forwards to the activity's onClick(View). Those three container views are also
 * kept in InnerUnbinder, so its unbind() can detach the listeners after the activity's fields are
 * nulled. unbind() may run only once per bind.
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

/**
 * The type bound T lets the same binder also serve subclasses of AboutActivity.
 */
public class AboutActivity$$ViewBinder<T extends com.obvotix.jiaxin.profile.AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the given description if the layout lacks
    // the id, so a missing view stops bind() at that point rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.tv_version_name, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.tv_check_version_name, "field 'checkVersionTv'");
    target.checkVersionTv = finder.castView(view, R.id.tv_check_version_name, "field 'checkVersionTv'");
    view = finder.findRequiredView(source, R.id.tv_check_version_code, "field 'versionCodeTv'");
    target.versionCodeTv = finder.castView(view, R.id.tv_check_version_code, "field 'versionCodeTv'");
    view = finder.findRequiredView(source, R.id.contact_email, "field 'serviceEmailTv'");
    target.serviceEmailTv = finder.castView(view, R.id.contact_email, "field 'serviceEmailTv'");
    // The same view is both a field and a click target, so the description covers both, while the
    // cast call names only the field.
    view = finder.findRequiredView(source, R.id.ll_check_container, "field 'checkContainerLL' and method 'onClick'");
    target.checkContainerLL = finder.castView(view, R.id.ll_check_container, "field 'checkContainerLL'");
    // This is kept outside the activity so the listener can still be cleared in unbind() after the
    // activity has dropped its own reference.
    unbinder.checkContainerView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_email_container, "field 'mContainer' and method 'onClick'");
    target.mContainer = finder.castView(view, R.id.ll_email_container, "field 'mContainer'");
    unbinder.emailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_build_time, "field 'mBuildContainerLL'");
    target.mBuildContainerLL = finder.castView(view, R.id.ll_build_time, "field 'mBuildContainerLL'");
    view = finder.findRequiredView(source, R.id.ll_branch_name, "field 'mBranchContainerLL'");
    target.mBranchContainerLL = finder.castView(view, R.id.ll_branch_name, "field 'mBranchContainerLL'");
    view = finder.findRequiredView(source, R.id.time_value, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.time_value, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_branch_value, "field 'mBranchTV'");
    target.mBranchTV = finder.castView(view, R.id.tv_branch_value, "field 'mBranchTV'");
    // Only a click handler is bound for the logo container, so no field is assigned and only the
    // unbinder holds the view.
    view = finder.findRequiredView(source, R.id.ll_logo_container, "method 'onClick'");
    unbinder.logoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subtype that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the three clicked views until unbind() runs.
   */
  protected static class InnerUnbinder<T extends com.obvotix.jiaxin.profile.AboutActivity> implements Unbinder {
    private T target;

    View checkContainerView;

    View emailContainerView;

    View logoContainerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind() already ran, so a second call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the activity be collected and marks this unbinder as used.
      target = null;
    }

    /**
     * Clears every field set in bind() and detaches the three click listeners in the same order
     * they were bound.
     */
    protected void unbind(T target) {
      target.versionTv = null;
      target.checkVersionTv = null;
      target.versionCodeTv = null;
      target.serviceEmailTv = null;
      checkContainerView.setOnClickListener(null);
      target.checkContainerLL = null;
      emailContainerView.setOnClickListener(null);
      target.mContainer = null;
      target.mBuildContainerLL = null;
      target.mBranchContainerLL = null;
      target.mTimeTV = null;
      target.mBranchTV = null;
      logoContainerView.setOnClickListener(null);
    }
  }
}

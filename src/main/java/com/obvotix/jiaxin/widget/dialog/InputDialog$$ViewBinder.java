/*
 * Binds an InputDialog to its layout: bind fills the title, description, password input and both
 * button fields, and routes cancel and confirm taps to the dialog's onClick. The InnerUnbinder it
 * returns keeps the two button views so unbind can detach their click listeners and then null
 * every bound field; unbind can run only once.
 */
package com.obvotix.jiaxin.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class InputDialog$$ViewBinder<T extends InputDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // Title and description are optional lookups, so a layout without them leaves the fields
        // null.
        view = finder.findOptionalView(source, R.id.tv_title, null);
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findOptionalView(source, R.id.tv_confirm_desc, null);
        target.mDescriptionTV = finder.castView(view, R.id.tv_confirm_desc, "field 'mDescriptionTV'");
        // The buttons are required, and findRequiredView throws if either is missing.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        target.mCancelTV = finder.castView(view, R.id.tv_cancel, "field 'mCancelTV'");
        unbinder.cancelView = view;
        // Debounced, so a tap arriving too soon after one already forwarded is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.onClick(v);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        target.mConfirmTV = finder.castView(view, R.id.tv_confirm, "field 'mConfirmTV'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.onClick(v);
              }
            });
        // The password field is optional too; when it is absent, etPwd is null and the confirm
        // branch of onClick has nothing to read.
        view = finder.findOptionalView(source, R.id.et_pwd, null);
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends InputDialog> implements Unbinder {
        private T target;
        View cancelView;
        View confirmView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target doubles as the already-unbound marker, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTitle = null;
            target.mDescriptionTV = null;
            cancelView.setOnClickListener(null);
            target.mCancelTV = null;
            confirmView.setOnClickListener(null);
            target.mConfirmTV = null;
            target.etPwd = null;
        }
    }
}

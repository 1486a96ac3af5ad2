/*
 * Binds a ConvertMiCurrencyDialog to its layout: bind stores the amount input and description
 * views in the dialog's fields and wires the cancel and confirm buttons to its onClick without
 * keeping field references to the buttons. The returned InnerUnbinder holds those two button views
 * only so unbind can remove their listeners, and unbind may be called once.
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

public class ConvertMiCurrencyDialog$$ViewBinder<T extends ConvertMiCurrencyDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // Every lookup here is required, so a layout missing any of the four ids makes
        // findRequiredView throw during bind.
        view = finder.findRequiredView(source, R.id.et_amount_mi_curency, "field 'mAmountCurrency'");
        target.mAmountCurrency = finder.castView(view, R.id.et_amount_mi_curency, "field 'mAmountCurrency'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mDesc'");
        target.mDesc = finder.castView(view, R.id.tv_desc, "field 'mDesc'");
        view = finder.findRequiredView(source, R.id.tv_mi_currency_cancel, "method 'onClick'");
        unbinder.cancelView = view;
        // Taps go through ButterKnife's debouncing listener, which ignores a tap that follows too
        // closely on one it already forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_mi_currency_confirm, "method 'onClick'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ConvertMiCurrencyDialog> implements Unbinder {
        private T target;
        View cancelView;
        View confirmView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call throws, because target is cleared after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mAmountCurrency = null;
            target.mDesc = null;
            cancelView.setOnClickListener(null);
            confirmView.setOnClickListener(null);
        }
    }
}

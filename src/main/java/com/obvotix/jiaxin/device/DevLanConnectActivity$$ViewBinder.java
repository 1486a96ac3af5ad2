/*
 * Finds the list view and the next button in the given source, stores the list in the activity's
 * field and sends debounced clicks on the button to the activity's onClick. The returned unbinder
 * later clears that field and removes the click listener, and it can be used to unbind only once.
 */
package com.obvotix.jiaxin.device;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DevLanConnectActivity$$ViewBinder<T extends DevLanConnectActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent, so the bound layout must contain both
        // list_lan and btn_next.
        target.listView = (ListView) finder.castView(finder.findRequiredView(source, R.id.list_lan, "field 'listView'"), R.id.list_lan, "field 'listView'");
        unbinder.btnNext = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        ((View) unbinder.btnNext).setOnClickListener(new DebouncingOnClickListener() {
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

    protected static class InnerUnbinder<T extends DevLanConnectActivity> implements Unbinder {
        /**
         * Kept so that unbind detaches the listener from the same button that bind attached it to.
         */
        View btnNext;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            // Clearing the target makes any second unbind call reach the exception above.
            this.target = null;
        }

        protected void unbind(T target) {
            target.listView = null;
            this.btnNext.setOnClickListener(null);
        }
    }
}

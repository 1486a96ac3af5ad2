/*
 * Attaches two required views from the source to the activity's fields and returns an unbinder
 * that holds the activity and later sets those same fields back to null. The bind and unbind steps
 * cover the same two fields, so a field added to one must be added to the other.
 */
package com.obvotix.jiaxin.profile;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;

/**
 * Binds the views of {@link DeviceMemberListActivity}.
 */
public class DeviceMemberListActivity$$ViewBinder<T extends DeviceMemberListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the lookups. It keeps the target so that unbind can reach
        // the fields these lookups assign.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // View lookup boilerplate
        target.mNoDataContainer =
                finder.castView(finder.findRequiredView(source, R.id.rl_no_data_container, "field 'mNoDataContainer'"),
                        R.id.rl_no_data_container, "field 'mNoDataContainer'");
        // The id and the field description are passed to each lookup. If the view is absent, the
        // error names this field.
        target.refreshRecyclerView =
                finder.castView(finder.findRequiredView(source, R.id.device_member_list, "field 'refreshRecyclerView'"),
                        R.id.device_member_list, "field 'refreshRecyclerView'");

        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears additional fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /** Simple unbinder that clears the bound fields upon {@link Unbinder#unbind()} invocation. */
    protected static class InnerUnbinder<T extends DeviceMemberListActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Because the target is nulled after a successful unbind, a second call lands here and
            // throws instead of clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // Dropping the reference marks the bindings as cleared and stops the unbinder from
            // keeping the activity alive.
            this.target = null;
        }

        protected void unbind(T target) {
            target.mNoDataContainer = null;
            target.refreshRecyclerView = null;
        }
    }
}

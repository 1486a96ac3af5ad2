/*
 * Looks up each required child view of a RegionAddDeviceViewHolder row by resource id, casts it to
 * its widget type and stores it in the holder's package-private fields. bind must run before
 * fillData touches those fields. The unbinder it returns sets all of them back to null, and
 * calling that unbinder's unbind a second time throws IllegalStateException.
 */
package com.obvotix.jiaxin.device.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegionAddDeviceViewHolder$$ViewBinder<T extends RegionAddDeviceViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The field description passed with each lookup lets a missing view or a view of the wrong
        // type be reported by field name; note that mSeletedCB is looked up under R.id.tv_select.
        view = finder.findRequiredView(source, R.id.tv_select, "field 'mSeletedCB'");
        target.mSeletedCB = (CheckBox) finder.castView(view, R.id.tv_select, "field 'mSeletedCB'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIconIV'");
        target.mIconIV = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIconIV'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
        target.mTitleTV = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
        view = finder.findRequiredView(source, R.id.iv_wifi, "field 'mWifiIV'");
        target.mWifiIV = (ImageView) finder.castView(view, R.id.iv_wifi, "field 'mWifiIV'");
        view = finder.findRequiredView(source, R.id.tv_device_owner, "field 'mOwnerTV'");
        target.mOwnerTV = (TextView) finder.castView(view, R.id.tv_device_owner, "field 'mOwnerTV'");
        view = finder.findRequiredView(source, R.id.tv_device_sn, "field 'mSnTV'");
        target.mSnTV = (TextView) finder.castView(view, R.id.tv_device_sn, "field 'mSnTV'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'mContentRL'");
        target.mContentRL = (LinearLayout) finder.castView(view, R.id.rl_content, "field 'mContentRL'");
        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can return an unbinder that also clears fields of its
     * own.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends RegionAddDeviceViewHolder>
            implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, so this check makes a repeated unbind
            // throw instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the same seven fields that bind assigns; a view field added to bind must also be
         * cleared here.
         */
        protected void unbind(T target) {
            target.mSeletedCB = null;
            target.mIconIV = null;
            target.mTitleTV = null;
            target.mWifiIV = null;
            target.mOwnerTV = null;
            target.mSnTV = null;
            target.mContentRL = null;
        }
    }
}

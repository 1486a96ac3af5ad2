/*
 * Binds the row views of RegionDeviceViewHolder. It looks up each required view id in the source,
 * casts it to the field's type and assigns it to the matching package-private field.
 */
package com.obvotix.jiaxin.region.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class RegionDeviceViewHolder$$ViewBinder<T extends RegionDeviceViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // field name is what its error message reports.
        target.mIconIV = finder.castView(finder.findRequiredView(source, R.id.iv_rd_icon, "field 'mIconIV'"), R.id.iv_rd_icon, "field 'mIconIV'");
        target.mNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_rd_name, "field 'mNameTV'"), R.id.tv_rd_name, "field 'mNameTV'");
        target.mSnTV = finder.castView(finder.findRequiredView(source, R.id.tv_rd_sn, "field 'mSnTV'"), R.id.tv_rd_sn, "field 'mSnTV'");
        target.mStateTV = finder.castView(finder.findRequiredView(source, R.id.tv_rd_state, "field 'mStateTV'"), R.id.tv_rd_state, "field 'mStateTV'");
        target.mDoorControlView = finder.castView(finder.findRequiredView(source, R.id.dcv_rd_control, "field 'mDoorControlView'"), R.id.dcv_rd_control, "field 'mDoorControlView'");
        // Nothing was registered that needs releasing, so the empty unbinder is returned.
        return Unbinder.EMPTY;
    }
}

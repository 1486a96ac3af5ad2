/*
 * Butter Knife binder for DeviceTypeViewHolder. It finds the header, type name, count, arrow and
 * child-container views in the group row and assigns them to the holder's fields.
 */
package com.obvotix.jiaxin.device.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DeviceTypeViewHolder$$ViewBinder<T extends DeviceTypeViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // findRequiredView throws if an id is absent, so every one of these views must exist in
        // the layout that the holder's getLayoutId returns.
        target.mHeaderLL = finder.castView(finder.findRequiredView(source, R.id.ll_type_header, "field 'mHeaderLL'"), R.id.ll_type_header, "field 'mHeaderLL'");
        target.mTypeNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_type_name, "field 'mTypeNameTV'"), R.id.tv_type_name, "field 'mTypeNameTV'");
        target.mTypeNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_type_num, "field 'mTypeNumTV'"), R.id.tv_type_num, "field 'mTypeNumTV'");
        target.mArrowIV = finder.castView(finder.findRequiredView(source, R.id.iv_type_arrow, "field 'mArrowIV'"), R.id.iv_type_arrow, "field 'mArrowIV'");
        target.mDevicesLL = finder.castView(finder.findRequiredView(source, R.id.ll_type_devices, "field 'mDevicesLL'"), R.id.ll_type_devices, "field 'mDevicesLL'");
        return Unbinder.EMPTY;
    }
}

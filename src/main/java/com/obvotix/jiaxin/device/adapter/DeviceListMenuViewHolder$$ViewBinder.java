/*
 * Butter Knife binder for DeviceListMenuViewHolder. It finds the door-name TextView in the row,
 * assigns it to mNameTV, and fails if the view is missing.
 */
package com.obvotix.jiaxin.device.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvotix.jiaxin.R;

public class DeviceListMenuViewHolder$$ViewBinder<T extends DeviceListMenuViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        target.mNameTV = finder.castView(finder.findRequiredView(source, R.id.tv_menu_door_name, "field 'mNameTV'"), R.id.tv_menu_door_name, "field 'mNameTV'");
        return Unbinder.EMPTY;
    }
}

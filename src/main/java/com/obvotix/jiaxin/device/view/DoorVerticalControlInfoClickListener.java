/*
 * Stores a vertical door-control view with a ControlInfo, item labels, item values and a row
 * position. Each click passes all of them, plus the clicked view, to a method on that owner view,
 * so each instance serves one row.
 */
package com.obvotix.jiaxin.device.view;

import android.view.View;

import com.obvotix.jiaxin.device.data.ControlInfo;

public final class DoorVerticalControlInfoClickListener implements View.OnClickListener {
    private final DoorVerticalControlView owner;
    private final ControlInfo controlInfo;
    private final String[] items;
    private final String[] itemValues;
    private final int position;

    public DoorVerticalControlInfoClickListener(DoorVerticalControlView owner, ControlInfo controlInfo, String[] items, String[]  itemValues, int position) {
        this.owner = owner;
        this.controlInfo = controlInfo;
        this.items = items;
        this.itemValues = itemValues;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        owner._lambda$initView$1$DoorVerticalControlView( controlInfo, items, itemValues, position, it);
    }
}

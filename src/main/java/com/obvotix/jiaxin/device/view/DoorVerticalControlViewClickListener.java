/*
 * Stores a vertical door-control view with a title, item labels, item values and a row position.
 * Each click hands them and the clicked view to a method on that owner view, so each instance
 * carries one row's data.
 */
package com.obvotix.jiaxin.device.view;

import android.view.View;

public final class DoorVerticalControlViewClickListener implements View.OnClickListener {
    private final DoorVerticalControlView owner;
    private final String title;
    private final String[] items;
    private final String[] itemValues;
    private final int position;

    public DoorVerticalControlViewClickListener(DoorVerticalControlView owner, String title, String[] items, String[]  itemValues, int position) {
        this.owner = owner;
        this.title = title;
        this.items = items;
        this.itemValues = itemValues;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        owner._lambda$initView$2$DoorVerticalControlView( title, items, itemValues, position, it);
    }
}

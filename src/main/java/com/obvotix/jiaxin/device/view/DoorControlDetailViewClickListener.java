/*
 * Stores a door-control detail view with a title, item labels, item values and a row position.
 * Each click hands them and the clicked view to a method on that owner view, so each instance
 * carries the data for one row.
 */
package com.obvotix.jiaxin.device.view;

import android.view.View;

public final class DoorControlDetailViewClickListener implements View.OnClickListener {
    private final DoorControlDetailView owner;
    private final String title;
    private final String[] items;
    private final String[] itemValues;
    private final int position;

    public DoorControlDetailViewClickListener(DoorControlDetailView owner, String title, String[] items, String[]  itemValues, int position) {
        this.owner = owner;
        this.title = title;
        this.items = items;
        this.itemValues = itemValues;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        owner._lambda$initView$1$DoorControlDetailView( title, items, itemValues, position, it);
    }
}

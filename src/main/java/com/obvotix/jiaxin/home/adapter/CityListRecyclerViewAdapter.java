/*
 * Adapts a list of ZoneInfo items for a recycler view by passing the list to the base adapter,
 * with CityListViewHolder as the class of each row holder.
 */
package com.obvotix.jiaxin.home.adapter;

import android.content.Context;

import com.obvotix.jiaxin.home.data.ZoneInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class CityListRecyclerViewAdapter extends TGRecyclerViewAdapter<ZoneInfo> {
    public CityListRecyclerViewAdapter(Context context, List<ZoneInfo> list) {
        super(context, list, CityListViewHolder.class);
    }
}

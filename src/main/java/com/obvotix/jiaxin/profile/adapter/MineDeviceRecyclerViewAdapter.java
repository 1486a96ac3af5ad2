/*
 * Lists RegionDeviceInfo entries, building each row as a MineDeviceViewHolder through the base
 * TGRecyclerViewAdapter with the given context and list.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class MineDeviceRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {

    public MineDeviceRecyclerViewAdapter(Context ctx, List<RegionDeviceInfo> origins) {
        super(ctx, origins, MineDeviceViewHolder.class);
    }
}

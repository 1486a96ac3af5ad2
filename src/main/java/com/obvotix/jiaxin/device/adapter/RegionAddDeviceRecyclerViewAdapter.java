/*
 * Binds a list of RegionDeviceInfo items to a RecyclerView by passing the data list and
 * RegionAddDeviceViewHolder as the row holder class to TGRecyclerViewAdapter.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class RegionAddDeviceRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {
    public RegionAddDeviceRecyclerViewAdapter(Context context, List<RegionDeviceInfo> dataList) {
        super(context, dataList, RegionAddDeviceViewHolder.class);
    }
}

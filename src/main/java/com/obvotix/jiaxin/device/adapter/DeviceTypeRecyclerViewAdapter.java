/*
 * Lists DeviceTypeInfo groups with one DeviceTypeViewHolder per group; expanding a group and
 * drawing its device rows happen in the holder.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/**
 * 设备按类型分组：每组一行标题（类型、数量），展开后列出该类型的设备。
 */
public class DeviceTypeRecyclerViewAdapter extends TGRecyclerViewAdapter<DeviceTypeInfo> {
    public DeviceTypeRecyclerViewAdapter(Context context, List<DeviceTypeInfo> list) {
        super(context, list, DeviceTypeViewHolder.class);
    }
}

/*
 * Feeds the door list to DeviceListMenuViewHolder, which draws each row and posts the click as an
 * event; the adapter adds no behaviour of its own.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/**
 * 门禁切换菜单：当前门 isSeleted 为 true，点击一行发出 DoorChangedEvent。
 */
public class DeviceListMenuAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {
    public DeviceListMenuAdapter(Context context, List<RegionDeviceInfo> list) {
        super(context, list, DeviceListMenuViewHolder.class);
    }
}

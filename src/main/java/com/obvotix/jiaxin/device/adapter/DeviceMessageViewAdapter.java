/*
 * Shows a device's operation messages using a row class from the profile package; all layout and
 * binding live in SingleOperateMessageViewHolder.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.DeviceMessageInfo;
import com.obvotix.jiaxin.profile.adapter.SingleOperateMessageViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/**
 * One device's operation log. Each DeviceMessageInfo becomes one SingleOperateMessageViewHolder row.
 */
public class DeviceMessageViewAdapter extends TGRecyclerViewAdapter<DeviceMessageInfo> {

    public DeviceMessageViewAdapter(Context ctx, List<DeviceMessageInfo> origins) {
        super(ctx, origins, SingleOperateMessageViewHolder.class);
    }
}

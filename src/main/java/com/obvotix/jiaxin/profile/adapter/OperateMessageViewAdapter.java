/*
 * Lists DeviceMessageInfo operation records, building each row as an OperateMessageViewHolder
 * through the base TGRecyclerViewAdapter with the given context and list.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.DeviceMessageInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class OperateMessageViewAdapter extends TGRecyclerViewAdapter<DeviceMessageInfo> {

    public OperateMessageViewAdapter(Context ctx, List<DeviceMessageInfo> origins) {
        super(ctx, origins, OperateMessageViewHolder.class);
    }
}

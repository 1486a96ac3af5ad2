/*
 * Shows one device operation message in a recycler list row. The base holder inflates
 * operate_message_layout. fillData then copies the message's serial number, device name, type,
 * description and operator name into the bound TextViews, and formats the creation time.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.DeviceMessageInfo;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class SingleOperateMessageViewHolder extends TGRecyclerViewHolder<DeviceMessageInfo> {
    TextView deviceSnTV;

    TextView deviceNameTV;

    TextView operateTypeTV;

    TextView operateDescTV;

    TextView operateTimeTV;

    TextView operatorValue;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(DeviceMessageInfo deviceMessageInfo, int position, int viewType) {
        // The binder must already have filled these fields, or these calls dereference null.
        deviceSnTV.setText(deviceMessageInfo.getPrdSn());
        deviceNameTV.setText(deviceMessageInfo.getPrdName());
        operateTypeTV.setText(deviceMessageInfo.getType());
        operateDescTV.setText(deviceMessageInfo.getDescr());
        operatorValue.setText(deviceMessageInfo.getName());
        // The pattern yyyy-MM-dd HH:mm:ss gives a 24-hour clock with seconds.
        operateTimeTV.setText(DateUtils.date2String(deviceMessageInfo.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.operate_message_layout;
    }
}

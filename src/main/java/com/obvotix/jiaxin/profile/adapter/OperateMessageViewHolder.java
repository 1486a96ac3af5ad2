/*
 * Fills one operation record row: serial number, device name, operation type, description,
 * operator name and creation time. Records whose type string is "1" hide the serial number and
 * device type rows; all other records show them.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.DeviceMessageInfo;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class OperateMessageViewHolder extends TGRecyclerViewHolder<DeviceMessageInfo> {

    TextView deviceSnTV;

    TextView deviceNameTV;

    TextView operateTypeTV;

    TextView operateDescTV;

    TextView operateTimeTV;

    TextView operatorValue;

    RelativeLayout rlDeviceSn;

    RelativeLayout rlDeviceType;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(DeviceMessageInfo deviceMessageInfo, int position, int extra) {
        // Visibility is set in both branches because a recycled row may still carry the hidden
        // state from a previous record.
        if("1".equals(deviceMessageInfo.getStrType())){
            rlDeviceSn.setVisibility(View.GONE);
            rlDeviceType.setVisibility(View.GONE);
        }else{
            rlDeviceSn.setVisibility(View.VISIBLE);
            rlDeviceType.setVisibility(View.VISIBLE);
        }
        deviceSnTV.setText(deviceMessageInfo.getPrdSn());
        deviceNameTV.setText(deviceMessageInfo.getPrdName());
        operateTypeTV.setText(deviceMessageInfo.getType());
        operateDescTV.setText(deviceMessageInfo.getDescr());
        operatorValue.setText(deviceMessageInfo.getName());
        // The creation time is formatted as a four-digit year, month and day, then 24-hour hours,
        // minutes and seconds, separated as in the pattern.
        operateTimeTV.setText(DateUtils.date2String(deviceMessageInfo.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.operate_message_layout;
    }
}

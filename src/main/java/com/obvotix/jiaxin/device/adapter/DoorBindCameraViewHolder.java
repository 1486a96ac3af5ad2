/*
 * Reuses MemberDeviceViewHolder's row and replaces its switch listener, so each toggle goes to the
 * adapter's DeviceSwitchListener along with the bound device.
 */
package com.obvotix.jiaxin.device.adapter;

import android.widget.Switch;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.adapter.MemberDeviceViewHolder;

/**
 * 复用 MemberDeviceViewHolder 的行（图标、名称、SN、开关），开关改为通知
 * DoorBindCameraRecyclerViewAdapter 的监听器。
 */
public class DoorBindCameraViewHolder extends MemberDeviceViewHolder {

    @Override
    public void fillData(RegionDeviceInfo entity, int position, int clickViewId) {
        super.fillData(entity, position, clickViewId);
        Switch sw = convertView.findViewById(R.id.switch_member_device);
        sw.setOnCheckedChangeListener((button, isChecked) -> {
            DoorBindCameraRecyclerViewAdapter.DeviceSwitchListener listener =
                    ((DoorBindCameraRecyclerViewAdapter) getAdapter()).getDeviceSwitchListener();
            if (listener != null) {
                listener.onSwitch(isChecked, entity);
            }
        });
    }
}

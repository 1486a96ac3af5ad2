/*
 * Lists cameras that can be linked to a door, with rows drawn by DoorBindCameraViewHolder. The
 * adapter holds the DeviceSwitchListener that those rows report switch changes to.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/**
 * 门禁关联摄像头列表：每行一个开关，切换时交给 DeviceSwitchListener。
 */
public class DoorBindCameraRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {

    /**
     * May stay null; rows then ignore switch changes.
     */
    private DeviceSwitchListener mDeviceSwitchListener;

    public DoorBindCameraRecyclerViewAdapter(Context context, List<RegionDeviceInfo> data) {
        super(context, data, DoorBindCameraViewHolder.class);
    }

    public void setDeviceSwitchListener(DeviceSwitchListener deviceSwitchListener) {
        this.mDeviceSwitchListener = deviceSwitchListener;
    }

    public DeviceSwitchListener getDeviceSwitchListener() {
        return mDeviceSwitchListener;
    }

    public interface DeviceSwitchListener {
        void onSwitch(boolean isChecked, RegionDeviceInfo item);
    }
}

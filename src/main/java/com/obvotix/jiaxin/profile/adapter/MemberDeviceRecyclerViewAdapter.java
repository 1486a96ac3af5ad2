/*
 * RecyclerView adapter for RegionDeviceInfo rows built by MemberDeviceViewHolder, holding a
 * listener for switch changes in each row.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;
import android.widget.Switch;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class MemberDeviceRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {
    private DeviceSwitchListener mDeviceSwitchListener;

    public MemberDeviceRecyclerViewAdapter(Context context, List<RegionDeviceInfo> dataList) {
        super(context, dataList, MemberDeviceViewHolder.class);
    }

    public void setDeviceSwitchListener(DeviceSwitchListener listener) {
        mDeviceSwitchListener = listener;
    }

    public DeviceSwitchListener getDeviceSwitchListener() {
        return mDeviceSwitchListener;
    }

    /**
     * Receives the Switch that changed as well as its new state and the device of that row, so the
     * caller can update or reset that view.
     */
    public interface DeviceSwitchListener {
        void onSwitch(Switch view, boolean isChecked, RegionDeviceInfo deviceInfo);
    }
}

/*
 * Supplies RegionDeviceInfo rows to a recycler list, building each row with
 * MemberDeviceViewHolder, and holds one DeviceSwitchListener that callers can read back through
 * the getter.
 */
package com.obvotix.jiaxin.region.adapter;

import android.content.Context;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.adapter.MemberDeviceViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class ManageDeviceRecyclerViewAdapter extends TGRecyclerViewAdapter<RegionDeviceInfo> {

    public ManageDeviceRecyclerViewAdapter(Context context, List<RegionDeviceInfo> data) {
        super(context, data, MemberDeviceViewHolder.class);
    }

    private DeviceSwitchListener mDeviceSwitchListener;

    public void setDeviceSwitchListener(DeviceSwitchListener deviceSwitchListener) {
        this.mDeviceSwitchListener = deviceSwitchListener;
    }

    public DeviceSwitchListener getDeviceSwitchListener() {
        return mDeviceSwitchListener;
    }

    /**
     * Receives a boolean and the RegionDeviceInfo of the row concerned; this adapter only stores
     * and returns the listener, and callers reach it through getDeviceSwitchListener.
     */
    public interface DeviceSwitchListener {
        void onSwitch(boolean sw, RegionDeviceInfo deviceInfo);
    }
}

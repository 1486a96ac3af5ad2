/*
 * RecyclerView adapter for a list of MemberInfo rows, each built by DeviceMemberViewHolder, which
 * also holds the listener for row switch changes.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;

import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class DeviceMemberRecyclerViewAdapter extends TGRecyclerViewAdapter<MemberInfo> {
    private DeviceSwitchListener mDeviceSwitchListener;

    public DeviceMemberRecyclerViewAdapter(Context context, List<MemberInfo> dataList) {
        super(context, dataList, DeviceMemberViewHolder.class);
    }

    public void setDeviceSwitchListener(DeviceSwitchListener listener) {
        mDeviceSwitchListener = listener;
    }

    public DeviceSwitchListener getDeviceSwitchListener() {
        return mDeviceSwitchListener;
    }

    /**
     * Called with the switch's new state and the member bound to that row.
     */
    public interface DeviceSwitchListener {
        void onSwitch(boolean isChecked, MemberInfo memberInfo);
    }
}

/*
 * Lists MemberInfo entries as ShareMemberViewHolder rows, and holds the single
 * DeviceSwitchListener that those rows call when a member's switch is toggled.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.content.Context;
import android.widget.Switch;

import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

public class ShareMemberRecyclerViewAdapter extends TGRecyclerViewAdapter<MemberInfo>{

    /**
     * Holders read this through getDeviceSwitchListener each time a row is bound, so setting it
     * later reaches only rows bound afterwards. It stays null until set.
     */
    private DeviceSwitchListener mDeviceSwitchListener;

    public ShareMemberRecyclerViewAdapter(Context ctx, List<MemberInfo> origins) {
        super(ctx, origins, ShareMemberViewHolder.class);
    }

    public void setDeviceSwitchListener(DeviceSwitchListener deviceSwitchListener) {
        mDeviceSwitchListener = deviceSwitchListener;
    }

    public DeviceSwitchListener getDeviceSwitchListener() {
        return mDeviceSwitchListener;
    }

    public interface DeviceSwitchListener {
        void onSwitch(Switch switchBtn, boolean isChecked, MemberInfo entity);
    }
}

/*
 * Fills one member row for sharing: a fixed profile icon, the member's name and account, and a
 * switch that is on when the member's state is 1. Toggling the switch passes the switch, its new
 * state and the MemberInfo stored in its tag to the listener taken from the owning
 * ShareMemberRecyclerViewAdapter.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class ShareMemberViewHolder extends TGRecyclerViewHolder<MemberInfo>{

    ImageView mIconIV;

    TextView mUsernameTV;

    TextView mPhoneNumberTV;

    Switch mSwitch;

    private ShareMemberRecyclerViewAdapter.DeviceSwitchListener mDeviceSwitchListener;

    @Override
    public View initView(ViewGroup parent, int itemViewType) {
        return super.initView(parent, itemViewType);
    }

    @Override
    public void fillData(MemberInfo entity, int position, int clickViewId) {
        mIconIV.setImageDrawable(getDrawable(R.drawable.tab_icon_me_h));
        mUsernameTV.setText(entity.getName());
        mPhoneNumberTV.setText(entity.getAccount());
        // Detach the previous listener so rebinding a recycled view does not report a switch change
        mSwitch.setOnCheckedChangeListener(null);
        // Any state other than 1, such as 0 or 2, shows the switch off.
        mSwitch.setChecked(entity.getState() == 1);
        mSwitch.setTag(entity);
        // If the adapter is of another type, the listener kept from an earlier bind is used, or
        // null if none was kept.
        if (getAdapter() instanceof ShareMemberRecyclerViewAdapter) {
            mDeviceSwitchListener = ((ShareMemberRecyclerViewAdapter)getAdapter()).getDeviceSwitchListener();
        }
        mSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mDeviceSwitchListener != null) {
                mDeviceSwitchListener.onSwitch(mSwitch, isChecked, (MemberInfo) compoundButton.getTag());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_member_item_layout;
    }
}

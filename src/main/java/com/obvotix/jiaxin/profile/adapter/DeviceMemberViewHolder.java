/*
 * Row holder for member items. fillData puts a member's name, account and switch state into the
 * row's views, and stores the member as the switch's tag. It then installs a listener that reports
 * switch changes to the listener held by the owning adapter. Each rebind replaces the previous
 * data and listener.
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

public class DeviceMemberViewHolder extends TGRecyclerViewHolder<MemberInfo> {
    ImageView mIconIV;
    TextView mUsernameTV, mPhoneNumberTV;
    Switch mSwitch;
    /**
     * Fetched again from the adapter on each fillData; it stays unchanged if the adapter is of
     * another type.
     */
    private DeviceMemberRecyclerViewAdapter.DeviceSwitchListener mDeviceSwitchListener;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(MemberInfo dataInfo, int pos, int viewType) {
        mIconIV.setImageDrawable(getDrawable(R.drawable.tab_icon_me_h));
        mUsernameTV.setText(dataInfo.getName());
        mPhoneNumberTV.setText(dataInfo.getAccount());
        // The old listener is removed before setChecked, so restoring the state of a reused row
        // does not report a change for the previous member.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(
                dataInfo.isCheck());
        // The callback reads the member from this tag, so it always reports the item bound most
        // recently to this row.
        mSwitch.setTag(dataInfo);

        // A listener set on the adapter after a row was filled only reaches that row after its
        // next fillData.
        if (getAdapter() instanceof DeviceMemberRecyclerViewAdapter) {
            mDeviceSwitchListener = ((DeviceMemberRecyclerViewAdapter) getAdapter()).getDeviceSwitchListener();
        }

        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mDeviceSwitchListener != null) {
                mDeviceSwitchListener.onSwitch(isChecked, (MemberInfo) buttonView.getTag());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_device_item_layout;
    }
}

/*
 * Fills one device row with an icon, name, serial number and switch state from a RegionDeviceInfo.
 * When the adapter is a MemberDeviceRecyclerViewAdapter, switch toggles are reported to that
 * adapter's listener. fillData does all the work: it puts the row data into the switch tag, so the
 * toggle callback reads the item bound at that moment.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.profile.adapter.MemberDeviceRecyclerViewAdapter;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class MemageDeviceViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> {

    @BindView(R.id.iv_icon)
    ImageView mIconIV;

    @BindView(R.id.tv_device_name)
    TextView mDeviceNameTV;

    @BindView(R.id.tv_device_number)
    TextView mDeviceNumberTV;

    @BindView(R.id.switch_member_device)
    Switch mSwitch;

    private MemberDeviceRecyclerViewAdapter.DeviceSwitchListener mDeviceSwitchListener;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_device_item_layout;
    }

    @Override
    public void fillData(RegionDeviceInfo data, int position, int viewType) {
        // The literal comes first, so a null product type falls through to the door-type icon;
        // matching ignores case, so "camera" also gets the camera icon.
        if ("CAMERA".equalsIgnoreCase(data.getPrdType())) {
            mIconIV.setImageDrawable(getContext().getDrawable(R.drawable.icon_camera));
        } else {
            mIconIV.setImageDrawable(getContext().getDrawable(CommonUtils.getIconRes(data.getDoorType())));
        }
        mDeviceNameTV.setText(data.getPrdName());
        mDeviceNumberTV.setText(data.getPrdSn());

        mSwitch.setChecked(data.isCheck());
        mSwitch.setTag(data);
        if (getAdapter() instanceof MemberDeviceRecyclerViewAdapter) {
            MemberDeviceRecyclerViewAdapter adapter = (MemberDeviceRecyclerViewAdapter) getAdapter();
            mDeviceSwitchListener = adapter.getDeviceSwitchListener();
        }
        // A fresh toggle listener replaces the old one on every bind; while no listener is cached,
        // toggles are not reported.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mDeviceSwitchListener != null) {
                mDeviceSwitchListener.onSwitch(mSwitch, isChecked, (RegionDeviceInfo)buttonView.getTag());
            }
        });

    }

}

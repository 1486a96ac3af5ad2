/*
 * Fills one device row: an icon chosen by product type, the device name, the serial number, and a
 * switch showing whether the device is checked. The switch listener comes from the owning
 * MemberDeviceRecyclerViewAdapter. It receives the RegionDeviceInfo stored in the switch's tag, so
 * the callback reports the entity the row was last bound to.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class MemberDeviceViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo>{

    ImageView mIconIV;

    TextView mDeviceNameTV;

    TextView mDeviceNumberTV;

    Switch mSwitch;

    private MemberDeviceRecyclerViewAdapter.DeviceSwitchListener mDeviceSwitchListener;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(RegionDeviceInfo entity, int position, int clickViewId) {
        // Camera products get the fixed camera icon. Every other product maps its door type to an
        // icon through CommonUtils.getIconRes.
        if ("CAMERA".equalsIgnoreCase(entity.getPrdType())) {
            mIconIV.setImageDrawable(getContext().getDrawable(R.drawable.icon_camera));
        } else {
            mIconIV.setImageDrawable(getContext().getDrawable(CommonUtils.getIconRes(entity.getDoorType())));
        }
        mDeviceNameTV.setText(entity.getPrdName());
        mDeviceNumberTV.setText(entity.getPrdSn());
        // Removing the listener before setChecked keeps a recycled row from reporting the new
        // entity's state as a user toggle.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(entity.isCheck());
        mSwitch.setTag(entity);
        if (getAdapter() instanceof MemberDeviceRecyclerViewAdapter) {
            mDeviceSwitchListener = ((MemberDeviceRecyclerViewAdapter)getAdapter()).getDeviceSwitchListener();
        }
        mSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mDeviceSwitchListener != null) {
                mDeviceSwitchListener.onSwitch(mSwitch, isChecked, (RegionDeviceInfo) compoundButton.getTag());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_device_item_layout;
    }


}

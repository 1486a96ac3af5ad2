/*
 * Fills one row of the area device list from a RegionDeviceInfo: the icon by product type or door
 * type, the name, the serial, the online state, and a door control only for gate controllers.
 */
package com.obvotix.jiaxin.region.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.view.DoorControlView;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

/**
 * 区域设备的一行：图标、名称、SN、在线状态；门禁设备下方显示控制按钮。
 */
public class RegionDeviceViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> {

    /**
     * Package-private so the view binder in this package can assign these views.
     */
    ImageView mIconIV;

    TextView mNameTV;

    TextView mSnTV;

    TextView mStateTV;

    DoorControlView mDoorControlView;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(RegionDeviceInfo itemData, int position, int viewType) {
        boolean isCamera = "CAMERA".equalsIgnoreCase(itemData.getPrdType());
        mIconIV.setImageResource(isCamera ? R.drawable.icon_camera : CommonUtils.getIconRes(itemData.getDoorType()));
        mNameTV.setText(itemData.getPrdName());
        mSnTV.setText(itemData.getPrdSn());
        // Camera online state comes from the application object rather than the item; for other
        // devices any non-zero isOnline counts as online, so 1 and 2 both show online.
        boolean online = isCamera ? ((MikaApplication) TGApplicationProxy.getApplication()).getCameraState(itemData) : itemData.getIsOnline() != 0;
        mStateTV.setText(online ? R.string.device_online : R.string.device_offline);
        if ("GATE_CONTROLLER".equalsIgnoreCase(itemData.getPrdType())) {
            mDoorControlView.setVisibility(View.VISIBLE);
            mDoorControlView.initView(itemData);
        } else {
            // Rows are recycled, so a holder reused from a gate controller row must hide the
            // control explicitly.
            mDoorControlView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ownui_region_device_item;
    }
}

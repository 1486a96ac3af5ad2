/*
 * Shows one device row in member_item_layout: the product name, the serial number, and an icon
 * picked by product type the same way MemberDeviceViewHolder picks it. Unlike that holder, it has
 * no switch and reads no listener from its adapter.
 */
package com.obvotix.jiaxin.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class MineDeviceViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> implements View.OnClickListener{

    ImageView mIconIV;

    TextView mPrdNameTV;

    TextView mPrdSnTV;

    @Override
    public View initView(ViewGroup parent, int itemViewType) {
        return super.initView(parent, itemViewType);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
    }

    @Override
    public void fillData(RegionDeviceInfo entity, int position, int clickViewId) {
        mPrdNameTV.setText(entity.getPrdName());
        mPrdSnTV.setText(entity.getPrdSn());
        // Product types equal to CAMERA, ignoring case, get the camera icon. All others take the
        // icon that CommonUtils.getIconRes returns for their door type.
        if ("CAMERA".equalsIgnoreCase(entity.getPrdType())) {
            mIconIV.setImageDrawable(getContext().getDrawable(R.drawable.icon_camera));
        } else {
            mIconIV.setImageDrawable(getContext().getDrawable(CommonUtils.getIconRes(entity.getDoorType())));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_item_layout;
    }
}

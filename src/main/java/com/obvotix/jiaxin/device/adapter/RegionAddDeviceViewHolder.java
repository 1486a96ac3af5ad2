/*
 * Renders one selectable device row in the region add-device list. fillData copies the name,
 * serial number, ownership text, icon and a signal-strength image from a RegionDeviceInfo into
 * views that RegionAddDeviceViewHolder$$ViewBinder looks up in the layout returned by getLayoutId.
 * Selection is kept in the item's seleted flag: tapping the row flips the flag and asks the
 * adapter to redraw that position, while toggling the checkbox writes its new state straight back
 * to the item. Because rows are reused for different items, fillData sets the checked state with
 * no listener attached and then registers fresh listeners bound to the current item.
 */
package com.obvotix.jiaxin.device.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

public class RegionAddDeviceViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> implements View.OnClickListener {

    CheckBox mSeletedCB;

    ImageView mIconIV;

    TextView mTitleTV;

    ImageView mWifiIV;

    TextView mOwnerTV;

    TextView mSnTV;

    LinearLayout mContentRL;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    /**
     * click event
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
    }

    /**
     * fill data
     */
    @Override
    public void fillData(RegionDeviceInfo itemData, int position, int type) {
        // detach the listener of a previously bound item before updating the check state
        mSeletedCB.setOnCheckedChangeListener(null);
        mSeletedCB.setChecked(itemData.isSeleted());
        mTitleTV.setText(itemData.getPrdName());
        mSnTV.setText(itemData.getPrdSn());
        // An isBind of 1 shows the owner label and 2 shows the shared label; any other value sets
        // no text.
        if (itemData.getIsBind() == 1) {
            mOwnerTV.setText(getContext().getResources().getString(R.string.device_state_owner));
        } else if (itemData.getIsBind() == 2) {
            mOwnerTV.setText(getContext().getResources().getString(R.string.device_state_share));
        }

        // Cameras get a fixed icon and only two signal levels chosen by isCameraOnline. Other
        // products map isOnline 1 to 4 onto signal images 4 down to 1, so isOnline 2 shows
        // wifi_signal_3, and any other value, including 0, shows wifi_signal_0.
        if ("CAMERA".equalsIgnoreCase(itemData.getPrdType())) {
            mIconIV.setImageDrawable(getContext().getDrawable(R.drawable.icon_camera));
            if (itemData.isCameraOnline()) {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_4));
            } else {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_0));
            }
        } else {
            if (itemData.getIsOnline() == 1) {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_4));
            } else if (itemData.getIsOnline() == 2) {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_3));
            } else if (itemData.getIsOnline() == 3) {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_2));
            } else if (itemData.getIsOnline() == 4) {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_1));
            } else {
                mWifiIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wifi_signal_0));
            }
            // For non-camera devices the icon resource is chosen from the door type by
            // CommonUtils.getIconRes.
            mIconIV.setImageDrawable(getContext().getDrawable(CommonUtils.getIconRes(itemData.getDoorType())));
        }
        // A new listener is created on every bind so that it captures this row's item and
        // position; notifyItemChanged makes the adapter rebind the row so the checkbox shows the
        // flipped flag.
        mContentRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemData.setSeleted(!itemData.isSeleted());
                getAdapter().notifyItemChanged(position);
            }
        });

        // Registered after setChecked so that restoring the stored state does not trigger a write
        // back to the item.
        mSeletedCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                itemData.setSeleted(isChecked);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_add_item_layout;
    }
}

/*
 * Binds one door to a menu row: the name is blue and bold for the selected door and dark grey
 * otherwise. Tapping the row posts a DoorChangedEvent carrying that door on the default EventBus.
 */
package com.obvotix.jiaxin.device.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.event.DoorChangedEvent;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 门禁菜单的一行：门名称，当前门高亮加粗。
 */
public class DeviceListMenuViewHolder extends TGRecyclerViewHolder<RegionDeviceInfo> {

    TextView mNameTV;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(RegionDeviceInfo itemData, int position, int viewType) {
        mNameTV.setText(itemData.getPrdName());
        // Colours are ARGB literals with full alpha: 0xFF1989FA for the current door and
        // 0xFF333333 for the rest.
        mNameTV.setTextColor(itemData.isSeleted() ? 0xFF1989FA : 0xFF333333);
        mNameTV.setTypeface(null, itemData.isSeleted() ? Typeface.BOLD : Typeface.NORMAL);
        // 选中状态原样带出，订阅方据此判断是否切换了门
        convertView.setOnClickListener(v -> EventBus.getDefault().post(new DoorChangedEvent(itemData)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ownui_device_list_menu_item;
    }
}

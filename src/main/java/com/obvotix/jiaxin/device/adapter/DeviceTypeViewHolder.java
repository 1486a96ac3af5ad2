/*
 * Draws one device-type group and, when expanded, a child row per device, inflated into
 * mDevicesLL. The expanded flag lives on the DeviceTypeInfo item, so it survives view recycling;
 * tapping the header flips it and asks the adapter to rebind the position. Each child row gets an
 * icon and a signal level. Its click handlers open the camera page, look up related cameras for a
 * door, or post preview and unbind events.
 */
package com.obvotix.jiaxin.device.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.device.DevCameraMonitorActivity;
import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.event.CameraDevicePreEvent;
import com.obvotix.jiaxin.event.DeviceUnbindEvent;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.DeviceUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 一个设备类型分组：标题点击展开/收起；设备行点击打开摄像头或门禁页面，
 * 预览和解绑通过 EventBus 交给 DeviceFragment。
 */
public class DeviceTypeViewHolder extends TGRecyclerViewHolder<DeviceTypeInfo> {

    /**
     * Indexed by signal level 0 to 4, so fillDevice must keep the index in that range.
     */
    private static final int[] SIGNALS = {R.drawable.wifi_signal_0, R.drawable.wifi_signal_1,
            R.drawable.wifi_signal_2, R.drawable.wifi_signal_3, R.drawable.wifi_signal_4};

    LinearLayout mHeaderLL;

    TextView mTypeNameTV;

    TextView mTypeNumTV;

    ImageView mArrowIV;

    LinearLayout mDevicesLL;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(DeviceTypeInfo itemData, int position, int viewType) {
        List<RegionDeviceInfo> devices = itemData.getListDevices();
        mTypeNameTV.setText(itemData.getPrdType());
        // Shows the size of the loaded device list when there is one, and otherwise the number the
        // item reports.
        mTypeNumTV.setText(String.valueOf(devices == null ? itemData.getNum() : devices.size()));
        // The arrow is rotated 180 degrees while the group is expanded.
        mArrowIV.setRotation(itemData.isExpanded() ? 180 : 0);
        mHeaderLL.setOnClickListener(v -> {
            itemData.setExpanded(!itemData.isExpanded());
            // Rebinding the position redraws the header and rebuilds or hides the child rows.
            getAdapter().notifyItemChanged(position);
        });

        // Holders are reused, so child rows from an earlier bind are removed before new ones are
        // added.
        mDevicesLL.removeAllViews();
        // A group with no loaded device list shows no child rows, even when its flag says
        // expanded.
        boolean show = itemData.isExpanded() && devices != null;
        mDevicesLL.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (RegionDeviceInfo device : devices) {
                View row = inflater.inflate(R.layout.ownui_device_type_child_item, mDevicesLL, false);
                fillDevice(row, device);
                mDevicesLL.addView(row);
            }
        }
    }

    private void fillDevice(View row, RegionDeviceInfo device) {
        boolean isCamera = "CAMERA".equalsIgnoreCase(device.getPrdType());
        ((TextView) row.findViewById(R.id.tv_child_name)).setText(device.getPrdName());
        ((TextView) row.findViewById(R.id.tv_child_sn)).setText(device.getPrdSn());
        ((ImageView) row.findViewById(R.id.iv_child_icon)).setImageResource(
                isCamera ? R.drawable.icon_camera : CommonUtils.getIconRes(device.getDoorType()));
        // 摄像头只有在线/离线；其他设备 isOnline 1..4 对应信号 4..1
        int online = device.getIsOnline();
        // Example: a door with isOnline 1 gets level 4, isOnline 4 gets level 1, and 0 or any
        // value outside 1..4 gets level 0. A camera gets 4 when online and 0 otherwise.
        int level = isCamera ? (device.isCameraOnline() ? 4 : 0) : (online >= 1 && online <= 4 ? 5 - online : 0);
        ((ImageView) row.findViewById(R.id.iv_child_signal)).setImageResource(SIGNALS[level]);

        View preview = row.findViewById(R.id.tv_child_preview);
        preview.setVisibility(isCamera ? View.VISIBLE : View.GONE);
        // Preview is visible only for cameras, and its event carries just the camera SN.
        preview.setOnClickListener(v -> EventBus.getDefault().post(new CameraDevicePreEvent(device.getCameraSn())));
        row.findViewById(R.id.tv_child_unbind).setOnClickListener(v -> EventBus.getDefault().post(new DeviceUnbindEvent(device)));
        row.setOnClickListener(v -> {
            if (isCamera) {
                Intent intent = new Intent(getContext(), DevCameraMonitorActivity.class);
                intent.putExtra("itemData", device);
                intent.putExtra("devId", device.getCameraSn());
                getContext().startActivity(intent);
            } else {
                // 门禁：先取关联摄像头，再打开门禁控制页
                DeviceUtils.getRelaDeviceList(getContext(), device);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ownui_device_type_item;
    }
}

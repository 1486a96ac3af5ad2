/*
 * Immutable event carrying the RegionDeviceInfo whose selected state changed in the add-device
 * list.
 */
package com.obvotix.jiaxin.event;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 添加设备列表的选中状态变化
 */
public class DeviceSelectedEvent {
    private final RegionDeviceInfo deviceInfo;

    public DeviceSelectedEvent(RegionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public RegionDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}

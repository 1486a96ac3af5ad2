/*
 * Immutable event carrying the RegionDeviceInfo whose details changed, so listeners can refresh
 * the device list.
 */
package com.obvotix.jiaxin.event;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 设备信息已变化，刷新设备列表
 */
public class DeviceUpdateEvent {
    private final RegionDeviceInfo deviceInfo;

    public DeviceUpdateEvent(RegionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public RegionDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}

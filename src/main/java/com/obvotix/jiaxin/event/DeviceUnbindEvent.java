/*
 * Immutable event that carries the RegionDeviceInfo of a device to unbind; the reference is fixed
 * at construction.
 */
package com.obvotix.jiaxin.event;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 解绑设备
 */
public class DeviceUnbindEvent {
    private final RegionDeviceInfo deviceInfo;

    public DeviceUnbindEvent(RegionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public RegionDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}

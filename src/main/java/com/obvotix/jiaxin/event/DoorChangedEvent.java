/*
 * Immutable event carrying the RegionDeviceInfo that becomes the current door, set once at
 * construction.
 */
package com.obvotix.jiaxin.event;

import com.obvotix.jiaxin.device.data.RegionDeviceInfo;

/**
 * 切换当前门
 */
public class DoorChangedEvent {
    private final RegionDeviceInfo deviceInfo;

    public DoorChangedEvent(RegionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public RegionDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}

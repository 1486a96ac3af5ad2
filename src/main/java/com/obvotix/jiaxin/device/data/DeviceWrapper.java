/*
 * Wraps a single RegionDeviceInfo in a serializable object with Lombok-generated accessors.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceWrapper implements Serializable {

    private RegionDeviceInfo device;
}

/*
 * Wraps one RegionDeviceInfo under a device field, with Lombok accessors.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegionDeviceInfoWrapper implements Serializable {

    private RegionDeviceInfo device;
}

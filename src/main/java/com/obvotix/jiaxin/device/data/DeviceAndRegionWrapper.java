/*
 * Pairs one RegionDeviceInfo with its RegionInfo so both travel as a single serializable object
 * with Lombok accessors.
 */
package com.obvotix.jiaxin.device.data;

import com.obvotix.jiaxin.region.data.RegionInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备+其所属区域对象
 */
@Data
public class DeviceAndRegionWrapper implements Serializable {

    private RegionDeviceInfo device;

    private RegionInfo area;

}

/*
 * Holds a total count and a RegionDeviceInfo list, set independently of each other.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RegionDeviceListWrapper implements Serializable {
    private int total;
    private List<RegionDeviceInfo> list;
}

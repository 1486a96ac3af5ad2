/*
 * Groups RegionDeviceInfo entries under one product type, with a count and an expanded flag.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DeviceTypeInfo implements Serializable {

    private String id;
    private String prdType;
    private int num;
    /**
     * Lombok names the accessors isExpanded() and setExpanded() for this boolean field.
     */
    private boolean isExpanded;
    private List<RegionDeviceInfo> listDevices;

}

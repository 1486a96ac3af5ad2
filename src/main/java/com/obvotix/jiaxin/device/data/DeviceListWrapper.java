/*
 * Holds a list of DeviceInfo plus a device total, serializable with Lombok accessors.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DeviceListWrapper implements Serializable {
    /**
     * 设备数
     */
    private int total;


    private List<DeviceInfo> list;
}

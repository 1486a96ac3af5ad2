/*
 * Holds a list of DeviceMessageInfo together with its own total field.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 设备消息列表
 */
@Data
public class DeviceMessageListWrapper implements Serializable {

    /**
     * Set separately from list, so nothing here keeps it equal to list.size().
     */
    private int total;

    private List<DeviceMessageInfo> list;

}

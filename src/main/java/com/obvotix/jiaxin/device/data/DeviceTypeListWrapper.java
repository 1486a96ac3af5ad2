/*
 * Holds a list of DeviceTypeInfo with a total count set independently of the list.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DeviceTypeListWrapper implements Serializable {

    private int total;
    private List<DeviceTypeInfo> list;

}

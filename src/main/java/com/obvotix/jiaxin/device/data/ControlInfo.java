/*
 * Holds a key and an onoff value as strings, with Lombok-generated accessors.
 */
package com.obvotix.jiaxin.device.data;

import lombok.Data;

@Data
public class ControlInfo {
    private String key;
    private String onoff;
}

/*
 * Declares no fields, so Lombok's @Data adds only equals, hashCode and toString.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class BindDeviceInfo implements Serializable {

}

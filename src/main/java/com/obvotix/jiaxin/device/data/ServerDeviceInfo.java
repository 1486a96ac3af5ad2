/*
 * Serializable record of three strings, status, country and province, with Lombok accessors.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ServerDeviceInfo implements Serializable {
    private String status;
    private String country;
    private String province;
}

/*
 * Serializable record of one device message, holding product, user, type and description fields as
 * strings.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备消息
 */
@Data
public class DeviceMessageInfo implements Serializable {

    private String id;
    private String prdSn;
    private String prdName;
    private String userId;
    private String phone;
    private String name;
    private String type;
    private String factId;
    private String descr;
    /**
     * A primitive long, so an unset creation time reads as zero rather than null.
     */
    private long gmtCreate;
    private String strType;
}

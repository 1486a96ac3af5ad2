/*
 * Serializable device record with owner and type ids, a count and online flag.
 */
package com.obvotix.jiaxin.device.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceInfo implements Serializable {

    private String id;
    private String name;
    private String userId;
    private String typeId;
    private int devCnt;
    /**
     * A nullable Long, unlike devCnt and isOnline, which read as zero when unset.
     */
    private Long gmtCreate;
    private int isOnline;
}

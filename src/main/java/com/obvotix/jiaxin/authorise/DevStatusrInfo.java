/*
 * Serializable holder of a device's switch state with its Chinese and English descriptions, the
 * last switch operation and its time, and online status, all kept as strings.
 */
package com.obvotix.jiaxin.authorise;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from these fields.
 */
@Data
public class DevStatusrInfo implements Serializable {
    /**
     * 序号ID
     */
    private String id;
    private String waitTime;
    /**
     * 开关状态
     */
    private String onoff;
    /**
     *开关状态-中文描述
     */
    private String onoffStr;
    /**
     *开关状态-英文描述
     */
    private String onoffEn;
    /**
     *开关状态时间
     */
    private String onoffTime;
    /**
     *上次控制开关操作
     */
    private String lastOp;
    /**
     *上次控制开关操作（英文描述）
     */
    private String lastOpen;
    /**
     *上次控制开关操作（中文描述）
     */
    private String lastOpstr;
    /**
     *上次控制开关操作时间
     */
    private String lastOptime;
    /**
     *设备在线状态
     */
    private String isOnline;

}

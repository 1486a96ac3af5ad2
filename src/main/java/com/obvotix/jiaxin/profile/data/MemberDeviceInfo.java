/*
 * Serializable member device record holding product identity, area, door control, int flags for
 * online, host, switch and binding state, a creation time, and camera fields. Lombok generates
 * accessors, equals, hashCode and toString over every field, so isSeleted and isExpanded also
 * affect equality.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@Data
@ToString
public class MemberDeviceInfo implements Serializable {

    private String id;
    private String prdName;
    private String prdSn;
    private String prdType;
    private String prdDescr;
    private String prdBrand;
    private String prdModel;
    private String areaId;
    private String doorCtrl;
    private String buttonCount;
    private int isOnline;
    private int isHost;
    private int onoff;
    private int bindState;
    private int devCnt;
    private boolean isSeleted;
    /**
     * Boxed Long, so it can be null when the value is absent.
     */
    private Long gmtCreate;
    private boolean isExpanded;

    private String cameraSn;
    private String cameraValidatecode;
}

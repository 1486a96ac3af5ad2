/*
 * Holds one device record with Lombok-generated accessors, equals and hashCode. The record is also
 * Serializable. convert() builds an SDK device object from cameraSn alone, and toString gives a
 * short summary.
 */
package com.obvotix.jiaxin.device.data;

import com.basic.G;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.XMDevInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok skips its own toString here because the class declares one; equals and hashCode still
 * cover every field.
 */
@Data
public class RegionDeviceInfo implements Serializable {
    private String id;
    /**
     * 设备名称
     */
    private String prdName;

    private String prdSn;

    /**
     * 设备类型
     */
    private String prdType;
    /**
     * 设备描述
     */
    private String prdDescr;

    /**
     * 设备品牌
     */
    private String prdBrand;
    /**
     * 设备产品型号
     */
    private String prdModel;
    /**
     * 分区
     */
    private String areaId;
    /**
     * 绑定防区
     */
    private String doorType;

    private String doorCtrl;

    /**
     * 遥控器，钥匙扣
     */
    private String doorKeynum;

    /**
     * 是否在线
     */
    private int isOnline;
    /**
     * 是否主机
     */
    private int isHost;

    /**
     * 是否布防
     */
    private int onoff;

    /**
     * 是否绑定
     */
    private int bindState;

    /**
     * 子设备数量
     */
    private int devCnt;

    /**
     * 是否为首个设备
     */
    private int firstDev;

    /**
     * 是否被选中
     */
    private boolean isSeleted;


    private Long gmtCreate;

    /**
     * For boolean fields named isX, Lombok drops the prefix in accessors, e.g. isExpanded() and
     * setExpanded(); int fields like isOnline keep it, as getIsOnline().
     */
    private boolean isExpanded;

    private String cameraSn;

    private String cameraValidatecode;

    private boolean isCheck;

    private boolean isCameraOnline;

    private int isBind;

    private Long lastOptime;

    private String lastOp;

    private int waitTime = 5;//设备恢复出厂时间

    /**
     * Copies only cameraSn into the SDK struct, with empty login name and password and nType 0,
     * then lets XMDevInfo fill itself from that struct.
     */
    public XMDevInfo convert(){
        SDBDeviceInfo deviceInfo = new SDBDeviceInfo();
        G.SetValue(deviceInfo.st_0_Devmac,cameraSn);
        G.SetValue(deviceInfo.st_5_loginPsw,"");
        G.SetValue(deviceInfo.st_4_loginName,"");
        deviceInfo.st_7_nType = 0;
        XMDevInfo devInfo = new XMDevInfo();
        devInfo.sdbDevInfoToXMDevInfo(deviceInfo);
        return devInfo;
    }

    @Override
    public String toString() {
        // Prints only six fields, so camera, area and timing values never appear in logs.
        return "RegionDeviceInfo{id='" + id + "', prdName='" + prdName + "', prdSn='" + prdSn + "', isOnline="
                + isOnline + ", bindState=" + bindState + ", isSeleted=" + isSeleted + "}";
    }
}

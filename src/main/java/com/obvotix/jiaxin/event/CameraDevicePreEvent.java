/*
 * Immutable event carrying the serial number of the camera whose list preview is toggled.
 */
package com.obvotix.jiaxin.event;

/**
 * 打开/关闭设备列表中摄像头的预览
 */
public class CameraDevicePreEvent {
    private final String cameraSn;

    public CameraDevicePreEvent(String cameraSn) {
        this.cameraSn = cameraSn;
    }

    public String getCameraSn() {
        return cameraSn;
    }
}

/*
 * A single callback reporting whether adding a device by serial number succeeded.
 */
package com.obvotix.jiaxin.device.presenter;

/**
 * @Description: 序列号添加设备
 */
public interface DevSnConnectContract {
    interface IDevSnConnectView {
        void onAddDevResult(boolean isSuccess);
    }
}

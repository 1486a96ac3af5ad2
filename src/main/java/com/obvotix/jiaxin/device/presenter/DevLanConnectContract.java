/*
 * Callbacks the LAN add-device screen receives: list refreshes and the result of adding a device
 * to the account.
 */
package com.obvotix.jiaxin.device.presenter;

/**
 * @Description: 局域网添加设备
 */
public interface DevLanConnectContract {
    interface IDevLanConnectView {
        /**
         * 局域网设备列表已更新
         */
        void onUpdateView();

        void onAddDevResult(boolean isSuccess, int failCode);
    }
}

package com.obvotix.jiaxin.misc;

/**
 * 网络已连接
 */
public class NetworkConnectedEvent {
}

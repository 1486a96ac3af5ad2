/*
 * Empty type with no fields or methods, so it holds no data of its own.
 */
package com.obvotix.jiaxin.home.data;

public class OperateDataInfo {
}

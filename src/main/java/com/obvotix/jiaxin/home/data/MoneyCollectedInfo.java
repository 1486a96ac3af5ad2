package com.obvotix.jiaxin.home.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 收款明细（接口 "data" 的内容，目前没有字段被读取）
 */
@Data
public class MoneyCollectedInfo implements Serializable {
}

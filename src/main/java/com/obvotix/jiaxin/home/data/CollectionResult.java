package com.obvotix.jiaxin.home.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 收款结果（接口 "data" 的内容，目前没有字段被读取）
 */
@Data
public class CollectionResult implements Serializable {
}

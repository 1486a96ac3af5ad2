/*
 * Recursive region node: each children entry is another ZoneInfo, so provinces, cities and
 * districts form a tree.
 */
package com.obvotix.jiaxin.home.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 省/市/区：显示名 label，编码 value，下级 children
 */
@Data
public class ZoneInfo implements Serializable {
    private String label;
    private String value;
    private List<ZoneInfo> children;
}

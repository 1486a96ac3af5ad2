package com.obvotix.jiaxin.authorise;

import java.io.Serializable;

import lombok.Data;

/**
 * Usage display
 * of device information
 */
@Data
public class UseDevStatusrInfo implements Serializable {
    private DevStatusrInfo device;
}

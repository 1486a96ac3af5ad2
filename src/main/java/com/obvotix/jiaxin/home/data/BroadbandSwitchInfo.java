/*
 * Serializable record of one broadband switch, with Lombok @Data accessors, equals, hashCode and
 * toString. switchResult is a string code, and the constants name two of its values.
 */
package com.obvotix.jiaxin.home.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class BroadbandSwitchInfo implements Serializable {
    public static final String SW_RESULT_NORMAL = "101";
    public static final String SW_RESULT_ADVANCE = "102";

    private String id;
    private int switchType;
    private int channel;
    private String switchResult;
    private String switchDesc;
}

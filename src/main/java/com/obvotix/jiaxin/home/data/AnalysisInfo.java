/*
 * Serializable set of figures for one period, with Lombok accessors. The first three are float, so
 * an absent value reads as 0. The four card figures are BigDecimal, which keeps exact decimals,
 * and stay null when absent.
 */
package com.obvotix.jiaxin.home.data;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AnalysisInfo implements Serializable {
    private float amount;
    private float consumption;
    private float perConsumption;

    private BigDecimal cardCommission;
    private BigDecimal cardNumRate;
    private BigDecimal commissionNums;
    private BigDecimal cardCount;
}

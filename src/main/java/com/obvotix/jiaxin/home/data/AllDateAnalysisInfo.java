/*
 * Serializable holder of three AnalysisInfo records, one each for the daily, weekly and monthly
 * periods, with Lombok-generated getters and setters.
 */
package com.obvotix.jiaxin.home.data;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AllDateAnalysisInfo implements Serializable {
    private AnalysisInfo daily;
    private AnalysisInfo monthly;
    private AnalysisInfo weekly;
}

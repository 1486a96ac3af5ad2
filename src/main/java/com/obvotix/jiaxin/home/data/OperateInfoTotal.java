/*
 * Groups three OperateInfo records read from the JSON keys daily, weekly and monthly into
 * dailyInfo, weekInfo and monthInfo. A key that is absent leaves its field null.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;

public class OperateInfoTotal{
    @SerializedName("daily")
    private OperateInfo dailyInfo;
    @SerializedName("weekly")
    private OperateInfo weekInfo;
    @SerializedName("monthly")
    private OperateInfo monthInfo;

    public OperateInfo getDailyInfo() {
        return dailyInfo;
    }

    public void setDailyInfo(OperateInfo dailyInfo) {
        this.dailyInfo = dailyInfo;
    }

    /**
     * The accessor names follow the Java fields and not the JSON keys, so the weekly data is read
     * through getWeekInfo.
     */
    public OperateInfo getMonthInfo() {
        return monthInfo;
    }

    public void setMonthInfo(OperateInfo monthInfo) {
        this.monthInfo = monthInfo;
    }

    public OperateInfo getWeekInfo() {
        return weekInfo;
    }

    public void setWeekInfo(OperateInfo weekInfo) {
        this.weekInfo = weekInfo;
    }
}

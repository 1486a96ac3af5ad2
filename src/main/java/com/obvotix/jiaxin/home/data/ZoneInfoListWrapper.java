/*
 * Result envelope whose JSON array "data" is read into a list of ZoneInfo. The getter returns null
 * when that member is absent.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

import java.util.List;

public class ZoneInfoListWrapper  extends Result{
    @SerializedName("data")
    private List<ZoneInfo> zoneInfoList;

    public List<ZoneInfo> getZoneInfoList() {
        return zoneInfoList;
    }

    public void setZoneInfoList(List<ZoneInfo> zoneInfoList) {
        this.zoneInfoList = zoneInfoList;
    }
}

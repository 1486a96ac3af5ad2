/*
 * Serializable set of three ZoneInfo choices, at province, city and region level. Each is set and
 * read independently, and nothing checks that the region lies in the city or the city lies in the
 * province.
 */
package com.obvotix.jiaxin.home.data;

import java.io.Serializable;

public class SelectedZoneInfo implements Serializable{
    private ZoneInfo provinceInfo;
    private ZoneInfo CityInfo;
    private ZoneInfo regionInfo;

    public ZoneInfo getProvinceInfo() {
        return provinceInfo;
    }

    public void setProvinceInfo(ZoneInfo provinceInfo) {
        this.provinceInfo = provinceInfo;
    }

    public ZoneInfo getCityInfo() {
        return CityInfo;
    }

    /**
     * The field name is capitalized, so it differs in case from the parameter and can be assigned
     * without this.
     */
    public void setCityInfo(ZoneInfo cityInfo) {
        CityInfo = cityInfo;
    }

    public ZoneInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(ZoneInfo regionInfo) {
        this.regionInfo = regionInfo;
    }
}

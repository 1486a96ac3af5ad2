/*
 * Holds two lists of cities, read from JSON by Gson, with Lombok-made accessors.
 */
package com.obvotix.jiaxin.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AreaData {
    private List<CityEntity> topCitys;
    /**
     * Filled from the JSON key citys, not from the field name.
     */
    @SerializedName("citys")
    private List<CityEntity> allCitys;

}

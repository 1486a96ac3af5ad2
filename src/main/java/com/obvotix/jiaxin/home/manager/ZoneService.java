package com.obvotix.jiaxin.home.manager;

import com.obvotix.jiaxin.home.data.ZoneInfoListWrapper;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**  
 * 城市联动服务
 */
public interface ZoneService {

    /**
     * 获取城市列表
     */
    @GET("/admin/icon_region/findProvinceAndCity")
    Call<ZoneInfoListWrapper> getZoneList();

    /**
     * 获取地区列表
     */
    @POST("/admin/icon_region/findZoneByCity")
    @FormUrlEncoded
    Call<ZoneInfoListWrapper> getRegionList(@Field("cityCode") String cityCode);
}

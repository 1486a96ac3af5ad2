/*
 * Retrofit interface for the user-area endpoints plus two user endpoints; each method returns a
 * Call that the caller enqueues. The GET methods send their map as query parameters. The POST
 * methods are form-encoded and send either a single id field or every map entry as a form field.
 * Responses are wrapped in Result, with a type parameter where a payload is expected.
 */
package com.obvotix.jiaxin.region;

import com.obvotix.jiaxin.authorise.UseDevStatusrInfo;
import com.obvotix.jiaxin.region.data.RegionListWrapper;
import com.obvotix.jiaxin.region.data.RegionWrapper;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RegionService {
    @GET("/api-user/mobile/user_area/list_area")
    Call<Result<RegionListWrapper>> getRegionList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/del_area")
    Call<Result> deleteRegion(@Field("id") String id);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/add_area")
    Call<Result<RegionWrapper>> addRegion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/modify_area")
    Call<Result> updateRegion(@FieldMap Map<String, Object> params);

    @GET("/api-user/mobile/user_area/get_first_area")
    Call<Result<RegionWrapper>> getDefaultRegion();

    @GET("/api-user/mobile/user/get_user_devstatus")
    Call<Result<UseDevStatusrInfo>> getUserDevStatus(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api-user/mobile/user/modify_device_name")
    Call<Result> modifyDeviceName(@FieldMap Map<String, Object> params);

    /**
     * RegionFragment sends areaId and a type of 1 or 0, toggled from the region's firstArea.
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_area/set_first_area")
    Call<Result> setDefaultRegion(@FieldMap Map<String, Object> params);

}

/*
 * Declares the Retrofit HTTP endpoints the app uses for devices: listing devices by type, by
 * region or with no region, binding and unbinding, choosing a default device or region, editing
 * region membership, changing door settings, reading history logs and sending on/off commands.
 * Each method only builds a Call, which the caller must execute or enqueue. GET methods send their
 * map as query parameters, and @FormUrlEncoded POST methods send theirs as form fields. The last
 * two methods are used in order: getDeviceToken yields a token that getDeviceState takes as a path
 * segment, and both answers come wrapped in DeviceResult rather than Result.
 */
package com.obvotix.jiaxin.device.service;

import com.obvotix.jiaxin.device.data.DeviceAndRegionWrapper;
import com.obvotix.jiaxin.device.data.DeviceListWrapper;
import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.device.data.DeviceTypeListWrapper;
import com.obvotix.jiaxin.device.data.DeviceWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceInfoWrapper;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.data.ServerDeviceInfo;
import com.obvotix.jiaxin.request.DeviceResult;
import com.obvotix.jiaxin.request.DeviceTokenInfo;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the configured base
 * URL and drops any path that base URL carries.
 */
public interface DeviceService {
	
	/**
	 * 设备列表
	 */
	@GET("/api-user/mobile/user_area/list_area")
	public Call<Result<DeviceListWrapper>> getDeviceList(@QueryMap Map<String, Object> params);
	
	/**
	 * 获取用户下所有类型设备
	 */
	@GET("/api-user/mobile/user/list_device_type")
	public Call<Result<DeviceTypeListWrapper>> getDeviceTypeList(@QueryMap Map<String, Object> params);
	
	/**
	 * 获取用户下所有设备
	 */
	@GET("/api-user/mobile/user/list_device_rela")
	public Call<Result<RegionDeviceListWrapper>> getRelaDeviceList(@QueryMap Map<String, Object> params);
	

	/**
	 * 获取某一类区域版的设备
	 */
	@GET("/api-user/mobile/user/list_user_device")
	public Call<Result<RegionDeviceListWrapper>> getUserDeviceList(@QueryMap Map<String, Object> params);
	
	/**
	 * 获取区域设备
	 */
	@GET("/api-user/mobile/user_area/list_area_device")
	public Call<Result<RegionDeviceListWrapper>> getRegionDeviceList(@QueryMap Map<String, Object> params);

	/**
	 * 获取不属于任何区域的设备
	 */
	@GET("/api-user/mobile/user_area/list_noarea_device")
	public Call<Result<RegionDeviceListWrapper>> getNoAreaDeviceList(@QueryMap Map<String, Object> params);
	
	
	/**
	 * 验证信息去绑定设备
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user/bind_device")
	public Call<Result> bindDevice(@FieldMap Map<String,Object> params);
	
	/**
	 * Posts the given map as form fields; the reply is read as a raw Result, so callers get only
	 * the status envelope and no typed payload.
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user/set_device_rela")
	public Call<Result> setDeviceRela(@FieldMap Map<String,Object> params);
	
	/**
	 * Looks up one device by its prdSn, sent as a single query parameter; Retrofit leaves the
	 * parameter out when prdSn is null.
	 */
	@GET("/api-user/mobile/user/get_user_device")
	public Call<Result<RegionDeviceInfoWrapper>> searchDevice(@Query("prdSn") String prdSn);
	
	/**
	 * 解绑设备
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user/unbind_device")
	public Call<Result> unBindDevice(@FieldMap Map<String,Object> params);
	
	/**
	 * 设置默认设备
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user/set_first_dev")
	public Call<Result> setDefaultDevice(@FieldMap Map<String,Object> params);
	
	/**
	 * 获取用户默认设备
	 */
	@GET("/api-user/mobile/user/get_first_dev")
	public Call<Result<DeviceWrapper>> getDefaultDevice();

	/**
	 * 获取默认设备或者默认区域
	 */
	@GET("/api-user/mobile/user_area/get_first_setting")
	public Call<Result<DeviceAndRegionWrapper>> getDefaultDeviceOrRegion();
	
	/**
	 * 修改门禁控制
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user/update_door")
	public Call<Result> updateDoor(@FieldMap Map<String,Object> params);
	
	/**
	 * 向某个区域添加设备
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user_area/area_add_device")
	public Call<Result> addRegionDevices(@FieldMap Map<String,Object> params);
	
	/**
	 * 向某个区域删除设备
	 */
	@FormUrlEncoded
	@POST("/api-user/mobile/user_area/area_del_device")
	public Call<Result> deleteRegionDevices(@FieldMap Map<String,Object> params);
	
	/**
	 * Every map entry becomes a query parameter of this GET, so the map alone decides which log
	 * records the server is asked for; the reply carries a DeviceMessageListWrapper.
	 */
	@GET("/api-user/mobile/device_log/list_his_log")
	public Call<Result<DeviceMessageListWrapper>> getDeviceLogList(@QueryMap Map<String,Object> params);

	
	/**
	 * 发送开关门指令
	 */
	@FormUrlEncoded
	@POST("/api-mqtt/mobile/mqtt/sendOnOff")
	public Call<Result> sendOnOff(@FieldMap Map<String,Object> params);
	
	/**
	 * 获取token(拿到token才能获取设备到在线状态)
	 * @param timeMillis    时间戳
	 * @param signature    签名
	 */
	@GET("/v2/ct/{timeMillis}/{signature}.rs")
	public Call<DeviceResult<DeviceTokenInfo>> getDeviceToken(@Path("timeMillis") String timeMillis, @Path("signature") String signature);
	
	/**
	 * 获取设备状态
	 */
	@GET("/v1/rtc/status/query/{token}")
	public Call<DeviceResult<ServerDeviceInfo>> getDeviceState(@Path("token") String token, @Query("sn") String sn);
}

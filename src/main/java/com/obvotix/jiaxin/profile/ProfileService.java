package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.device.data.DeviceMessageListWrapper;
import com.obvotix.jiaxin.profile.data.PersonInfoWrapper;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Profile Service
 */
public interface ProfileService {

    /**
     * 忘记密码
     *
     * @param body
     * @return
     */
    @POST("/admin/customer/findPassword")
    Call<Result> findPwd(@Body RequestBody body);

    /**
     * 重置密码
     *
     * @param body
     * @return
     */
    @POST("/admin/customer/changePsw")
    Call<Result> onResetPWD(@Body RequestBody body);

    /**
     * 获取个人信息
     *
     * @return
     */
    @POST("/admin/customer/personalInfo")
    Call<PersonInfoWrapper> getPersonInfo(@Body RequestBody body);

    /**
     * 更新个人信息
     *
     * @param body
     * @return
     */
    @POST("/admin/customer/updatePersonalInfo")
    Call<Result> updatePersonInfo(@Body RequestBody body);


    /**
     * 修改个人信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/modify_user")
    Call<Result> modifyUser(@FieldMap Map<String, Object> params);


    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/unregister")
    Call<Result> cancelAccount(@FieldMap Map<String, Object> params);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/login_out")
    Call<Result> logout(@FieldMap Map<String, Object> params);


    /**
     * 通过邮箱重置密码
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/email_reset_passwd")
    Call<Result> resetPwdByEmail(@FieldMap Map<String, Object> params);

    /**
     * 根据手机号重置密码
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/reset_passwd")
    Call<Result> resetPwdByPhone(@FieldMap Map<String, Object> params);


    /**
     * 获得操作记录列表
     */
    @GET("/api-user/mobile/user_log/list_his_log")
    Call<Result<DeviceMessageListWrapper>> getUserOperateLogList(@QueryMap Map<String, Object> params);


    /**
     * 转换接口
     * @param body
     * @return
     */
    @POST("/marketing/commission/exchange")
    Call<Result> convert(@Body RequestBody body);

}

/*
 * Declares the family-member HTTP endpoints as a Retrofit interface, and Retrofit supplies the
 * implementation. Each method returns an unexecuted Call that the caller must enqueue or execute.
 * The POST methods are form-encoded, so every map entry becomes a form field, while the GET
 * methods turn the same kind of map into query parameters. Read endpoints wrap their payload in
 * Result with a typed list wrapper, and write endpoints return a raw Result that only carries
 * success or error.
 */
package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.profile.data.MemberDeviceListWrapper;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberService {
    /**
     * FormUrlEncoded with FieldMap puts the parameters in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/get_verification")
    Call<Result> getVerification(@FieldMap Map<String, Object> param);

    /**
     * QueryMap keys become URL query parameters, and an empty map requests the bare path.
     */
    @GET("/api-user/mobile/user_fam/list_family_mem")
    Call<Result<MemberListWrapper>> getMemberList(@QueryMap Map<String, Object> param);

    @GET("/api-user/mobile/user_fam/list_area_family")
    Call<Result<MemberListWrapper>> getAreaMemberList(@QueryMap Map<String, Object> param);

    @GET("/api-user/mobile/user_fam/list_family_dev")
    Call<Result<MemberDeviceListWrapper>> getDeviceForMember(@QueryMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/set_dev_family")
    Call<Result> setDeviceForMember(@FieldMap Map<String, Object> param);

    @GET("/api-user/mobile/user_fam/list_dev_family")
    Call<Result<MemberListWrapper>> getMemberForDevice(@QueryMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/set_area_family")
    Call<Result> setAreaMember(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/area_tran_sig")
    Call<Result> areaTran(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/device_tran")
    Call<Result> deviceTran(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/del_family_mem")
    Call<Result> deleteMember(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/add_family_mem")
    Call<Result> addMember(@FieldMap Map<String, Object> param);

    /**
     * ModifyUserNameActivity calls this with the keys "account" and "newName".
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/modify_family_mem")
    Call<Result> modifyMemberName(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/api-user/mobile/user_fam/device_tran_sig")
    Call<Result> deviceTranSig(@FieldMap Map<String, Object> param);

}

/*
 * Declares the Retrofit calls behind account handling: phone and email login and sign-up,
 * verification codes, logout and user info, plus WeChat login, account binding and token refresh.
 * Form-encoded methods send each @Field, or every entry of a @FieldMap, as a form field, while
 * @Body methods send a prebuilt RequestBody unchanged.
 */
package com.obvotix.jiaxin.authorise;

import com.obvotix.jiaxin.request.Result;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MikaService {

    /**
     * These strings are values for the "method" form field, which verify and loginByWX take as
     * their first argument.
     */
    String METHOD_LOGIN     = "login";
    String METHOD_LOGOUT    = "updateUserUnline";
    String METHOD_WECHAT_LOGIN    = "weixinLogin";

    String METHOD_REGISTER  = "register";
    String METHOD_SEND_VERIFY_CODE  = "sendVerifyCode";
    String METHOD_VERIFICATE  = "verificate";
    String METHOD_CHECK_VERIFY_CODE  = "checkVerifyCode";
    String METHOD_GET_VERIFY_CODE  = "getVerifyCode";
    String METHOD_POST_MODIFY_PWD_CODE = "modifyPwd";
    String METHOD_POST_MODIFY_ACCOUNT_CODE = "modifyAccount";
    String METHOD_POST_MODIFY_PHONE_CODE = "modifyPhone";

    /**
     * The map is built in executeAuthorize, and each entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("api-user/mobile/user/login")
    Call<Result<UserAuthorizeData>> loginByMobile(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("api-user/mobile/user/email_login")
    Call<Result<UserAuthorizeData>> loginByEmail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("app/client/user/changeMobile")
    Call<Result> modifyPhone(@Field("newMobile") String newMobile, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("app/client/user/changeAccount")
    Call<Result> modifyAccount(@Field("newAccount") String newAccount);

    /**
     * Shares its path with no other call here; the "method" field carries a value such as
     * METHOD_VERIFICATE.
     */
    @FormUrlEncoded
    @POST("app/client/user/register")
    Call<Result> verify(@Field("method") String method, @Field("code") String code);

    /**
     * executeLogout passes a JSON body built from an empty string.
     */
    @POST("auth/authentication/removeToken")
    Call<Result> logout(@Body RequestBody body);


    /**
     * A path with a leading slash resolves from the host root rather than below the base URL's
     * path, unlike the relative paths here.
     */
    @FormUrlEncoded
    @POST("/api-user/mobile/user/register")
    Call<Result<String>> registerByPhone(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("api-user/mobile/user/email_register")
    Call<Result<String>> registerByEmail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("api-user/mobile/user/email_get_verification")
    Call<Result> getEmailVerifyCode(@Field("email") String email);

    @FormUrlEncoded
    @POST("api-user/mobile/user/get_verification")
    Call<Result> getPhoneVerifyCode(@Field("phone") String phone, @Field("phoneArea") String phoneArea);

    /**
     * A GET with no parameters; it returns the user wrapped in Result.
     */
    @GET("/api-user/mobile/user/get_user")
    Call<Result<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("app/client/user/login")
    Call<UserAuthorizeData> loginByWX(
        @Field("method") String method,
        @Field("openid") String openid,
        @Field("nickname") String nickname,
        @Field("sex") int sex,
        @Field("headimgurl") String headImgUrl,
        @Field("wechat_token") String wechatToken);

    @POST("/admin/wxauth/buildRelation")
    Call<Result> buildRelation(@Body RequestBody body);

    /**
     * Shares its Java name with the form version above; the compiler picks between them by
     * argument type, Map or RequestBody.
     */
    @POST("/admin/customer/register")
    Call<UserAuthorizeData> registerByPhone(@Body RequestBody body);

    @POST("/admin/wxauth/app/buildRelationByOpenid")
    Call<Result> requestBindWx(@Body RequestBody body);

    @POST("/admin/aliauth/app/buildRelationByCode")
    Call<Result> requestBindAli(@Body RequestBody body);

    @POST("admin/smsCode/business/generateVerifyCode")
    Call<Result> generateVerifyCode(@Body RequestBody body);

    /**
     * Refresh token
     */
    @POST("/doRefreshToken")
    Call<UserAuthorizeData> refreshToken(@Body RequestBody body);
}

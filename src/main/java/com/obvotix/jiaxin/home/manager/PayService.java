package com.obvotix.jiaxin.home.manager;

import com.obvotix.jiaxin.home.data.CollectionResultWrapper;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 支付服务
 */
public interface PayService {

    /**
     * 扫码支付
     */
    @POST("/app/sweepCode/pay")
    @FormUrlEncoded
    Call<CollectionResultWrapper> scanPay(@Field("orderNo") String orderNo, @Field("exchangeNum") String conversionPoints, @Field("storeId") String storeId);
}

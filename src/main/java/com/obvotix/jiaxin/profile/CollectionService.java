/*
 * Retrofit endpoints for the user's favourites, in two groups: products and shop items, each with
 * list, add and delete calls. Product calls send all their data in the JSON request body. The
 * shop-item add and delete calls also pass the item id or favourite id as a query parameter. The
 * leading slashes make each path resolve from the host root of the base URL.
 */
package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.profile.data.GoodsCollectionInfoWrapper;
import com.obvotix.jiaxin.profile.data.ProductCollectionInfoWrapper;
import com.obvotix.jiaxin.request.Result;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CollectionService {

    @POST("/product/productFavorite/page")
    Call<ProductCollectionInfoWrapper> getProductFavorite(@Body RequestBody body);

    @POST("/product/productFavorite/add")
    Call<Result> addProductFavorite(@Body RequestBody body);

    @POST("/product/productFavorite/delete")
    Call<Result> deleteProductFavorite(@Body RequestBody body);

    @POST("/shop/itemFavorite/customer/list")
    Call<GoodsCollectionInfoWrapper> getGoodsFavorite(@Body RequestBody body);

    @POST("/shop/itemFavorite/customer/add")
    Call<Result> addGoodsFavorite(@Query("itemId") String itemId, @Body RequestBody body);

    @POST("/shop/itemFavorite/customer/del")
    Call<Result> deleteGoodsFavorite(@Query("id") String favId, @Body RequestBody body);

}

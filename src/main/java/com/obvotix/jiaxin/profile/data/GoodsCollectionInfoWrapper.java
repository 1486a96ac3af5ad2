/*
 * Response that adds to Result a page of GoodsCollectionInfo, which Gson reads from the JSON key
 * data into goodsPage.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.data.BasePage;
import com.obvotix.jiaxin.request.Result;

import lombok.Data;

@Data
public class GoodsCollectionInfoWrapper extends Result {
    @SerializedName("data")
    private BasePage<GoodsCollectionInfo> goodsPage;
}

/*
 * Result subtype whose "data" payload is a BasePage of ProductCollectionInfo entries.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.data.BasePage;
import com.obvotix.jiaxin.request.Result;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The generated equals and hashCode ignore fields inherited from Result.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ProductCollectionInfoWrapper extends Result {

    @SerializedName("data")
    private BasePage<ProductCollectionInfo> productPage;
}

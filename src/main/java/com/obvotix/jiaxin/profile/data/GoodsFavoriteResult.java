/*
 * Result subclass carrying one string, the favorite id, which Gson maps from the JSON key data.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

import lombok.Data;

@Data
public class GoodsFavoriteResult extends Result {
    @SerializedName("data")
    private String favoriteId;
}

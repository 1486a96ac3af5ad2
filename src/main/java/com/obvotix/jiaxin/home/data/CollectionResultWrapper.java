/*
 * Response envelope extending Result. The JSON member "data" is read into collectionResult, which
 * is exposed through Lombok getters and setters.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CollectionResultWrapper extends Result {
    @SerializedName("data")
    private CollectionResult collectionResult;
}

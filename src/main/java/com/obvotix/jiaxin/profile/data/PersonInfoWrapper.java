/*
 * Result subtype carrying a PersonInfo payload.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PersonInfoWrapper extends Result {

    /**
     * Gson reads this field from the JSON key "data".
     */
    @SerializedName("data")
    private PersonInfo personInfo;
}

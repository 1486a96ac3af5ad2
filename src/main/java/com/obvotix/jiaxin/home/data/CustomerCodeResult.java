/*
 * Result envelope whose JSON member "data" is a plain string, stored in qrCode.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

import lombok.Data;

@Data
public class CustomerCodeResult extends Result {
    @SerializedName("data")
    private String qrCode;
}

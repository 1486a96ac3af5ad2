package com.obvotix.jiaxin.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceTokenInfo implements Serializable {

	@SerializedName("at")
	private String accesstoken;
	@SerializedName("rt")
	private String refreshtoken;

}

/*
 * Upload response that maps the JSON data field onto filePath, alongside the fields inherited from
 * Result.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

import lombok.Data;

/**
 * 文件上传结果："data" 为服务器上的文件路径
 */
@Data
public class ImageUploadResult extends Result {
    @SerializedName("data")
    private String filePath;
}

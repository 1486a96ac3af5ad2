/*
 * Retrofit interface with a single multipart POST to /other/file/upload. Each map entry becomes a
 * named part, and the reply is parsed as an ImageUploadResult.
 */
package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.home.data.ImageUploadResult;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FileService {
    @POST("/other/file/upload")
    @Multipart
    Call<ImageUploadResult> uploadFile(@PartMap HashMap<String, RequestBody> imgs);

}

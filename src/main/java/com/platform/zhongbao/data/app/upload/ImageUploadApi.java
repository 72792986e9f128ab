/*
 * Declares a Retrofit multipart POST that sends a single file part and expects a BaseResponse that
 * wraps a list of ImageUploadBean results.
 */
package com.platform.zhongbao.data.app.upload;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.Call;

import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ImageUploadApi {


    @Multipart
    @POST("v1/tms/obs/uploadFile")
    Call<BaseResponse<List<ImageUploadBean>>> uploadFile(@Part MultipartBody.Part file);

}

package com.platform.zhongbao.data.app.upload;

import c.b.l;
import c.b.o;
import c.b.q;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ImageUploadApi {


    /**
     * Sends one file part per call, but the response still wraps a list of upload results.
     */
    @l
    @o(a = "v1/tms/obs/uploadFile")
    b_2<BaseResponse<List<ImageUploadBean>>> uploadFile(@q MultipartBody.Part file);

}

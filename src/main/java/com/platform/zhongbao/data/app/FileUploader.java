/*
 * Uploads one image file as a multipart request and reports its progress. uploadImage wraps the
 * file in a ProgressRequestBody whose listener logs each percentage and forwards it. It then
 * builds a part named files, creates the call with ServiceFactory's long timeout, binds it through
 * the inherited bindCall, and enqueues it so the result reaches the callback.
 */
package com.platform.zhongbao.data.app;

import retrofit2.Call;

import com.linxiao.framework.log.Logger;
import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;
import com.platform.zhongbao.data.app.upload.ImageUploadApi;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader extends CancellableCalls {

    private static FileUploader instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * listener must not be null: the wrapping listener calls it on every chunk written, so a null
     * one throws in the middle of the upload.
     */
    public void uploadImage(ApiCallback<BaseResponse<List<ImageUploadBean>>> callback, File file, final ProgressListener listener) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody body = new ProgressRequestBody(fileBody, new ProgressListener() {
            @Override
            public void onProgress(long progress) {
                Logger.log("上传进度", progress + "");
                listener.onProgress(progress);
            }
        });
        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
        Call<BaseResponse<List<ImageUploadBean>>> call = ServiceFactory.createWithLongTimeout(ImageUploadApi.class).uploadFile(part);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

}

/*
 * Runs face liveness capture on top of the face SDK's FaceLivenessActivity, then checks the
 * captured face against an ID card photo and submits a real-name verification. On start it uploads
 * the ID card image named in the intent and requests the camera permission. When liveness
 * succeeds, each captured base64 image is written to a file and uploaded. Once three face images
 * are uploaded, matchFace compares one of them with the ID card URL, and a passing match leads to
 * submitRealName and then to the real-name info screen. Every outcome is reported through
 * setResult, using RealNameSubmitActivity.faceRequestCode as the result code and check_status 1 or
 * 2. onDestroy cancels all network calls.
 */
package com.platform.zhongbao.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.net.CancellableCalls;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountRealBean;
import com.platform.zhongbao.data.account.request.MatchRequest;
import com.platform.zhongbao.data.app.FileUploader;
import com.platform.zhongbao.data.app.ProgressListener;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    private String idCardImage;// 获取的身份证图途径
    private String idCardName; // 获取身份证名字
    private String idCardNumber;// 获取身份证编号
    /**
     * Filled in asynchronously by the type-0 upload; submitRealName will not proceed while it is
     * still empty.
     */
    private String idCardImageUrl; // 身份正面图片url

    /**
     * Each request issuer is stored here so onDestroy can cancel its in-flight calls, and the same
     * singleton may be added several times.
     */
    private List<CancellableCalls> calls; // 上传文件的引用
    /**
     * Holds the visit URLs of uploaded face images in the order their uploads succeed. matchFace
     * and submitRealName both read index 1, so at least two entries must be present by then.
     */
    List<String> imageUrls = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calls = new ArrayList<>();
        readIntentExtras();
        // Request code 99 is also the code onRequestPermissionsResult uses when it asks again.
        requestCameraPermission(99, Manifest.permission.CAMERA);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            idCardImage = intent.getStringExtra("idCardImage");
            idCardName = intent.getStringExtra("idCardName");
            idCardNumber = intent.getStringExtra("idCardNumber");
        }
        // The ID card upload starts outside the null check, so the launching intent must supply
        // idCardImage. Type 0 stores the returned URL in idCardImageUrl.
        uploadImage(new File(idCardImage), 0);
    }

    /**
     * 活体检测完成回调
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
            HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // mIsCompletion comes from the parent activity; the uploads start only on OK with that
        // flag set.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showLivenessMessage("活体检测", "检测成功:" + message);
            uploadBase64Images(base64ImageMap);
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            showLivenessMessage("活体检测", "采集超时");
            //超时
            Intent i = new Intent();
            i.putExtra("check_status", 1);
            setResult(RealNameSubmitActivity.faceRequestCode, i);
        }
    }

    /**
     * 提示信息
     * @param title 标题
     * @param message 内容
     */
    private void showLivenessMessage(String title, String message) {
        Logger.log("", message);
        ToastUtils2.show(this, message);
    }

    private void uploadImage(File file, int type) {
        ApiCallback<BaseResponse<List<ImageUploadBean>>> handler =
                new ApiCallback<BaseResponse<List<ImageUploadBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ImageUploadBean>> response) {
                        // A null data payload counts as a failed upload and only shows a toast, so
                        // imageUrls does not grow.
                        if (response.getData() != null) {
                            if (type == 0) {
                                idCardImageUrl = response.getData().get(0).getVisitUrl();
                            } else if (type == 1) {
                                imageUrls.add(response.getData().get(0).getVisitUrl());
                                // Each type-1 success appends one URL, and from the third success
                                // onward matchFace is called. If fewer than three uploads succeed,
                                // no match is attempted.
                                if (imageUrls.size() >= 3) {
                                    matchFace(); // 完成三张图片上传去进行比对
                                }
                            }
                        } else {
                            ToastUtils2.show(FaceLivenessExpActivity.this, "上传图片失败");
                        }
                    }

                    @Override
                    public void onTimeout() {

                    }
                };


        FileUploader.getInstance().uploadImage(handler, file,
                new ProgressListener() {
                    @Override
                    public void onProgress(long progress) {
                    }
                });
        // The uploader singleton itself is registered for cancellation, rather than this single
        // call.
        calls.add(FileUploader.getInstance());
    }


    public void matchFace() {
        ApiCallback<BaseResponse> handler =
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A code of 0 leads to submitRealName. Two specific codes show the message
                        // and move to the account real-name screen with check_status 2. Any other
                        // code shows the message and sets check_status 1 while the screen stays
                        // open.
                        if (null != response) {
                            Logger.log("", response.getCode() + "");
                            // 0 成功
                            if (response.getCode() == 0) {
                                submitRealName();
                            } else if (response.getCode() == 222350 || response.getCode() == 222355) {
                                ToastUtils2.show(FaceLivenessExpActivity.this, response.getMessage());
                                navigateToAccountRealName();
                            } else {
                                ToastUtils2.show(FaceLivenessExpActivity.this, response.getMessage());
                                Intent i = new Intent();
                                i.putExtra("check_status", 1);
                                setResult(RealNameSubmitActivity.faceRequestCode, i);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        // A transport or server error reports check_status 1 and closes the
                        // screen.
                        super.onError(e, errorMsg);
                        Intent i = new Intent();
                        i.putExtra("check_status", 1);
                        setResult(RealNameSubmitActivity.faceRequestCode, i);
                        finish();
                    }

                    @Override
                    public void onTimeout() {

                    }
                };


        // 匹配身份证样片和生物特征照

        MatchRequest matchRequest = new MatchRequest();
        matchRequest.setBiologicalPic(imageUrls.get(1)); // 生物特征图
        matchRequest.setImgUrlPos(idCardImageUrl);

        AccountRepository.getInstance().matchAccount(matchRequest, handler);
        // The repository singleton is registered for cancellation in the same way as the uploader.
        calls.add(AccountRepository.getInstance());
    }

    /**
     * 上传base64格式的图片
     */
    public void uploadBase64Images(HashMap<String, String> base64ImageMap) {
        // Each map value is decoded, saved to a file through UriUtils and uploaded as type 1; the
        // keys are not used. HashMap order decides only the order in which uploads start, not the
        // index at which each URL lands.
        for (Map.Entry<String, String> entry : base64ImageMap.entrySet()) {
            String base64 = entry.getValue();
            Bitmap bitmap = base64ToBitmap(base64);
            File file = UriUtils.saveBitmap(this, bitmap);
            uploadImage(file, 1);
        }
    }

    /**
     * 根据三要素验证身份证信息
     */
    private void submitRealName() {
        // verifyRealName needs the ID card front URL. If that upload has not returned yet, the
        // user is asked to wait and no request is sent.
        if (TextUtils.isEmpty(idCardImageUrl)) {
            ToastUtils2.show(this, "身份证正在上传，请稍等");
            return;
        }
        // A previously stored realId, or an empty string, is sent with the request, and a
        // successful response's id then overwrites it.
        String realId = SharedPrefs.getInstance().getString("realId", "");
        ApiCallback<BaseResponse<AccountRealBean>> handler =
                new ApiCallback<BaseResponse<AccountRealBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AccountRealBean> response) {
                        // A success without data neither stores an id nor navigates, which leaves
                        // the screen open.
                        if (null != response.getData()) {
                            SharedPrefs.getInstance().putString("realId", response.getData().getId());
                            navigateToRealNameInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        super.onError(e, errorMsg);
                        Intent i = new Intent();
                        i.putExtra("check_status", 1);
                        setResult(RealNameSubmitActivity.faceRequestCode, i);
                        finish();
                    }

                    @Override
                    public void onTimeout() {

                    }
                };
        // Two empty strings fill positional parameters. The face image sent is the same index-1
        // URL that matchFace used.
        AccountRepository.getInstance().verifyRealName(handler, idCardName
                , idCardNumber, idCardImageUrl, "", "", realId, imageUrls.get(1));
        calls.add(AccountRepository.getInstance());
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 已实名信息页面
     */
    private void navigateToRealNameInfo() {
        // check_status 2 is set before RealNameInfoActivity starts, so the caller receives it when
        // this activity finishes.
        Intent i = new Intent();
        i.putExtra("check_status", 2);
        setResult(RealNameSubmitActivity.faceRequestCode, i);

        Intent intent = new Intent(this, RealNameInfoActivity.class);
        intent.putExtra("certifiedNumber", idCardNumber);
        intent.putExtra("certifiedName", idCardName);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing RealNameInfoActivity in
        // the task instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 匹配不通过，进入账户实名页面
     */
    public void navigateToAccountRealName() {
        Intent i = new Intent();
        i.putExtra("check_status", 2);
        setResult(RealNameSubmitActivity.faceRequestCode, i);

        startActivity(new Intent(this, AccountRealNameActivity.class));
        finish();
    }


    /**
     * 权限申请，必须的权限
     */
    public void requestCameraPermission(int requestCode, String permission) {
        // A null or empty permission is ignored. Below Android 6.0 permissions are granted at
        // install time, so nothing is requested there.
        if (permission != null && permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale answer is thrown away, and the request is made either way.
                        shouldShowRequestPermissionRationale(permission);
                        String[] perArr = new String[1];
                        perArr[0] = permission;
                        requestPermissions(perArr, requestCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result = false;
        // The result is true if any listed permission was granted. An empty result array, as when
        // the request is interrupted, counts as a denial.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        // A denial asks again, unless the user chose not to be asked again: the system would then
        // deny at once, without end.
        if (!result && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestCameraPermission(99, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null entries are skipped, and each registered issuer cancels all of its calls, so a
        // singleton added several times is cancelled several times.
        for (CancellableCalls call : calls) {
            if (call == null) continue;
            call.cancelAllCalls();
        }
    }
}

/*
 * Collects a name, an ID card number and three ID photos (front, reverse, hand-held), then submits
 * them for real-name verification. Tapping a photo view stores a request code and, once
 * read-storage permission is held, opens the gallery. onActivityResult puts the picked Uri in its
 * slot, clears that slot's file and URL, and starts compressImage, which passes the compressed
 * file to uploadImage. The parallel arrays imageUris, imageFiles and imageUrls share one slot
 * index across these steps. The toolbar's right button runs submitIfReady, and each finished
 * upload retries the submission while submitPending is set, so the request goes out only once all
 * three slots have a file and a URL.
 */
package com.platform.zhongbao.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountRealBean;
import com.platform.zhongbao.data.app.FileUploader;
import com.platform.zhongbao.data.app.ProgressListener;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;
import com.platform.zhongbao.net.javabean.PreviewInfo;
import com.platform.zhongbao.utils.AppExecutors;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.utils.image.ImageCompressor;
import com.platform.zhongbao.widget.InfoInputView;
import com.platform.zhongbao.widget.ProgressImageView;
import com.platform.zhongbao.widget.ToolbarView;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AccountRealNameActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tool_bar)
    ToolbarView mToolbar;
    @BindView(R.id.info_cert_name)
    InfoInputView mInfoCertName;
    @BindView(R.id.info_cert_card)
    InfoInputView mInfoCertCard;
    @BindView(R.id.view_cert_front)
    ProgressImageView mImgCertFront;
    @BindView(R.id.view_cert_reverse)
    ProgressImageView mImgCertReverse;
    @BindView(R.id.view_cert_hand)
    ProgressImageView mImgCertHand;
    @BindView(R.id.real_fail_reason)
    TextView failReasonView;

    /**
     * Holds the request code chosen in onViewClicked, because selectImage takes no arguments.
     * EasyPermissions may also call selectImage again after a grant, and it still needs to know
     * which slot to fill.
     */
    private int pendingRequestCode;
    /**
     * Slot arrays share one index: 0 front, 1 reverse, 2 hand. This one holds the picked content
     * Uri, and submitIfReady checks only this array for missing photos.
     */
    private Uri[] imageUris = new Uri[3];
    /**
     * Filled by uploadImage with the first returned visit URL. It is reset to null whenever its
     * slot gets a new pick.
     */
    private String[] imageUrls = new String[3];
    /**
     * Compressed copy of each slot's image. It stays null until compression of the slot's current
     * Uri finishes, and allImageFilesReady relies on that.
     */
    private File[] imageFiles = new File[3];

    /**
     * Sample images are added in slot order, so preview index 0, 1 and 2 in onViewClicked matches
     * front, reverse and hand.
     */
    private List<PreviewInfo> previewList = new ArrayList<>();
    /**
     * Set only after submitIfReady passes its checks and never cleared here. Every later upload
     * callback therefore retries submitRealName.
     */
    private boolean submitPending;
    private String failReason;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_real_name_activity);
        ButterKnife.bind(this);
        setupToolbar();
        loadFailReason();
        previewList.add(new PreviewInfo(ToastUtils2.getResourceUri(this, R.drawable.sample_real_front).toString()));
        previewList.add(new PreviewInfo(ToastUtils2.getResourceUri(this, R.drawable.sample_real_reverse).toString()));
        previewList.add(new PreviewInfo(ToastUtils2.getResourceUri(this, R.drawable.sample_real_hand).toString()));

    }

    private void setupToolbar() {
        mToolbar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                submitIfReady();
            }
        });
    }

    /**
     * Reads the "fail_reason" extra. The label is shown only when that extra is non-empty;
     * otherwise it keeps its layout visibility. Any exception is logged, so the screen still
     * opens.
     */
    public void loadFailReason() {
        try {
            Intent intent = getIntent();
            failReason = intent.getStringExtra("fail_reason");
            if (!TextUtils.isEmpty(failReason)) {
                failReasonView.setVisibility(View.VISIBLE);
                failReasonView.setText("失败原因：" + failReason);
            }
        } catch (Exception e) {
            Logger.error("AccountRealNameActivity", e);
        }
    }

    private void pickImage(int requestCode) {
        Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickImageIntent.setType("image/*");
        if (pickImageIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickImageIntent, requestCode);
        } else {
            ToastUtils.showToast(this, "没有图库文件");
        }
    }

    @OnClick({R.id.view_cert_front, R.id.view_cert_reverse, R.id.view_cert_hand, R.id.tv_cert_front, R.id.tv_cert_reverse, R.id.tv_cert_hand})
    public void onViewClicked(View view) {
        // Photo views map to request codes 127, 128 and 129, which onActivityResult turns into
        // slots 0, 1 and 2. The text views open the sample preview at the matching index.
        switch (view.getId()) {
            case R.id.view_cert_front:
                pendingRequestCode = 127;
                selectImage();
                break;
            case R.id.view_cert_reverse:
                pendingRequestCode = 128;
                selectImage();
                break;
            case R.id.view_cert_hand:
                pendingRequestCode = 129;
                selectImage();
                break;
            case R.id.tv_cert_front:
                GPreviewBuilder.from(this)
                        .setData(previewList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
            case R.id.tv_cert_reverse:
                GPreviewBuilder.from(this)
                        .setData(previewList)
                        .setCurrentIndex(1)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
            case R.id.tv_cert_hand:
                GPreviewBuilder.from(this)
                        .setData(previewList)
                        .setCurrentIndex(2)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
        }
    }

    /**
     * The 1234 here matches the request code passed to requestPermissions below. After the user
     * grants, EasyPermissions calls this method again, and it then opens the gallery with the
     * stored pendingRequestCode.
     */
    @AfterPermissionGranted(1234)
    public void selectImage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickImage(pendingRequestCode);
        } else {
            EasyPermissions.requestPermissions(this,
                    "我们需要获取存储空间，用于上传身份信息，否则，您将无法正常进行实名认证",
                    1234, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial can only be undone in system settings. Any other denial tells why the
        // gallery stays closed, and the next tap on a photo asks again through selectImage.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("获取存储空间")
                    .setRationale("我们需要获取存储空间，用于上传身份信息，否则，您将无法正常进行实名认证")
                    .build().show();
        } else {
            ToastUtils.showToast(this, "我们需要获取存储空间，用于上传身份信息，否则，您将无法正常进行实名认证");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method. Without it, none of them
        // would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Uploads the compressed file in slot index (0 front, 1 reverse, 2 hand). The slot's URL is
     * only filled on success, so a failed or empty upload keeps the submission waiting; an upload
     * whose file the slot no longer holds leaves the URL alone.
     */
    private void uploadImage(final int index) {
        // The file is captured now so the callback can compare it by reference with whatever the
        // slot holds when the response arrives.
        final File file = imageFiles[index];
        FileUploader.getInstance().uploadImage(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleUploadResponse((BaseResponse<List<ImageUploadBean>>) obj);
            }

            private void handleUploadResponse(BaseResponse<List<ImageUploadBean>> response) {
                List<ImageUploadBean> uploadBeans = response.getData();
                // Example: the front upload is in flight and the user picks a new front photo.
                // onActivityResult nulls imageFiles[0], so file != imageFiles[0], and the old URL
                // is dropped.
                if (uploadBeans != null && uploadBeans.size() > 0 && file == imageFiles[index]) {
                    imageUrls[index] = uploadBeans.get(0).getVisitUrl();
                }
                // The retry runs even when no URL was stored. submitRealName returns early while
                // any slot still lacks a file or URL.
                if (submitPending) {
                    submitIfReady();
                }
            }

            @Override
            public void onError(Throwable throwable, String originalMsg) {
                // Only the slot's progress is reset. imageUrls[index] stays null, so submission
                // keeps waiting until that slot is picked again.
                if (index == 0) {
                    mImgCertFront.setProgress(0);
                } else if (index == 1) {
                    mImgCertReverse.setProgress(0);
                } else if (index == 2) {
                    mImgCertHand.setProgress(0);
                }
            }

            @Override
            public void onTimeout() {

            }
        }, file, new ProgressListener() {
            @Override
            public void onProgress(long progress) {
                // Progress values are routed to the view of the slot being uploaded.
                if (index == 0) {
                    mImgCertFront.setProgress(progress);
                } else if (index == 1) {
                    mImgCertReverse.setProgress(progress);
                } else if (index == 2) {
                    mImgCertHand.setProgress(progress);
                }
            }
        });

        addDataManager(FileUploader.getInstance());
    }

    private void submitIfReady() {
        // Checks run in order: name, card number, then front, reverse and hand photos. The first
        // missing item shows its toast and returns before submitPending is set.
        if (TextUtils.isEmpty(mInfoCertName.getContent())) {
            ToastUtils.showToast(this, "请输入用户姓名");
            return;
        }
        if (TextUtils.isEmpty(mInfoCertCard.getContent())) {
            ToastUtils.showToast(this, "请输入身份证号码");
            return;
        }

        if (imageUris[0] == null) {
            ToastUtils.showToast(this, "请选择身份证正面照");
            return;
        }

        if (imageUris[1] == null) {
            ToastUtils.showToast(this, "请选择身份证反面照");
            return;
        }

        if (imageUris[2] == null) {
            ToastUtils.showToast(this, "请选择身份证手持照");
            return;
        }
        // From here the submission may finish later, from an upload callback, not from this call.
        submitPending = true;
        submitRealName();
    }

    private void submitRealName() {
        // Both checks return without a message. While compression or uploads are still running,
        // the request is sent later from handleUploadResponse.
        if (!allImageFilesReady()) {
            return;
        }

        if (!allImageUrlsReady()) {
            return;
        }
        // Empty when no id was saved yet. A successful submit stores the returned bean id under
        // "realId", and later submissions send it.
        String accountId = SharedPrefs.getInstance().getString("realId", "");
        AccountRepository.getInstance().updateRealName(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSubmitResponse((BaseResponse<AccountRealBean>) obj);
            }

            private void handleSubmitResponse(BaseResponse<AccountRealBean> response) {
                ToastUtils.showToast(AccountRealNameActivity.this, "提交成功");
                if (response.getData() != null) {
                    AccountRealBean bean = response.getData();
                    SharedPrefs.getInstance().putString("realId", bean.getId());
                }
                // Sets result code 125 for the calling screen and closes this one. The server data
                // only affects the stored "realId".
                setResult(125);
                AccountRealNameActivity.this.finish();
            }

            @Override
            public void onTimeout() {

            }
        }, mInfoCertName.getContent(), mInfoCertCard.getContent(), imageUrls[0], imageUrls[1], imageUrls[2], accountId, "");

        addDataManager(AccountRepository.getInstance());

    }

    /**
     * A null or empty URL counts as not ready. For example, a slot whose upload failed stays null.
     */
    private boolean allImageUrlsReady() {
        for (String url : imageUrls) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
        }
        return true;
    }


    /**
     * A slot is null here when compression has not finished, failed, or was reset by a new pick.
     */
    private boolean allImageFilesReady() {
        for (File file : imageFiles) {
            if (file == null) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves every slot unchanged.
        if (data == null || data.getData() == null) {
            return;
        }
        switch (requestCode) {
            case 127: //身份证正面
                imageUris[0] = data.getData();
                // Clearing the old file and URL makes the identity checks in compressImage and
                // uploadImage ignore results for the previous image. It also makes submission wait
                // for the new one.
                imageFiles[0] = null;
                imageUrls[0] = null;
                mImgCertFront.setImageURI(imageUris[0]);
                compressImage(0);
                break;
            case 128: //身份证反面
                imageUris[1] = data.getData();
                imageFiles[1] = null;
                imageUrls[1] = null;
                mImgCertReverse.setImageURI(imageUris[1]);
                compressImage(1);
                break;
            case 129: //手持身份证
                imageUris[2] = data.getData();
                imageFiles[2] = null;
                imageUrls[2] = null;
                mImgCertHand.setImageURI(imageUris[2]);
                compressImage(2);
                break;
        }
    }

    private void compressImage(final int imageIndex) {

        // Compression runs on the disk executor; once the file exists, the main thread stores it
        // and starts uploadImage, unless the slot was picked again meanwhile.
        final Uri uri = imageUris[imageIndex];
        AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageCompressor imageCompressor = new ImageCompressor(AccountRealNameActivity.this);
                    // Compression works on a file path resolved from the Uri. On IOException the
                    // trace is only printed, imageFiles stays null, and the submission cannot
                    // proceed for that slot.
                    final File compressedImageFile = imageCompressor.compress(new File(UriUtils.getPath(AccountRealNameActivity.this, uri)));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Uri is compared by reference. Example: the user picks photo A,
                            // then photo B for slot 1 before A finishes compressing. When A's
                            // result arrives, uri is A but imageUris[1] is B, so A's file is
                            // neither stored nor uploaded.
                            if (uri == imageUris[imageIndex]) {
                                imageFiles[imageIndex] = compressedImageFile;
                                uploadImage(imageIndex);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}

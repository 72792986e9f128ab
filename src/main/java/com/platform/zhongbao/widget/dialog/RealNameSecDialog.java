/*
 * Offers three actions for getting an ID card image: scanning the card front with a camera screen,
 * picking a picture from the gallery, or cancelling. initView wires each button behind the shared
 * ClickThrottle 500 ms stamp and FastClickChecker. The camera screen writes to the file from
 * UriUtils.getOutputFile and returns under request 1101. The gallery route first checks the
 * storage read permission through EasyPermissions and returns under request 1102. onActivityResult
 * turns either result into a file path, shows the shared LoadingDialog and hands the path to the
 * ImageSelectListener, leaving the spinner showing on success.
 */
package com.platform.zhongbao.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.linxiao.framework.dialog.BaseDialogFragment;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.widget.dialog.listener.ImageSelectListener;
import com.platform.zhongbao.widget.materialloadingprogressbar.LoadingDialog;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RealNameSecDialog extends BaseDialogFragment {

    /**
     * Receives the chosen image path; if it is null when a result arrives, an error toast is shown
     * instead.
     */
    ImageSelectListener callback;
    /**
     * Captured in initView and used for the spinner, toasts and URI resolution in
     * onActivityResult.
     */
    Activity activity;
    /**
     * Request code for the gallery picker; the gallery button sets it to 1102 before selectImage,
     * and it stays 0 if selectImage runs before any such click.
     */
    int pendingRequestCode;
    private boolean qualityControlled = false;//是否开启本地质量控制

    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.real_name_sec_dialog_layout;
    }


    @Override
    protected void initView(Dialog dialog, View view) {
        // Captured once here, so results that arrive later still have an Activity for the spinner
        // and toasts.
        activity = getActivity();
        this.dialog = dialog;
        view.findViewById(R.id.scanning_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignore clicks that follow the previous one within 500 ms
                if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(ClickThrottle.aspectOf())) < 500) {
                    return;
                }
                ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(ClickThrottle.aspectOf()) || !FastClickChecker.isFastClick()) {
                    // The camera route uses its own fixed request code in openCamera and leaves
                    // pendingRequestCode untouched.
                    openCamera();
                    ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), false);
                }
            }
        });
        view.findViewById(R.id.photo_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(ClickThrottle.aspectOf())) < 500) {
                    return;
                }
                ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(ClickThrottle.aspectOf()) || !FastClickChecker.isFastClick()) {
                    // request code for picking the card photo from the gallery
                    pendingRequestCode = 1102;
                    selectImage();
                    ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), false);
                }
            }
        });
        view.findViewById(R.id.cannel_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(ClickThrottle.aspectOf())) < 500) {
                    return;
                }
                ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(ClickThrottle.aspectOf()) || !FastClickChecker.isFastClick()) {
                    // This is initView's dialog parameter, which shadows the field of the same
                    // name.
                    dialog.dismiss();
                    ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), false);
                }
            }
        });
    }

    public void setCallback(ImageSelectListener callback) {
        this.callback = callback;
    }

    public void openCamera() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        // The camera screen saves into this file, and onActivityResult reads the same path back
        // for request 1101, so both calls must resolve to the same file.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, UriUtils.getOutputFile(getContext()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        // request code for the camera scan of the card front
        startActivityForResult(intent, 1101);
    }


    /**
     * The annotation marks this method for EasyPermissions to run again once request 1234 is
     * granted; it then takes the first branch and opens the picker.
     */
    @AfterPermissionGranted(1234)
    public void selectImage() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            startImagePicker(pendingRequestCode);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "我们需要获取存储空间，用于上传身份信息，否则，您将无法正常进行实名认证", 1234, perms);
        }
    }

    private void startImagePicker(int requestCode) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");

        // resolveActivity gives null when no app handles the intent; starting it anyway would
        // throw ActivityNotFoundException, so a toast is shown instead.
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(i, requestCode);
        } else {
            ToastUtils.showToast(getActivity(), "没有图库文件");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("", "onActivityResult requestCode = " + requestCode);

        // A null Intent skips both branches, so a cancelled pick, or a camera screen that returns
        // no Intent, gives no spinner and no callback.
        if (data != null) {
            if (requestCode == 1102 && resultCode == Activity.RESULT_OK && data.getData() != null) {
                Logger.log("", "REQUEST_CODE_PHOTO_CARD");
                // The spinner is shown before the path is resolved; on success it stays up and
                // only the error branch closes it.
                LoadingDialog.getInstance().show(activity);
                String path = uriToPath(data.getData());
                // If the URI resolves to an empty path, or no listener is set, the spinner goes, a
                // toast is shown and the callback is not called.
                if (callback != null && !TextUtils.isEmpty(path)) {
                    callback.onImageSelected(path);
                } else {
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils2.show(activity, "解析地址错误");
                }
            }
            // The camera result reads the fixed output file path rather than anything in data;
            // data only has to be non-null to get here.
            if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
                Logger.log("", "REQUEST_CODE_BAIDU_CARD");
                LoadingDialog.getInstance().show(activity);
                String path = UriUtils.getOutputFile(getContext()).getAbsolutePath();
                if (callback != null && !TextUtils.isEmpty(path)) {
                    callback.onImageSelected(path);
                } else {
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils2.show(activity, "解析地址错误");
                }
            }
        }
    }

    public void setQualityControlled(boolean qualityControlled) {
        this.qualityControlled = qualityControlled;
    }

    /**
     * Resolves through UriUtils with the Activity captured in initView as its context.
     */
    private String uriToPath(Uri uri) {
        return UriUtils.getPath(activity, uri);
    }


    @Override
    public void onDestroy() {
        Logger.log("", "释放本地质量控制模型");
        super.onDestroy();
    }
}

/*
 * Runs the ID-card step of real-name checking. A tap on the upload image, filtered by a 500 ms
 * click throttle, opens RealNameSecDialog. The image path the dialog returns goes to the OCR SDK
 * as the front side of an ID card. On a result, the name, ID number and image path are passed to
 * RealNameSubmitActivity and this activity finishes. On an error, a toast asks the user to pick
 * the card again. onCreate also initialises the camera helper, and onDestroy releases it.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.RealNameSecDialog;
import com.platform.zhongbao.widget.dialog.listener.ImageSelectListener;
import com.platform.zhongbao.widget.materialloadingprogressbar.LoadingDialog;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RealNameBaiduActivity extends BaseActivity {
    @BindView(R.id.real_name_upload)
    ImageView realNameUpload;

    @BindView(R.id.toolbar_title)
    ToolbarView toolbarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_baidu_layout);
        ButterKnife.bind(this);
        setupViews();
        // Initialises the camera helper with the OCR license. Failures are only logged, and the
        // screen stays usable.
        initOcrCamera();
    }

    public void setupViews() {
        toolbarView.setOnClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        realNameUpload.setImageResource(R.drawable.real_name_img);
        realNameUpload.setOnClickListener(new UploadClickListener(this));
    }

    /**
     * 以license文件方式初始化
     */
    public void initOcrCamera() {
        // Error codes 10, 11 and 12 get fixed messages, and any other code is logged as its
        // number.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Logger.log("初始化本地质量控制模型", msg);
                    }
                });
    }

    /**
     * Package-private so IdCardImageSelectListener can call it. Builds the request from the file
     * at imagePath with the given side, direction detection on and quality 20. The outcome arrives
     * in the listener below.
     */
    final void recognizeIdCard(String side, String imagePath) {
        Logger.log("", "recIDCard");
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(imagePath));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Errors dismiss the shared LoadingDialog directly, and non-null results dismiss it
        // through openSubmitPage. A null result dismisses nothing and opens nothing.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                handleResult(result);
            }

            public void handleResult(IDCardResult result) {
                if (result != null) {
                    Logger.log("recIDCard", result.toString());
                    // Passes on the words of the result's name field and ID-number field.
                    openSubmitPage(imagePath, result.getName().getWords(), result.getIdNumber().getWords());
                }
            }

            @Override
            public void onError(OCRError error) {
                Logger.log("recIDCard", error.getMessage());
                LoadingDialog.getInstance().dismiss();
                // Shows the SDK's message followed by a prompt to choose the ID card again.
                ToastUtils2.show(RealNameBaiduActivity.this, error.getMessage()+",请重新选择身份证");
            }
        });
    }

    //拉起身份证提交信息界面
    private void openSubmitPage(String imagePath, String cardName, String idCardNumber) {
        // Closes the loading dialog, then starts RealNameSubmitActivity with the card number, name
        // and image path. FLAG_ACTIVITY_CLEAR_TOP brings an existing RealNameSubmitActivity in the
        // task to the front and closes the activities above it.
        LoadingDialog.getInstance().dismiss();
        Intent intent = new Intent(this, RealNameSubmitActivity.class);
        intent.putExtra("idCardNumber",idCardNumber);
        intent.putExtra("idCardName",cardName);
        intent.putExtra("idCardImage",imagePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishes this screen, so going back from the submit page does not return here.
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases the camera helper set up by initOcrCamera before the base class tears down.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    /**
     * Listener for the upload image. Its onClick goes through the same ClickThrottle check as the
     * preview back button and, when allowed, shows the image chooser.
     */
    static class UploadClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart staticPart = null;
        final RealNameBaiduActivity activity;

        static {
            initStaticPart();
        }

        // 织入的onClick连接点
        private static void initStaticPart() {
            Factory factory = new Factory("RealNameBaiduActivity.java", UploadClickListener.class);
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.RealNameBaiduActivity$2", "android.view.View", "v",
                            "", "void"), 70);
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            guardedClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 500ms内的重复点击被忽略
        private static final void guardedClick(final UploadClickListener listener, final View view, final JoinPoint joinPoint, final ClickThrottle aspectOf, final ProceedingJoinPoint proceedingJoinPoint) {
            // A tap within 500 ms of the last recorded click does nothing. Otherwise the time is
            // stored, the dialog opens if the pass-through flag is set or FastClickChecker reports
            // no fast click, and the flag is then cleared. Example: taps at 0 ms and 400 ms open
            // one dialog.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) >= 500L) {
                ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(aspectOf)) {
                    showSecondDialog(listener, view, proceedingJoinPoint);
                    ClickThrottle.setPassThrough(aspectOf, false);
                    return;
                }
                if (!FastClickChecker.isFastClick()) {
                    showSecondDialog(listener, view, proceedingJoinPoint);
                    ClickThrottle.setPassThrough(aspectOf, false);
                    return;
                }
            }
        }

        /**
         * Each allowed tap creates a new RealNameSecDialog and shows it in the activity's fragment
         * manager under the tag RealNameSecDialog.
         */
        private static final void showSecondDialog(final UploadClickListener listener, final View view, final JoinPoint joinPoint) {
            final RealNameSecDialog secDialog = new RealNameSecDialog();
            secDialog.setCallback(new IdCardImageSelectListener(listener, secDialog));
            secDialog.show(listener.activity.getSupportFragmentManager(), "RealNameSecDialog");
        }

        UploadClickListener(RealNameBaiduActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Passes the image chosen in the dialog back to the activity through the upload listener's
     * activity field.
     */
    static class IdCardImageSelectListener implements ImageSelectListener {
        final UploadClickListener outer;
        final RealNameSecDialog dialog;

        IdCardImageSelectListener(UploadClickListener outer, RealNameSecDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onImageSelected(String imagePath) {
            // Dismisses the dialog before recognition starts. The chosen image is always sent as
            // the card's front side.
            this.dialog.dismiss();
            this.outer.activity.recognizeIdCard("front", imagePath);
        }
    }
}

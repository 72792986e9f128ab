/*
 * Confirms a user's identity-card name and number before a face liveness check. The screen is
 * filled from the image path, name and number passed in the launching intent. Tapping the card
 * image lets the user pick a new image, which is sent to the OCR SDK; the front-side name and
 * number it returns are written back into the fields. Two flags, updated by text watchers, keep
 * the start button enabled only while both fields hold text. Starting the check validates the
 * number, applies the face SDK settings and launches the liveness screen, whose reply either
 * relabels the button or closes this screen.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.AvoidDoubleClick;
import com.platform.zhongbao.config.ApiConfig;
import com.platform.zhongbao.utils.IdCardValidator;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.RealNameSecDialog;
import com.platform.zhongbao.widget.dialog.listener.ImageSelectListener;
import com.platform.zhongbao.widget.materialloadingprogressbar.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealNameSubmitActivity extends BaseActivity {
	@BindView(R.id.real_name_upload)
	ImageView imageView;
	@BindView(R.id.real_name_upload_again)
	ImageView imageViewAgain;
	@BindView(R.id.id_card_name)
	EditText idName;
	@BindView(R.id.id_card_number)
	EditText idNumber;
	@BindView(R.id.begin_check_face)
	Button checkFaceButton;
	@BindView(R.id.toolbar_title)
	ToolbarView toolbarView;
	/**
	 * Both flags start true and are cleared in setupViews only when the matching intent extra is
	 * empty. After that the text watchers own them, and updateSubmitButton reads them.
	 */
	boolean nameFilled = true;
	boolean numberFilled = true;

	private String idCardName;
	private String idCardNumber;
	private String idCardImagePath;

	/**
	 * Static, so every instance shares one list. initFaceSdk rebuilds it as eye then mouth, and
	 * configureFaceConfig copies it into the SDK config.
	 */
	public static List<LivenessTypeEnum> livenessTypes = new ArrayList<LivenessTypeEnum>();
	public static boolean livenessRandom = false;
	/**
	 * Request code that onActivityResult matches to recognise the liveness screen's reply.
	 */
	public static int faceRequestCode = 1301;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Binding must come before setupViews, which reads the bound views. The face SDK and the
		// card camera helper are then set up once per creation.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_name_submit_layout);
		ButterKnife.bind(this);
		setupViews();
		initFaceSdk();
		initCameraHelper();
	}

	public void initFaceSdk() {

		// Cleared first so that a repeated creation does not append duplicate actions to the
		// shared static list.
		livenessTypes.clear();
		livenessTypes.add(LivenessTypeEnum.Eye);
		livenessTypes.add(LivenessTypeEnum.Mouth);

		// 应用上下文
		// 申请License取得的APPID
		// assets目录下License文件名
		FaceSDKManager.getInstance().initialize(this, ApiConfig.getLicenseId(this), "api.license");
	}

	/**
	 * Copies the liveness actions and the quality thresholds into the SDK's current config and
	 * writes it back. startNextActivity calls it right before launching the liveness screen, so
	 * these values are in force for that check.
	 */
	private void configureFaceConfig() {
		FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

		config.setLivenessTypeList(livenessTypes);
		config.setLivenessRandom(livenessRandom);

		config.setBlurnessValue(0.5f);
		config.setBrightnessValue(40f);
		config.setCropFaceValue(400);
		config.setHeadPitchValue(10);
		config.setHeadRollValue(10);
		config.setHeadYawValue(10);
		config.setMinFaceSize(200);
		config.setNotFaceValue(0.6f);
		config.setOcclusionValue(0.5f);
		config.setCheckFaceQuality(true);

		config.setFaceDecodeNumberOfThreads(2);
		FaceSDKManager.getInstance().setFaceConfig(config);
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
		// All field setup and every listener depend on this check. Without an intent the fields
		// stay empty and no click or text listeners are attached.
		final Intent intent = getIntent();
		if (intent != null) {
			idCardImagePath = intent.getStringExtra("idCardImage");
			idCardName = intent.getStringExtra("idCardName");
			idCardNumber = intent.getStringExtra("idCardNumber");
			// A missing name or number marks its flag false and disables the start button. With
			// both present, the button keeps its current enabled state.
			if (TextUtils.isEmpty(idCardName)) {
				nameFilled = false;
				checkFaceButton.setEnabled(false);
			}
			if (TextUtils.isEmpty(idCardNumber)) {
				numberFilled = false;
				checkFaceButton.setEnabled(false);
			}

			final Resources resources = getResources();
			// Drawable.createFromPath returns null for a null or undecodable path, which leaves
			// the image empty.
			imageView.setImageDrawable(Drawable.createFromPath(idCardImagePath));
			imageViewAgain.setImageDrawable(resources.getDrawable(R.drawable.uplaod_idcard_again_icon));
			// The text is set before the watchers are added, so these initial values do not
			// trigger them. The flags set above cover that first state.
			idName.setText(idCardName);
			idNumber.setText(idCardNumber);
			idName.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1,
						int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Any non-empty text counts as filled, including whitespace. The button is
					// then recomputed from both flags.
					if (!TextUtils.isEmpty(editable.toString())) {
						nameFilled = true;
					} else {
						nameFilled = false;
					}
					updateSubmitButton();
				}
			});
			idNumber.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1,
						int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (!TextUtils.isEmpty(editable.toString())) {
						numberFilled = true;
					} else {
						numberFilled = false;
					}
					updateSubmitButton();
				}
			});

			checkFaceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				@AvoidDoubleClick
				public void onClick(View v) {
					// The validator returns 0 for a valid number and otherwise returns a code that
					// it maps to a message. The number is checked before the name, so only the
					// first failing check is reported.
					final int id = IdCardValidator.getInstance().validate(idNumber.getText().toString());
					if (id != 0) {
						ToastUtils2.show(RealNameSubmitActivity.this, IdCardValidator.getInstance().getErrorMessage(id));
						return;
					}
					if (TextUtils.isEmpty(idName.getText().toString())) {
						ToastUtils2.show(RealNameSubmitActivity.this, "请填写姓名");
						return;
					}
					startNextActivity(FaceLivenessExpActivity.class);
				}
			});
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				@AvoidDoubleClick
				public void onClick(View v) {
					final RealNameSecDialog dialog = new RealNameSecDialog();
					// Quality control is turned off for this dialog. A selected image closes the
					// dialog and is read as the card's front side.
					dialog.setQualityControlled(false);
					dialog.setCallback(new ImageSelectListener() {
						@Override
						public void onImageSelected(String path) {
							dialog.dismiss();
							recognizeIdCard("front", path);
						}
					});
					dialog.show(getSupportFragmentManager(), "RealNameSecDialog");
				}
			});
		}
	}

	/**
	 * Enables the button only when both flags are true. For example, a filled name with a cleared
	 * number gives a disabled button.
	 */
	public void updateSubmitButton() {
		if (numberFilled && nameFilled) {
			checkFaceButton.setEnabled(true);
		} else {
			checkFaceButton.setEnabled(false);
		}
	}

	//初始化身份证拍照的本地质量控制
	public void initCameraHelper() {
		// The helper is initialised with the OCR license. Errors are only logged, as a message for
		// codes 10 to 12 or as the raw code otherwise, so a failed initialisation does not block
		// the screen.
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
	 * Sends the image at imagePath to the OCR SDK for the given side, with direction detection on
	 * and image quality 20. The listener either fills the fields through showIdCardResult, or
	 * dismisses the loading dialog and shows the error message asking for a new card image.
	 */
	final void recognizeIdCard(final String sideType, final String imagePath) {
		Logger.log("", "recIDCard");
		final IDCardParams param = new IDCardParams();
		param.setImageFile(new File(imagePath));
		param.setIdCardSide(sideType);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像压缩质量
		param.setImageQuality(20);
		OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult idCardResult) {
				// A null result leaves the fields and the image unchanged.
				if (idCardResult != null) {
					Logger.log("recIDCard", idCardResult.toString());
					showIdCardResult(imagePath, idCardResult.getName().getWords(), idCardResult.getIdNumber().getWords());
				}
			}

			@Override
			public void onError(OCRError ocrError) {
				Logger.log("recIDCard", ocrError.getMessage());
				LoadingDialog.getInstance().dismiss();
				ToastUtils2.show(RealNameSubmitActivity.this, ocrError.getMessage() + ",请重新选择身份证");
			}
		});
	}

	/**
	 * Stores the new image path for startNextActivity and writes the recognised name and number
	 * into the fields. Setting the text fires the watchers, so the start button is re-evaluated.
	 */
	private void showIdCardResult(String imagePath, String name, String id) {
		final Resources resources = getResources();
		idCardImagePath = imagePath;
		imageView.setImageDrawable(Drawable.createFromPath(imagePath));
		imageViewAgain.setImageDrawable(resources.getDrawable(R.drawable.uplaod_idcard_again_icon));
		idName.setText(name);
		idNumber.setText(id);
		LoadingDialog.getInstance().dismiss();
	}

	/**
	 * Sends the current field text, not the values from the launching intent, together with the
	 * last image path. The reply returns to onActivityResult under faceRequestCode.
	 */
	private void startNextActivity(Class activity) {
		configureFaceConfig();
		Intent intent = new Intent(RealNameSubmitActivity.this, activity);
		intent.putExtra("idCardImage", idCardImagePath);
		intent.putExtra("idCardName", idName.getText().toString());
		intent.putExtra("idCardNumber", idNumber.getText().toString());
		startActivityForResult(intent, faceRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("RealNameSubmitActivity", "requestCode = " + requestCode + "," + "resultCode = " + resultCode);
		// Only replies that carry data under faceRequestCode count. A check_status of 1 keeps the
		// screen open with a retry label; any other value, including a missing extra read as 0,
		// closes it.
		if (data != null && requestCode == faceRequestCode) {
			int res = data.getIntExtra("check_status", 0);
			Logger.log("RealNameSubmitActivity", "result = " + res);
			if (res == 1) {
				checkFaceButton.setText("重新人脸检测");
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Released before the superclass teardown, pairing with the init in initCameraHelper.
		CameraNativeHelper.release();
		super.onDestroy();
	}
}

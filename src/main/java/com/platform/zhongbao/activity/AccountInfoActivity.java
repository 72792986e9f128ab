/*
 * Collects an account's details and three proof images, then sends them all in one add-account
 * request. Field values come from selection dialogs and input views. Each proof image passes
 * through a chain: a throttled click stores a request code, selectImage checks the storage
 * permission, the gallery result fills a slot, compressImage shrinks the file off the main thread,
 * and uploadImage stores the returned URL. The arrays imageUris, compressedFiles and imageUrls
 * share the indexes 0 level, 1 real and 2 huabei, and a new pick clears the later stages of its
 * slot. submit validates the fields and sets submitting, and commitAccount sends only once all
 * three slots hold a file and a URL; each finished upload calls submit again while submitting is
 * set.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.util.PhoneValidator;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.data.app.FileUploader;
import com.platform.zhongbao.data.app.ProgressListener;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;
import com.platform.zhongbao.net.javabean.PreviewInfo;
import com.platform.zhongbao.utils.AppExecutors;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.utils.image.ImageCompressor;
import com.platform.zhongbao.widget.InfoInputView;
import com.platform.zhongbao.widget.ProgressImageView;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.AgeSelectDialog;
import com.platform.zhongbao.widget.dialog.AreaSelectDialog;
import com.platform.zhongbao.widget.dialog.GenderSelectDialog;
import com.platform.zhongbao.widget.dialog.LevelSelectDialog;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the outcome of the storage
 * request back to this activity through onRequestPermissionsResult.
 */
public class AccountInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

	@BindView(R.id.toolbar)
	ToolbarView              mToolbar;
	@BindView(R.id.info_id)
	InfoInputView            mInfoId;
	@BindView(R.id.info_name)
	InfoInputView            mInfoName;
	@BindView(R.id.info_gender)
	InfoInputView            mInfoGender;
	@BindView(R.id.info_age)
	InfoInputView            mInfoAge;
	@BindView(R.id.info_phone)
	InfoInputView            mInfoPhone;
	@BindView(R.id.info_area)
	InfoInputView            mInfoArea;
	@BindView(R.id.info_address)
	InfoInputView            mInfoAddress;
	@BindView(R.id.info_level)
	InfoInputView            mInfoLevel;
	@BindView(R.id.img_auth_level)
	ProgressImageView        mImgAuthLevel;
	@BindView(R.id.img_auth_real)
	ProgressImageView        mImgAuthReal;
	@BindView(R.id.img_auth_huabei)
	ProgressImageView        mImgAuthHuabei;

	/**
	 * Set only by the area dialog. submit requires province and city, while district is not
	 * checked and is joined onto the street address when the request is sent.
	 */
	private String  province;
	private String  city;
	private String  district;
	/**
	 * Null until the age dialog reports a date. It then holds that date with a midnight time
	 * suffix, and submit rejects an empty value.
	 */
	private String  birthDate;
	/**
	 * 0 means no choice has been made yet, and submit refuses to send with 0. The gender dialog
	 * stores its tag here.
	 */
	private int     gender;
	/**
	 * 0 means no level has been chosen yet; the level dialog computes a value from its group and
	 * count.
	 */
	private int     level;
	/**
	 * Slot 0 holds the level proof, slot 1 the real proof and slot 2 the huabei proof. imageUrls
	 * and compressedFiles use the same indexes.
	 */
	private Uri[]   imageUris = new Uri[3];
	private String[] imageUrls = new String[3];
	private File[]  compressedFiles = new File[3];
	/**
	 * Holds the three sample images in slot order, so the example listeners can open the preview
	 * at index 0, 1 or 2 and land on the matching sample.
	 */
	List<PreviewInfo> previewInfos = new ArrayList<>();
	/**
	 * Set to true once submit passes every field check, and never reset here. After that, every
	 * upload completion reruns submit.
	 */
	private boolean submitting = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		ButterKnife.bind(this);
		initToolbar();
		initInfoClicks();
		// The order of these three adds must match the slot order, because the example listeners
		// address the list by fixed indexes.
		previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(this, R.drawable.sample_auth_level).toString()));
		previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(this, R.drawable.sample_auth_real).toString()));
		previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(this, R.drawable.sample_auth_huabei).toString()));
	}

	private void initToolbar() {
		mToolbar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {

			@Override
			public void onBackClick() {
				onBackPressed();
			}

			@Override
			public void onRightClick() {
				submit();
			}
		});
	}

	private void initInfoClicks() {
		InfoInputView infoArea = findView(R.id.info_area);
		infoArea.setOnClickListener(new InfoInputView.InputClickListener() {

			@Override
			public void onClick() {
				AreaSelectDialog dialog = AreaSelectDialog.getInstance();
				dialog.setListener(new AreaSelectDialog.AreaSelectListener() {
					@Override
					public void onAreaSelected(String province, String city, String district) {
						// The fields are assigned before the text is built, so the label shows
						// exactly the values that will be submitted.
						AccountInfoActivity.this.province = province;
						AccountInfoActivity.this.city = city;
						AccountInfoActivity.this.district = district;
						mInfoArea.setText(AccountInfoActivity.this.province + "/" + AccountInfoActivity.this.city +
								"/" + AccountInfoActivity.this.district);
					}
				});
				dialog.show(getSupportFragmentManager(), AreaSelectDialog.TAG);
			}
		});

		InfoInputView infoAge = findView(R.id.info_age);
		infoAge.setOnClickListener(new InfoInputView.InputClickListener() {
			@Override
			public void onClick() {
				AgeSelectDialog dialog = new AgeSelectDialog();
				dialog.setListener(new AgeSelectDialog.AgeSelectListener() {
					@Override
					public void onAgeSelected(String date, String selectedAge) {
						// The time suffix is appended to whatever date string the dialog returns.
						// The age text is used only for display.
						AccountInfoActivity.this.birthDate = date + " 00:00:00";
						mInfoAge.setText(selectedAge);
					}
				});
				dialog.show(getSupportFragmentManager(), AgeSelectDialog.TAG);
			}
		});

		InfoInputView infoGender = findView(R.id.info_gender);
		infoGender.setOnClickListener(new InfoInputView.InputClickListener() {
			@Override
			public void onClick() {
				GenderSelectDialog dialog = new GenderSelectDialog();
				dialog.setListener(new GenderSelectDialog.GenderSelectListener() {
					@Override
					public void onGenderSelected(int genderTag) {
						AccountInfoActivity.this.gender = genderTag;
						// Tag 1 shows the first label. Any other value, 0 included, shows the
						// second label, although the stored gender stays as it was given.
						if (genderTag == 1) {
							mInfoGender.setText("男");
						} else {
							mInfoGender.setText("女");
						}
					}
				});
				dialog.show(getSupportFragmentManager(), GenderSelectDialog.TAG);
			}
		});

		InfoInputView infoLevel = findView(R.id.info_level);
		infoLevel.setOnClickListener(new InfoInputView.InputClickListener() {
			@Override
			public void onClick() {
				LevelSelectDialog dialog = new LevelSelectDialog();
				dialog.setListener(new LevelSelectDialog.LevelSelectListener() {
					@Override
					public void onSelected(int levelGroup, int levelCount, int iconRes) {
						// five levels per group
						AccountInfoActivity.this.level = (levelGroup - 1) * 5 + levelCount;
						// Shows levelCount copies of the chosen icon, for example three icons for
						// a count of 3.
						mInfoLevel.addRepeatIcons(iconRes, levelCount);
					}
				});
				dialog.show(getSupportFragmentManager(), LevelSelectDialog.TAG);
			}
		});

		// The three proof listeners store request codes 124, 125 and 126 before calling
		// selectImage. Those codes later route the gallery result to slots 0, 1 and 2.
		findView(R.id.view_info_level_auth).setOnClickListener(new LevelProofClickListener(this));

		findView(R.id.view_info_real_auth).setOnClickListener(new RealProofClickListener(this));

		findView(R.id.view_info_huabei_auth).setOnClickListener(new HuabeiProofClickListener(this));

		// The three example listeners open the sample preview at indexes 0, 1 and 2 of
		// previewInfos.
		findView(R.id.tv_level_example).setOnClickListener(new LevelExampleClickListener(this));

		findView(R.id.tv_real_example).setOnClickListener(new RealExampleClickListener(this));

		findView(R.id.tv_huabei_example).setOnClickListener(new HuabeiExampleClickListener(this));
	}

	/**
	 * Carries the slot's request code from a proof click to openGallery. selectImage takes no
	 * argument and may be rerun by EasyPermissions after a grant, so the code must be kept in a
	 * field.
	 */
	int requestCode;

	/**
	 * EasyPermissions calls this annotated method again once request 1234 is granted. The second
	 * run finds the permission held and opens the gallery with the stored requestCode, so nothing
	 * needs to happen in onPermissionsGranted.
	 */
	@AfterPermissionGranted(1234)
	public void selectImage() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			openGallery(requestCode);
		} else {
			EasyPermissions.requestPermissions(this,
					"我们需要获取存储空间，用于上传证明资料，否则，您将无法正常进行添加账号",
					1234, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// A permanent denial can only be undone in system settings. Any other denial tells why the
		// gallery stays closed, and the next tap on a proof image asks again.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this)
					.setTitle("获取存储空间")
					.setRationale("我们需要获取存储空间，用于上传证明资料，否则，您将无法正常进行添加账号")
					.build()
					.show();
		} else {
			ToastUtils.showToast(this, "我们需要获取存储空间，用于上传证明资料，否则，您将无法正常进行添加账号");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwarding the result to EasyPermissions is what triggers onPermissionsDenied and the
		// rerun of the annotated selectImage. Without this call, neither would happen.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	private void openGallery(int requestCode) {
		// Asks any app that can supply an image. If no app resolves the intent, a toast is shown
		// and the slot keeps its previous image.
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		photoPickerIntent.setType("image/*");
		if (photoPickerIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(photoPickerIntent, requestCode);
		} else {
			ToastUtils.showToast(this, "没有图库文件");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 124, 125 and 126 map to slots 0, 1 and 2, and any other code is ignored. A
		// cancelled pick arrives with no data and leaves the slot unchanged.
		switch (requestCode) {
			case 124:
				if (data != null && data.getData() != null) {
					imageUris[0] = data.getData();
					mImgAuthLevel.setImageURI(imageUris[0]);
					// Clearing the file and URL makes allImagesCompressed and allImagesUploaded
					// false until the new image finishes, so a submission cannot go out with the
					// old image's URL.
					compressedFiles[0] = null;
					imageUrls[0] = null;
					compressImage(0);
				}
				break;
			case 125:
				if (data != null && data.getData() != null) {
					imageUris[1] = data.getData();
					mImgAuthReal.setImageURI(imageUris[1]);
					compressedFiles[1] = null;
					imageUrls[1] = null;
					compressImage(1);
				}
				break;
			case 126:
				if (data != null && data.getData() != null) {
					imageUris[2] = data.getData();
					// Shows the same URI that was just stored in imageUris[2].
					mImgAuthHuabei.setImageURI(data.getData());
					compressedFiles[2] = null;
					imageUrls[2] = null;
					compressImage(2);
				}
				break;
			default:
		}
	}

	private void submit() {
		// The checks run in a fixed order, and the first failure shows its toast and returns. Only
		// one message appears per tap.
		if (TextUtils.isEmpty(mInfoId.getContent())) {
			ToastUtils.showToast(this, "请输入淘宝/天猫账号ID");
			return;
		}
		if (TextUtils.isEmpty(mInfoName.getContent())) {
			ToastUtils.showToast(this, "请输入收货人名");
			return;
		}
		if (TextUtils.isEmpty(mInfoPhone.getContent())) {
			ToastUtils.showToast(this, "请输入收货电话");
			return;
		}
		// Runs only after the emptiness check, so an empty number gets the "enter" message rather
		// than the "invalid" one.
		if (!PhoneValidator.isValidPhone(mInfoPhone.getContent())) {
			ToastUtils.showToast(this, "请输入正确的收货电话");
			return;
		}
		// Only province and city are required here; district may still be null at this point.
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
			ToastUtils.showToast(this, "请选择所在地区");
			return;
		}
		if (TextUtils.isEmpty(birthDate)) {
			ToastUtils.showToast(this, "请选择出生日期");
			return;
		}
		// gender and level use 0 as the sentinel for "not chosen", so any dialog value must be
		// non-zero to pass.
		if (gender == 0) {
			ToastUtils.showToast(this, "请选择用户性别");
			return;
		}
		if (level == 0) {
			ToastUtils.showToast(this, "请选择信誉等级");
			return;
		}

		// Set before commitAccount so that, if images are still pending, each upload success
		// reruns submit. That rerun checks the fields again and retries the send.
		submitting = true;
		commitAccount();
	}

	private void commitAccount() {
		// Returns after only logging, with no toast. The request is sent only on a call where all
		// three slots hold a compressed file and a URL.
		if (!allImagesCompressed()) {
			Logger.log("", "图片无压缩");
			return;
		}
		if (!allImagesUploaded()) {
			Logger.log("", "图片未上传");
			return;
		}
		// The address argument is district, a dash, then the typed address; for example, district
		// "D" and address "A" give "D-A". The image URLs are passed in the order slot 1, slot 2,
		// slot 0.
		AccountRepository.getInstance().addAccount(new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				onAddSuccess((BaseResponse<AccountInfoBean>) response);
			}

			@Override
			public void onTimeout() {

			}

			public void onAddSuccess(BaseResponse<AccountInfoBean> response) {
				ToastUtils.showToast(AccountInfoActivity.this, "添加成功");
				// Setting RESULT_OK before finish lets the activity that started this one see that
				// an account was added.
				setResult(RESULT_OK);
				finish();
			}
		}, mInfoId.getContent(), mInfoName.getContent(), gender, birthDate, mInfoPhone.getContent(), province, city,
				district + "-" + mInfoAddress.getContent(), level, imageUrls[1], imageUrls[2], imageUrls[0]);
		addDataManager(AccountRepository.getInstance());
	}

	/**
	 * Returns false as soon as any slot's URL is null or empty, so it is true only when all three
	 * uploads have stored a URL.
	 */
	private boolean allImagesUploaded() {
		for (String url : imageUrls) {
			if (TextUtils.isEmpty(url)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true only when all three slots hold a compressed file. An IOException during
	 * compression leaves a slot null, and the slot stays null until that image is picked again.
	 */
	private boolean allImagesCompressed() {
		for (File imageFile : compressedFiles) {
			if (imageFile == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Clearing the URL first means a re-upload cannot leave the previous image's URL counted as
	 * uploaded. An upload whose file the slot no longer holds leaves the slot's URL alone.
	 */
	private void uploadImage(final int index) {
		// Captures the file so the success callback can tell whether the slot still holds this
		// file when the response arrives.
		final File file = compressedFiles[index];
		imageUrls[index] = null;
		FileUploader.getInstance().uploadImage(new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				onUploadSuccess((BaseResponse<List<ImageUploadBean>>) response);
			}

			@Override
			public void onError(Throwable t, String msg) {
				// A failed upload only resets the progress bar. The URL stays null, and only
				// compressImage starts an upload, so this slot blocks sending until the image is
				// picked again.
				if (index == 0) {
					mImgAuthLevel.setProgress(0);
				} else if (index == 1) {
					mImgAuthReal.setProgress(0);
				} else if (index == 2) {
					mImgAuthHuabei.setProgress(0);
				}
			}

			@Override
			public void onTimeout() {

			}

			public void onUploadSuccess(BaseResponse<List<ImageUploadBean>> response) {
				// Only the first element's visit URL is used. A null or empty list leaves the
				// slot's URL null.
				List<ImageUploadBean> uploadBeanList = response.getData();
				// This uses an identity comparison: if a newer pick has replaced the slot's file,
				// the stale URL is dropped.
				if (uploadBeanList != null && uploadBeanList.size() > 0 && file == compressedFiles[index]) {
					imageUrls[index] = uploadBeanList.get(0).getVisitUrl();
				}
				// a submission waiting for this upload is retried
				if(submitting) {
					submit();
				}
			}
		}, file, new ProgressListener() {
			@Override
			public void onProgress(long progress) {
				// Routes each progress value to the image view of the slot being uploaded.
				if (index == 0) {
					mImgAuthLevel.setProgress(progress);
				} else if (index == 1) {
					mImgAuthReal.setProgress(progress);
				} else if (index == 2) {
					mImgAuthHuabei.setProgress(progress);
				}
			}
		});
		addDataManager(FileUploader.getInstance());
	}

	/**
	 * Compression runs off the main thread; the main thread stores the file, unless the slot was
	 * picked again meanwhile. The file is stored before uploadImage runs because the upload reads
	 * that slot. An IOException leaves the slot null, so allImagesCompressed stays false.
	 */
	private void compressImage(final int index) {
		// Captures the URI so the main thread can check, by identity, that the slot was not picked
		// again while compression ran.
		final Uri uri = imageUris[index];
		AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The URI is resolved to a file path through UriUtils before compression.
					ImageCompressor compressor = new ImageCompressor(AccountInfoActivity.this);
					final File compressedFile = compressor.compress(new File(UriUtils.getPath(
							AccountInfoActivity.this, uri)));
					// The store and the upload start run on the main thread, which is the same
					// thread that resets and reads the slot arrays in onActivityResult and the
					// upload callbacks.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (uri == imageUris[index]) {
								compressedFiles[index] = compressedFile;
								uploadImage(index);
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Click listener for the level proof view. Each click passes through the ClickThrottle advice
	 * before onClickBody runs.
	 */
	static class LevelProofClickListener implements View.OnClickListener {
		/**
		 * Built once in the static initializer, before any click. Every onClick then reuses it to
		 * create a join point.
		 */
		private static JoinPoint.StaticPart staticPart = null;
		final AccountInfoActivity activity;

		static {
			preClinit();
		}

		/**
		 * Describes onClick as a method-execution join point. The description is passed to makeJP
		 * on each click.
		 */
		private static void preClinit() {
			Factory factory;
			staticPart = (factory = new Factory("AccountInfoActivity.java", LevelProofClickListener.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$6", "android.view.View", "v",
					"", "void"), 291);
		}

		@Override
		public void onClick(View view) {
			// This listener is used as both this and target, with the clicked view as the single
			// argument. The join point is then passed to the advice, together with the aspect from
			// ClickThrottle.aspectOf().
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
			onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// ignores clicks that follow the previous one within 500 ms
		private static final void onClickAroundAdvice(LevelProofClickListener listener, View view, JoinPoint joinPoint,
				ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
			// The last-click time is read from the aspect instance, and an ignored click does not
			// update it. For example, clicks at 1000 ms and 1300 ms differ by 300, so the second
			// is dropped; a click at 1600 ms then differs by 600 and passes.
			if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
				return;
			}
			// Records the time only for a click that got past the window.
			ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
			// The body runs either when the aspect's pass-through flag is set or when
			// FastClickChecker does not report a fast click. The flag is cleared after the body
			// has run.
			if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
				onClickBody(listener, view, proceedingJoinPoint);
				ClickThrottle.setPassThrough(aspect, false);
			}
		}

		LevelProofClickListener(AccountInfoActivity activity) {
			this.activity = activity;
		}

		/**
		 * Stores code 124 before selectImage, so the gallery result lands in slot 0, the level
		 * proof.
		 */
		private static final void onClickBody(LevelProofClickListener listener, View view, JoinPoint joinPoint) {
			listener.activity.requestCode = 124;
			listener.activity.selectImage();
		}
	}

	/**
	 * Click listener for the real proof view. Each click passes through the ClickThrottle advice
	 * before onClickBody runs.
	 */
	static class RealProofClickListener implements View.OnClickListener {
		/**
		 * Holds the join point description for this listener; it is built once in the static
		 * initializer.
		 */
		private static JoinPoint.StaticPart staticPart = null;
		final AccountInfoActivity activity;

		static {
			preClinit();
		}

		private static void preClinit() {
			Factory factory;
			staticPart = (factory = new Factory("AccountInfoActivity.java", RealProofClickListener.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$7", "android.view.View", "v",
					"", "void"), 299);
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
			// The shape is the same as the level proof listener: a join point is built and handed
			// to the throttle advice.
			onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// ignores clicks that follow the previous one within 500 ms
		private static final void onClickAroundAdvice(RealProofClickListener listener, View view, JoinPoint joinPoint,
				ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
			// The check reads the same aspect field as the other listeners, and a click inside the
			// window leaves the stored time unchanged.
			if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
				return;
			}
			ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
			if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
				onClickBody(listener, view, proceedingJoinPoint);
				ClickThrottle.setPassThrough(aspect, false);
			}
		}

		RealProofClickListener(AccountInfoActivity activity) {
			this.activity = activity;
		}

		private static final void onClickBody(RealProofClickListener listener, View view, JoinPoint joinPoint) {
			// Code 125 routes the gallery result to slot 1, the real proof.
			listener.activity.requestCode = 125;
			listener.activity.selectImage();
		}
	}

	/**
	 * Click listener for the huabei proof view. Each click passes through the ClickThrottle advice
	 * before onClickBody runs.
	 */
	static class HuabeiProofClickListener implements View.OnClickListener {
		/**
		 * Holds the join point description for this listener; it is built once in the static
		 * initializer.
		 */
		private static JoinPoint.StaticPart staticPart = null;
		final AccountInfoActivity activity;

		static {
			preClinit();
		}

		private static void preClinit() {
			Factory factory;
			staticPart = (factory = new Factory("AccountInfoActivity.java", HuabeiProofClickListener.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$8", "android.view.View", "v",
					"", "void"), 307);
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
			// The join point and the aspect are handed to the throttle advice below.
			onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// ignores clicks that follow the previous one within 500 ms
		private static final void onClickAroundAdvice(HuabeiProofClickListener listener, View view, JoinPoint joinPoint,
				ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
			if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
				return;
			}
			ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
			// The pass-through flag is cleared only on the path where the body actually ran.
			if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
				onClickBody(listener, view, proceedingJoinPoint);
				ClickThrottle.setPassThrough(aspect, false);
			}
		}

		HuabeiProofClickListener(AccountInfoActivity activity) {
			this.activity = activity;
		}

		private static final void onClickBody(HuabeiProofClickListener listener, View view, JoinPoint joinPoint) {
			// Code 126 routes the gallery result to slot 2, the huabei proof.
			listener.activity.requestCode = 126;
			listener.activity.selectImage();
		}
	}

	/**
	 * Opens the sample image gallery at the level proof sample. Each click passes through the
	 * ClickThrottle advice before onClickBody runs.
	 */
	static class LevelExampleClickListener implements View.OnClickListener {
		/**
		 * Holds the join point description for this listener; it is built once in the static
		 * initializer.
		 */
		private static JoinPoint.StaticPart staticPart = null;
		final AccountInfoActivity activity;

		static {
			preClinit();
		}

		private static void preClinit() {
			Factory factory;
			staticPart = (factory = new Factory("AccountInfoActivity.java", LevelExampleClickListener.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$9", "android.view.View", "v",
					"", "void"), 314);
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
			onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// ignores clicks that follow the previous one within 500 ms
		private static final void onClickAroundAdvice(LevelExampleClickListener listener, View view, JoinPoint joinPoint,
				ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
			// A click inside 500 ms of the last accepted click returns before any preview is
			// opened.
			if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
				return;
			}
			ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
			if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
				onClickBody(listener, view, proceedingJoinPoint);
				ClickThrottle.setPassThrough(aspect, false);
			}
		}

		LevelExampleClickListener(AccountInfoActivity activity) {
			this.activity = activity;
		}

		private static final void onClickBody(LevelExampleClickListener listener, View view, JoinPoint joinPoint) {
			// Opens all three samples starting at index 0, the level proof sample. A single fling
			// closes the preview, and a number indicator shows the position.
			GPreviewBuilder.from(listener.activity)
					.setData(listener.activity.previewInfos)
					.setCurrentIndex(0)
					.setSingleFling(true)
					.setType(GPreviewBuilder.IndicatorType.Number)
					.start();
		}
	}

	/**
	 * Opens the sample image gallery at the real proof sample. Each click passes through the
	 * ClickThrottle advice before onClickBody runs.
	 */
	static class RealExampleClickListener implements View.OnClickListener {
		/**
		 * Holds the join point description for this listener; it is built once in the static
		 * initializer.
		 */
		private static JoinPoint.StaticPart staticPart = null;
		final AccountInfoActivity activity;

		static {
			preClinit();
		}

		private static void preClinit() {
			Factory factory;
			staticPart = (factory = new Factory("AccountInfoActivity.java", RealExampleClickListener.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$10", "android.view.View", "v",
					"", "void"), 325);
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
			onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// ignores clicks that follow the previous one within 500 ms
		private static final void onClickAroundAdvice(RealExampleClickListener listener, View view, JoinPoint joinPoint,
				ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
			if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
				return;
			}
			ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
			// This is the same gate as in the other listeners: pass-through, or a click that
			// FastClickChecker does not flag.
			if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
				onClickBody(listener, view, proceedingJoinPoint);
				ClickThrottle.setPassThrough(aspect, false);
			}
		}

		RealExampleClickListener(AccountInfoActivity activity) {
			this.activity = activity;
		}

		private static final void onClickBody(RealExampleClickListener listener, View view, JoinPoint joinPoint) {
			// Opens the same sample list starting at index 1, the real proof sample.
			GPreviewBuilder.from(listener.activity)
					.setData(listener.activity.previewInfos)
					.setCurrentIndex(1)
					.setSingleFling(true)
					.setType(GPreviewBuilder.IndicatorType.Number)
					.start();
		}
	}

	/**
	 * Opens the sample image gallery at the huabei proof sample. Each click passes through the
	 * ClickThrottle advice before onClickBody runs.
	 */
	static class HuabeiExampleClickListener implements View.OnClickListener {
		/**
		 * Holds the join point description for this listener; it is built once in the static
		 * initializer.
		 */
		private static JoinPoint.StaticPart staticPart = null;
		final AccountInfoActivity activity;

		static {
			preClinit();
		}

		private static void preClinit() {
			Factory factory;
			staticPart = (factory = new Factory("AccountInfoActivity.java", HuabeiExampleClickListener.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$11", "android.view.View", "v",
					"", "void"), 336);
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
			onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// ignores clicks that follow the previous one within 500 ms
		private static final void onClickAroundAdvice(HuabeiExampleClickListener listener, View view, JoinPoint joinPoint,
				ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
			// A click inside 500 ms of the last accepted click returns before any preview is
			// opened.
			if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
				return;
			}
			ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
			if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
				onClickBody(listener, view, proceedingJoinPoint);
				ClickThrottle.setPassThrough(aspect, false);
			}
		}

		HuabeiExampleClickListener(AccountInfoActivity activity) {
			this.activity = activity;
		}

		private static final void onClickBody(HuabeiExampleClickListener listener, View view, JoinPoint joinPoint) {
			// Opens the same sample list starting at index 2, the huabei proof sample, which is
			// the last of the three entries.
			GPreviewBuilder.from(listener.activity)
					.setData(listener.activity.previewInfos)
					.setCurrentIndex(2)
					.setSingleFling(true)
					.setType(GPreviewBuilder.IndicatorType.Number)
					.start();
		}
	}
}

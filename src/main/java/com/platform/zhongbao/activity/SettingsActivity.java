/*
 * Runs the settings screen: a push switch, a cache-size readout with clearing, an update check,
 * invite sharing and logout. The push switch is stored in shared preferences and forwarded to the
 * push helper on every change, and tapping its row goes through the same listener. A version code
 * stored in preferences is shown as an available update when it is newer than the running app.
 * Cache clearing deletes on a disk executor and then refreshes the size on the UI thread. Logout
 * wipes the stored user values and the cached account before opening login.
 */
package com.platform.zhongbao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.file.FileUtil;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.config.ApiConfig;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.login.LoginRepository;
import com.platform.zhongbao.net.update.UpdateDataManager;
import com.platform.zhongbao.net.update.UpdateResponse;
import com.platform.zhongbao.pushlib.JPushHelper;
import com.platform.zhongbao.share.WeChatShareHelper;
import com.platform.zhongbao.utils.AppExecutors;
import com.platform.zhongbao.utils.HandleUrlHelper;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.ShareDialog;
import com.platform.zhongbao.widget.dialog.UpdateDialog;

import java.util.Locale;

public class SettingsActivity extends BaseActivity
{
	@BindView(R.id.toolbar_title)
	ToolbarView toolBar;
	@BindView(R.id.tv_cache_size)
	TextView tvCacheSize;
	@BindView(R.id.switch_message)
	SwitchCompat switchMessage;
	private SharedPrefs prefs;
	@BindView(R.id.update_version)
	TextView updateText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);
		toolBar.setOnClickListener(new ToolbarView.ToolbarClickAdapter()
		{
			@Override
			public void onBackClick()
			{
				onBackPressed();
			}
		});
		prefs = SharedPrefs.getInstance();
		// Push defaults to on when the key has never been written. The listener keeps the
		// preference and the push helper in step with every change, including changes made through
		// toggleMessagePush.
		switchMessage.setChecked(prefs.getBoolean("push_switch", true));
		switchMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
			{
				StatTracker.trackSwitch("settings_push_switch", isChecked);
				prefs.putBoolean("push_switch", isChecked);
				JPushHelper.setPushEnabled(ZBApplication.getContext(), isChecked);
			}
		});
		// A stored version code newer than the running app is shown as x.xx.x; for example, 10205
		// becomes 1.02.05. An empty value, or one that is not newer, leaves the label as laid out.
		String version=SharedPrefs.getInstance().getString("apkVersion","");
		
		if(!TextUtils.isEmpty(version) && isNewVersion(version)){
			// 版本号按 x.xx.x 的形式显示
			String text=version.substring(0,1)+"."+version.substring(1,3)+"."+version.substring(3);
			updateText.setText("新版本："+text);
		}
		updateCacheSize();
	}
	
	public boolean isNewVersion (String version) {
		// Compares the running version code with the stored string parsed as an integer.
		return ZBApplication.getVersionCode()<Integer.valueOf(version);
	}
	
	private void updateCacheSize()
	{
		// Sums the internal and external cache directories in bytes. Below 1 MiB the total is
		// shown in K (512000 gives 500.00 K), otherwise in M (3145728 gives 3.00 M), and exactly
		// zero gives 0 K.
		long cache = UriUtils.getDirSize(getCacheDir(), 0) + UriUtils.getDirSize(getExternalCacheDir(), 0);
		if(cache<1024*1024)
		{
			float cacheBuff = cache/1024f;
			if(cacheBuff==0)
			{
				tvCacheSize.setText("0 K");
			}
			else
			{
				tvCacheSize.setText(String.format(Locale.getDefault(), "%.2f K", cacheBuff));
			}
		}
		else
		{
			tvCacheSize.setText(String.format(Locale.getDefault(), "%.2f M", cache/1024f/1024f));
		}
	}
	
	@OnClick({ R.id.view_check_update, R.id.view_share_friend,
			R.id.view_login_exit, R.id.message_push, R.id.view_clean_cache })
	public void onViewClicked(View view)
	{
		switch(view.getId())
		{
			case R.id.view_check_update:
				StatTracker.trackClick("settings_update");
				checkUpdate();
				break;
			case R.id.view_share_friend:
				StatTracker.trackClick("settings_share");
				showShareDialog();
				break;
			case R.id.view_login_exit:
				StatTracker.trackClick("settings_login_out");
				logout();
				break;
			case R.id.message_push:
				toggleMessagePush();
				break;
			case R.id.view_clean_cache:
				clearCache();
				break;
		}
	}
	
	private void clearCache()
	{
		// Deletion runs on the disk executor. The toast and the recount must go back to the UI
		// thread because they touch views.
		AppExecutors.getInstance().getDiskExecutor().execute(new Runnable()
		{
			@Override
			public void run()
			{
				FileUtil.deleteDir(getCacheDir().getAbsolutePath());
				// The external cache directory can be null, so it is deleted only when present.
				if(getExternalCacheDir()!=null)
				{
					FileUtil.deleteDir(getExternalCacheDir().getAbsolutePath());
				}
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						ToastUtils.showToast(SettingsActivity.this, "清除成功");
						updateCacheSize();
					}
				});
			}
		});
	}
	
	private void toggleMessagePush()
	{
		// Toggling the switch fires its checked-change listener, so a row tap stores, tracks and
		// applies the setting the same way a direct flip does.
		switchMessage.toggle();
	}
	
	private void checkUpdate()
	{
		UpdateDataManager.getInstance().update(new ApiCallback<BaseResponse<UpdateResponse>>()
		{
			@Override
			public void onSuccess(BaseResponse<UpdateResponse> response)
			{
				// Null data means no update is available.
				if(response.getData() == null)
				{
					ToastUtils2.show(SettingsActivity.this, "已是最新版");
					return;
				}
				UpdateResponse info = response.getData();
				UpdateDialog dialog = new UpdateDialog();
				dialog.setApkSize(info.getVersion());
				dialog.setApkSize(info.getSize());
				dialog.setApkName(info.getName());
				dialog.setApkDesc(info.getDescription());
				dialog.setVersionName(info.getVersion());
				dialog.setApkUrl(info.getFileUrl());
				// An isForce of 1 selects update type 3, and any other value selects type 1. Both
				// branches hide the Wi-Fi hint.
				if(info.getIsForce() == 1)
				{
					dialog.setHideWifiHint(true);
					dialog.setUpdateType(3);
				}
				else
				{
					dialog.setHideWifiHint(true);
					dialog.setUpdateType(1);
				}
				dialog.show(getSupportFragmentManager(), "UpdateDialog");
			}
			
			@Override
			public void onTimeout()
			{
			}
		});
		addDataManager(UpdateDataManager.getInstance());
	}
	
	private void showShareDialog()
	{
		// Every share channel uses the same invite text from ApiConfig.
		final String inviteText = ApiConfig.getInviteText(this);
		ShareDialog dialog = new ShareDialog();
		dialog.setListener(new ShareDialog.ShareListener()
		{
			@Override
			public void onWechat()
			{
				// The second argument chooses the share target: 0 here and 1 in onCircle.
				WeChatShareHelper.getInstance(getApplication()).shareText(inviteText, 0);
			}
			
			@Override
			public void onCircle()
			{
				WeChatShareHelper.getInstance(getApplication()).shareText(inviteText, 1);
			}
			
			@Override
			public void onQq()
			{
				Intent intent = new Intent();
				// Sends the invite as a plain-text ACTION_SEND addressed to a single app package.
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, inviteText);
				intent.setType("text/plain");
				intent.setPackage("com.tencent.mobileqq");
				startActivity(intent);
			}
			
			@Override
			public void onQzone()
			{
			
			}
			
			@Override
			public void onLink()
			{
				ClipboardManager cm = (ClipboardManager)ZBApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				if(cm != null)
				{
					// The clipboard write is skipped when the service is unavailable, but the
					// toast is shown either way.
					cm.setPrimaryClip(ClipData.newPlainText("share", inviteText));
				}
				Toast.makeText(ZBApplication.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show(getSupportFragmentManager(), ShareDialog.TAG);
	}
	
	private void logout()
	{
		// Clears the stored user number and the userCooker value and drops the cached account
		// home. It then opens login and finishes, so this screen is not left behind login.
		LoginRepository.getInstance().logout();
		prefs.putString("userNumber", "");
		prefs.putString("userCooker", "");
		AccountRepository.clearCachedAccountHome();
		HandleUrlHelper.logoutToLogin(this);
		finish();
	}
	
}

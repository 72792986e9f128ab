/*
 * Downloads and installs an app update whose URL, name and description arrive as intent extras,
 * showing progress in a bar and a percentage label. onCreate builds an AppDownloadManager whose
 * listener updates both views. checkInstallPermission then decides whether the download can start
 * at once or has to wait for a permission round trip. Every path that succeeds ends in
 * startDownload, which reads the extras and passes them to the manager. The manager must exist
 * before that happens, which is why it is created before the permission check.
 */
package com.platform.zhongbao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.dialog.DialogHelper;
import com.platform.zhongbao.R;
import com.platform.zhongbao.net.update.AppDownloadManager;
import com.platform.zhongbao.net.update.DownloadListener;

import pub.devrel.easypermissions.EasyPermissions;

public class DownLoadApkActivity extends BaseActivity {

    AppDownloadManager downloadManager;

    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.progress_drawable)
    ProgressBar progressBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadapk_layout);
        ButterKnife.bind(this);

        downloadManager = new AppDownloadManager(DownLoadApkActivity.this, false, new DownloadListener() {
            @Override
            public void progress(int progress) {
                progressBar.setProgress(progress);
                // The value is shown as given; for example, 42 sets the bar to 42 and the label to
                // the update text followed by "42%".
                progressText.setText(getString(R.string.update_text) + progress + "%");
            }
        });

        checkInstallPermission();
    }

    /**
     * The extras are passed on unchecked, and any missing one reaches downloadApk as null.
     */
    public void startDownload() {
        Intent intent = getIntent();
        String apkUrl = intent.getStringExtra("apkUrl");
        String apkName = intent.getStringExtra("apkName");
        String apkDesc = intent.getStringExtra("apkDesc");
        downloadManager.downloadApk(apkUrl, apkName, apkDesc);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 权限判断和申请
     */
    public void checkInstallPermission() {
        // From Android 8.0, installing another APK depends on the per-app "install unknown apps"
        // setting. That setting is granted in system settings rather than by a runtime dialog, so
        // the confirm button opens that screen with request code 10086.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                DialogHelper.showConfirmDialog("应用更新需要打开未知来源权限，请去设置中开启权限",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                startActivityForResult(intent, 10086);
                            }
                        }, new DialogInterface.OnClickListener() {
                            // Declining leaves the screen open without starting a download.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            } else startDownload();
        } else {
            // Below Android 8.0 the check goes through EasyPermissions with request code 0, which
            // is the code onRequestPermissionsResult watches for.
            if (!EasyPermissions.hasPermissions(this, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                EasyPermissions.requestPermissions(this, "", 0, "android.permission.REQUEST_INSTALL_PACKAGES");
            } else {
                startDownload();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer to request 0 starts the download; grantResults is not read.
        if (requestCode == 0) {
            startDownload();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen answers cancelled even when the user allowed installs there.
        if (requestCode == 10086 && getPackageManager().canRequestPackageInstalls()) {
            startDownload();
        }
    }


}

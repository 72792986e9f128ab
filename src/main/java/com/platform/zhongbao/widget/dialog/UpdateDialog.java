/*
 * Shows an app-update prompt as a DialogFragment whose set of buttons depends on an update type.
 * Callers fill in the version, size, type, hint flag and APK URL, name and description through the
 * setters before the dialog starts. onStart then finds the views, attaches the five button
 * listeners plus a Back-key handler, and sets text and visibility in refreshViews. The listener
 * classes read the package-private dialog and APK fields directly. Installing runs through
 * checkInstallPermission, which reaches startDownload either at once or after a permission or
 * settings result, while Back dismisses the dialog and ends the whole app.
 */
package com.platform.zhongbao.widget.dialog;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linxiao.framework.dialog.DialogHelper;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.activity.DownLoadApkActivity;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class UpdateDialog extends DialogFragment {
    private View dialogView;
    /**
     * This is package-private so the listener classes can dismiss it. It is assigned in
     * onCreateDialog, so it is null until the framework creates the dialog.
     */
    Dialog dialog;

    TextView versionText;//版本名称
    TextView sizeText;//apk包大小
    LinearLayout buttonLayout;//非wifi下按钮
    Button cancelButton;
    Button updateButton;
    TextView wifiHintText;//wifi下提示
    Button updateNowButton;//强制立即更新按钮
    LinearLayout wifiButtonLayout;//wifi下按钮
    Button cancelInstallButton;
    Button installButton;

    private String versionName;
    private String apkSize;
    private int updateType;

    /**
     * These three are read directly by the update listeners and by startDownload. isApkInfoMissing
     * checks the URL and name but not the description.
     */
    String apkUrl;
    String apkName;
    String apkDesc;

    /**
     * The flag can only hide the hint. Setting it back to false after refreshViews has run does
     * not make the hint visible again.
     */
    private boolean hideWifiHint = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getContext(), R.style.Update_Dialog);
        // The view is inflated with a null parent, so the root's layout_ params from the XML are
        // dropped. onStart sets a WRAP_CONTENT size on the window instead.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.update_dialog_layout, null);
        // Outside taps cannot close the dialog. Back is handled separately by the key listener set
        // in bindListeners.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("", "onStart");
        Window window = dialog.getWindow();

        //设置dialog居中
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        //设置dialog的宽高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // onStart runs on every start, so views are looked up and listeners reattached each time
        // the fragment becomes visible again.
        bindViews(dialog, dialogView);
    }

    public void bindViews(Dialog dialog, View dialogView) {
        Logger.log("", "configureDialog");
        //版本名称
        versionText = dialogView.findViewById(R.id.update_versionCode);
        //apk包大小
        sizeText = dialogView.findViewById(R.id.update_size);
        //非wifi下按钮
        buttonLayout = dialogView.findViewById(R.id.button_uptate);
        cancelButton = dialogView.findViewById(R.id.cancel_update);
        updateButton = dialogView.findViewById(R.id.update);
        //wifi下提示
        wifiHintText = dialogView.findViewById(R.id.wifi_hint);
        //强制立即更新按钮
        updateNowButton = dialogView.findViewById(R.id.update_now);
        //wifi下按钮
        wifiButtonLayout = dialogView.findViewById(R.id.button_uptate_wifi);
        cancelInstallButton = dialogView.findViewById(R.id.cancel_install);
        installButton = dialogView.findViewById(R.id.install);
        bindListeners();
        refreshViews();
    }

    /**
     * setVersionName must have been called first, or versionName is null and this throws. The name
     * needs at least three characters: "1204" splits into "1", "20" and "4" and shows as
     * "v1.20.4".
     */
    public void refreshViews() {
        // 显示新版本名称
        versionText.setText("最新版本号：v" + versionName.substring(0, 1) + "." + versionName.substring(1, 3) + "." + versionName.substring(3));
        // An empty or null size given to setApkSize shows as just "M". If the setter is never
        // called, it shows "nullM".
        sizeText.setText("安装包大小：" + apkSize + "M");

        if (hideWifiHint) {
            wifiHintText.setVisibility(View.INVISIBLE);
        }

        // Type 1 leaves buttonLayout as laid out and hides the other two groups. Type 2 swaps it
        // for the install row, and type 3 shows only the force-update button. Any other value
        // keeps the layout's default visibilities.
        if (updateType == 1) {
            //隐藏强制立即更新按钮和wifi下按钮布局
            updateNowButton.setVisibility(View.GONE);
            wifiButtonLayout.setVisibility(View.GONE);
        } else if (updateType == 2) {
            //隐藏普通按钮布局，显示wifi下按钮布局
            buttonLayout.setVisibility(View.GONE);
            wifiButtonLayout.setVisibility(View.VISIBLE);
            //隐藏强制立即更新按钮
            updateNowButton.setVisibility(View.GONE);
        } else if (updateType == 3) {
            //隐藏普通按钮，隐藏wifi下按钮，显示强制立即更新按钮
            buttonLayout.setVisibility(View.GONE);
            wifiButtonLayout.setVisibility(View.GONE);
            updateNowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null name is replaced by a fixed placeholder, so refreshViews never sees null
     * once this setter has run.
     */
    public void setVersionName(String versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            this.versionName = versionName;
        } else {
            this.versionName = "最新版本";
        }
    }

    public void setApkSize(String apkSize) {
        if (!TextUtils.isEmpty(apkSize))
            this.apkSize = apkSize;
        else
            this.apkSize = "";
    }

    public void setHideWifiHint(boolean flag) {
        hideWifiHint = flag;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setApkDesc(String apkDesc) {
        this.apkDesc = apkDesc;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Each listener keeps a reference to this fragment. Because this runs from bindViews on every
     * onStart, it replaces the listeners set before.
     */
    private void bindListeners() {
        updateButton.setOnClickListener(new UpdateClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        cancelInstallButton.setOnClickListener(new CancelInstallClickListener(this));
        updateNowButton.setOnClickListener(new ForceUpdateClickListener(this));
        installButton.setOnClickListener(new InstallClickListener(this));
        // The event action is not checked, so the first Back event, the press, already exits. All
        // other keys return false and get default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Logger.log("", "keyCode = " + keyCode);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://点击返回键关闭弹窗并退出应用
                        Logger.log("", "开始退出");
                        // The dialog is dismissed through the fragment, so the fragment manager
                        // removes it before the process ends.
                        UpdateDialog.this.dismiss();
                        exitApp();
                        return true;
                    default:
                        Logger.log("", "不退出");
                        return false;
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a setter that was never called also counts as
     * missing.
     */
    public boolean isApkInfoMissing() {
        return TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName);
    }

    /**
     * This sends the same extras as the update listeners but has no isApkInfoMissing guard, so it
     * launches even with no URL.
     */
    public void startDownload() {
        Intent intent = new Intent(getActivity(), DownLoadApkActivity.class);
        intent.putExtra("apkUrl", apkUrl);
        intent.putExtra("apkName", apkName);
        intent.putExtra("apkDesc", apkDesc);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * On API 26 and above the check is canRequestPackageInstalls. When that is false, a confirm
     * dialog offers to open the unknown-sources settings screen with request code 10086, which
     * onActivityResult answers. Below 26, EasyPermissions is asked for REQUEST_INSTALL_PACKAGES
     * with request code 0, which onRequestPermissionsResult answers.
     */
    public void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getContext().getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                DialogHelper.showConfirmDialog("应用更新需要打开未知来源权限，请去设置中开启权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                "android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                        startActivityForResult(intent, 10086);
                    }
                }, new DialogInterface.OnClickListener() {
                    // Declining only closes the confirm dialog. The update dialog stays up and
                    // nothing is downloaded.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                startDownload();
            }
        } else {
            if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                EasyPermissions.requestPermissions(this.getActivity(), "", 0, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES});
            } else {
                startDownload();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request 0 starts the download, whether or not it was granted, since
        // grantResults is not read.
        if (requestCode == 0) {
            startDownload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen answers cancelled even when the user allowed installs there.
        if (getContext().getPackageManager().canRequestPackageInstalls()) {
            // The download starts only when both hold: installs are now allowed and the result
            // comes from the settings screen opened with 10086.
            if (requestCode == 10086) {
                startDownload();
            }
        }
    }

    //退出app
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitApp() {
        // Every task of this app is finished and removed, which needs getAppTasks from API 21 and
        // explains the TargetApi annotation. The process then ends.
        ActivityManager activityManager = (ActivityManager) getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            appTask.finishAndRemoveTask();
        }
        // The process is ended only after the tasks are removed, so the app is also gone from the
        // recents list.
        System.exit(0);
    }
}

/*
 * Records the install-button click and hands control to UpdateDialog.checkInstallPermission, which
 * starts the download only once installing packages is allowed. Unlike the update listeners, no
 * URL or name check is made here.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.utils.StatTracker;

// onClick 的防重复点击由 AspectJ 切面织入
class InstallClickListener implements View.OnClickListener {
    private final UpdateDialog updateDialog;

    InstallClickListener(UpdateDialog mUpdateDialog) {
        updateDialog = mUpdateDialog;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackClick("update_wifi_install_button");
        updateDialog.checkInstallPermission();
    }
}

/*
 * Handles the forced "update now" button. When the dialog has both an APK URL and name, it records
 * a click and opens DownLoadApkActivity with the URL, name and description as extras. Unlike
 * UpdateClickListener, it leaves the dialog open behind the download screen.
 */
package com.platform.zhongbao.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.platform.zhongbao.activity.DownLoadApkActivity;
import com.platform.zhongbao.utils.StatTracker;

// onClick 的防重复点击由 AspectJ 切面织入
class ForceUpdateClickListener implements View.OnClickListener {
    private final UpdateDialog updateDialog;

    ForceUpdateClickListener(UpdateDialog mUpdateDialog) {
        updateDialog = mUpdateDialog;
    }

    @Override
    public void onClick(View v) {
        // With no URL or no name the tap does nothing and no click is counted.
        if (updateDialog.isApkInfoMissing()) {
            return;
        }
        StatTracker.trackClick("update_force_button");
        Intent intent = new Intent(updateDialog.getActivity(), DownLoadApkActivity.class);
        intent.putExtra("apkUrl", updateDialog.apkUrl);
        intent.putExtra("apkName", updateDialog.apkName);
        intent.putExtra("apkDesc", updateDialog.apkDesc);
        updateDialog.startActivity(intent);
    }
}

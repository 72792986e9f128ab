/*
 * Handles the ordinary update button. It checks that the dialog has an APK URL and name, records
 * the click, opens DownLoadApkActivity with URL, name and description extras, then dismisses the
 * dialog. The extra keys match those in UpdateDialog.startDownload.
 */
package com.platform.zhongbao.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.platform.zhongbao.activity.DownLoadApkActivity;
import com.platform.zhongbao.utils.StatTracker;

// onClick 的防重复点击由 AspectJ 切面织入
class UpdateClickListener implements View.OnClickListener {
    private final UpdateDialog updateDialog;

    UpdateClickListener(UpdateDialog mUpdateDialog) {
        updateDialog = mUpdateDialog;
    }

    @Override
    public void onClick(View v) {
        // A missing URL or name makes the tap a no-op and keeps the dialog open.
        if (updateDialog.isApkInfoMissing()) {
            return;
        }
        StatTracker.trackClick("update_button");
        Intent intent = new Intent(updateDialog.getActivity(), DownLoadApkActivity.class);
        intent.putExtra("apkUrl", updateDialog.apkUrl);
        intent.putExtra("apkName", updateDialog.apkName);
        intent.putExtra("apkDesc", updateDialog.apkDesc);
        updateDialog.startActivity(intent);
        updateDialog.dialog.dismiss();
    }
}

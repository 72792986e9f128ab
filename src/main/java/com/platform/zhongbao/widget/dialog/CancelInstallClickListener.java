/*
 * Closes the update dialog from the cancel-install button. It records the same click key as the
 * ordinary cancel button, so the two taps cannot be told apart in the stats.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.utils.StatTracker;

// onClick 的防重复点击由 AspectJ 切面织入
class CancelInstallClickListener implements View.OnClickListener {
    private final UpdateDialog updateDialog;

    CancelInstallClickListener(UpdateDialog mUpdateDialog) {
        updateDialog = mUpdateDialog;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackClick("update_cancel_button");
        // This dismisses the raw Dialog, so the fragment's own dismiss path is not used.
        updateDialog.dialog.dismiss();
    }
}

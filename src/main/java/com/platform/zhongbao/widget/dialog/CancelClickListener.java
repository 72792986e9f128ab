/*
 * Closes the update dialog when the ordinary cancel button is tapped, after recording a click
 * under the same key the cancel-install button uses.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.utils.StatTracker;

// onClick 的防重复点击由 AspectJ 切面织入
class CancelClickListener implements View.OnClickListener {
    private final UpdateDialog updateDialog;

    CancelClickListener(UpdateDialog mUpdateDialog) {
        updateDialog = mUpdateDialog;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackClick("update_cancel_button");
        // This dismisses the Dialog created in onCreateDialog directly, not the fragment.
        updateDialog.dialog.dismiss();
    }
}

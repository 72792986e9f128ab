/*
 * Shows at most one progress-spinner dialog at a time through a lazily created single instance.
 * show first dismisses any dialog still held, then builds a titleless Dialog holding a padded
 * ProgressBar for the given activity; dismiss closes that dialog and forgets it.
 */
package com.platform.zhongbao.widget.materialloadingprogressbar;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import com.linxiao.framework.util.DensityUtils;

/**
 * One small spinning-progress dialog for the whole app: show puts it over an activity while a
 * request runs, dismiss takes it away.
 */
public class LoadingDialog {

    private static LoadingDialog instance;
    private Dialog dialog;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    /**
     * Replaces a dialog still showing; nothing is shown over a finishing activity.
     */
    public void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(activity);
        int padding = DensityUtils.dp2px(16);
        progressBar.setPadding(padding, padding, padding, padding);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(progressBar);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            // A dialog cancelled by the back key is no longer showing but is still held; this
            // check skips dismissing it, and the field is still cleared.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

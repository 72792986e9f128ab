// Stands in for com.linxiao.framework.dialog.DialogHelper of the linxiao framework library.
package com.linxiao.framework.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.linxiao.framework.QDFApplication;

public class DialogHelper {

    /**
     * Shows msg with OK and Cancel buttons over the activity in front.
     */
    public static void showConfirmDialog(String msg, DialogInterface.OnClickListener onConfirm,
                                         DialogInterface.OnClickListener onCancel) {
        Activity activity = QDFApplication.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}

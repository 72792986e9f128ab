/*
 * Shows a centered, content-sized warning whose one acknowledge button closes it. onCreateDialog
 * builds the Dialog and inflates the layout, and onStart then sizes the window and wires the
 * button, so it relies on onCreateDialog having run first. A click passes the shared ClickThrottle
 * 500 ms stamp, then FastClickChecker, before the dialog closes.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

public class BankCardWarnDialog extends DialogFragment {
    private View contentView;
    /**
     * Set in onCreateDialog, then read by onStart for its window and by the click handler to close
     * it; null until onCreateDialog runs.
     */
    Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getContext(), R.style.Update_Dialog);
        // Inflated with a null parent, so the root's layout_* attributes are not applied; the
        // window size is set in onStart instead.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.bank_warn_dialog_layout, null);
        // Only outside touches are ignored; the dialog is still cancelable, so back can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("", "onStart");
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        // Runs on every onStart; each call replaces the previous listener on the same button, so
        // none pile up.
        bindClickListeners(contentView);
    }

    private void bindClickListeners(View contentView) {
        contentView.findViewById(R.id.i_know_warn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignore clicks that follow the previous one within 500 ms
                if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(ClickThrottle.aspectOf())) < 500) {
                    return;
                }
                ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), System.currentTimeMillis());
                // The 500 ms stamp is shared with other buttons through ClickThrottle, and it is
                // taken even when FastClickChecker then drops the click. The pass-through flag lets one click
                // through whatever FastClickChecker says, and is cleared after use.
                if (ClickThrottle.isPassThrough(ClickThrottle.aspectOf()) || !FastClickChecker.isFastClick()) {
                    // Closes the Dialog object directly rather than going through
                    // DialogFragment.dismiss.
                    dialog.dismiss();
                    ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), false);
                }
            }
        });
    }
}

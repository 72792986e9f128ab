/*
 * Shows a centered confirm/cancel dialog whose title, body and both button labels come from
 * strings set through the setters. onCreateDialog builds the Dialog, and onStart fixes the window
 * width from dp_280, then fills the texts and wires both buttons, so text set after onStart
 * appears only at the next onStart. Both buttons share the ClickThrottle 500 ms stamp and
 * FastClickChecker; cancel only closes the Dialog, while confirm dismisses the fragment and then
 * calls the ConfirmListener.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linxiao.framework.util.DensityUtils;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

/**
 * 一个通用的dialog
 * 支持自定义sure cancel的text
 * 自定义content
 */
public class GeneralWarnDialog extends DialogFragment {

    private String content;
    private String title;
    private String cancelText;
    private String sureText;
    /**
     * Called by the confirm button with no null check, so it must be set before confirm can be
     * clicked.
     */
    ConfirmListener callback;
    /**
     * Stored in pixels, converted once when the setter is called; same for paddingPx.
     */
    private int marginPx;
    private int paddingPx;
    private View contentView;
    Dialog dialog;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getContext(), R.style.Update_Dialog);
        contentView = getActivity().getLayoutInflater().inflate(R.layout.general_warn_dialog_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("", "onStart");
        Window dialogWindow = dialog.getWindow();
        // Gravity is set through the window here, then width and height go through the attributes
        // below.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // getDimension gives pixels as a float; Math.round takes the nearest whole pixel, e.g.
        // 560.4 gives 560 and 560.5 gives 561.
        lp.width = Math.round(getResources().getDimension(R.dimen.dp_280));
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        bindViews(contentView);
    }

    private void bindViews(View view) {
        TextView titleTv = view.findViewById(R.id.dialog_title);
        Button confirm = view.findViewById(R.id.dialog_sure);
        Button cancel = view.findViewById(R.id.dialog_cancel);
        TextView contentTv = view.findViewById(R.id.dialog_content);
        // Any text field left unset is null, which TextView.setText shows as empty text.
        titleTv.setText(title);
        contentTv.setText(content);

        confirm.setText(sureText);
        cancel.setText(cancelText);
        // Cancel closes the Dialog directly and never calls the listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignore clicks that follow the previous one within 500 ms
                if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(ClickThrottle.aspectOf())) < 500) {
                    return;
                }
                ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(ClickThrottle.aspectOf()) || !FastClickChecker.isFastClick()) {
                    dialog.dismiss();
                    ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), false);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Same 500 ms check as cancel, on the same shared stamp: tapping cancel and then
                // confirm within 500 ms drops the confirm.
                if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(ClickThrottle.aspectOf())) < 500) {
                    return;
                }
                ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(ClickThrottle.aspectOf()) || !FastClickChecker.isFastClick()) {
                    // The fragment is dismissed before the callback, so onConfirm runs while the
                    // dialog is already closing.
                    GeneralWarnDialog.this.dismiss();
                    callback.onConfirm();
                    // Cleared only after onConfirm returns; if the callback throws, the
                    // pass-through flag stays set.
                    ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), false);
                }
            }
        });
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public void setMarginDp(int dp) {
        // Converted at call time via DensityUtils, so the pixel value reflects the density at that
        // moment.
        this.marginPx = DensityUtils.dp2px(dp);
    }

    public void setPaddingDp(int dp) {
        this.paddingPx = DensityUtils.dp2px(dp);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Single-method callback for the confirm button; cancel has no counterpart.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}

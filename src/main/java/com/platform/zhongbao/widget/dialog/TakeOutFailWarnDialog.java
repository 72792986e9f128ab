/*
 * Shows a fixed-width warning dialog with an optional logo, a title, a message and one button.
 * onCreateDialog builds the Dialog and inflates its content. onStart sizes the window and binds
 * the views, and bindViews ends with updateContent, which fills the texts from the fields set
 * through the setters. Setters therefore need to run before the dialog starts, or be followed by
 * another updateContent call once the views exist.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.linxiao.framework.log.Logger;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;

public class TakeOutFailWarnDialog extends DialogFragment {
    private boolean silent;
    private String message;
    private String title;
    private View contentView;
    /**
     * Package-visible so the button listener can dismiss this Dialog directly.
     */
    Dialog dialog;
    private ImageView errorLogo;
    private TextView errorTitleView;
    private TextView errorMessageView;
    private Button knowButton;
    private boolean hideLogo;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getContext(), R.style.Update_Dialog);
        contentView = getActivity().getLayoutInflater().inflate(R.layout.take_out_fail_warn_dailog_layout, null);
        // Touches outside the window do not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("", "onStart");
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 280 dp converted to pixels for the screen's density, and the height follows
        // the content.
        layoutParams.width = DensityUtils.dp2px(280.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        // Runs on every onStart, so the views are looked up and the listeners attached again each
        // time the fragment restarts.
        bindViews(contentView);
    }

    private void bindViews(View dialogView) {
        dialogView.findViewById(R.id.warn_know).setOnClickListener(new FailWarnKnowListener(this));
        errorLogo = dialogView.findViewById(R.id.error_logo);
        errorTitleView = dialogView.findViewById(R.id.error_title);
        errorMessageView = dialogView.findViewById(R.id.error_text);
        knowButton = dialogView.findViewById(R.id.warn_know);
        updateContent();
    }

    /**
     * Calling this before onStart has bound the views throws a NullPointerException on knowButton.
     */
    public void updateContent() {
        knowButton.setOnClickListener(new FailWarnDismissListener(this));
        // In silent mode the layout's own title, message and logo stay untouched.
        if (silent) {
            return;
        }
        // This only hides the logo; setting the flag back to false later does not show it again.
        if (hideLogo) {
            errorLogo.setVisibility(View.GONE);
        }
        errorTitleView.setText(title);
        errorMessageView.setText(message);
    }

    public void setHideLogo(boolean hideLogo) {
        this.hideLogo = hideLogo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}

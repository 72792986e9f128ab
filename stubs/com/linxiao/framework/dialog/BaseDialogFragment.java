// Stands in for com.linxiao.framework.dialog.BaseDialogFragment of the linxiao framework library.
package com.linxiao.framework.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of the layout getLayoutId(), handed to initView. It sits at the bottom of the screen,
 * full width and setHeight's height (its content's height when none is set), in setThemeStyle's theme.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public static final String TAG = BaseDialogFragment.class.getSimpleName();

    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected abstract int getLayoutId();

    protected abstract void initView(Dialog dialog, View view);

    public void setThemeStyle(int themeResId) {
        setStyle(STYLE_NORMAL, themeResId);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(dialog.getContext()).inflate(getLayoutId(), null, false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        initView(dialog, view);
        return dialog;
    }
}

/*
 * Binds ConfirmBankCardActivity's annotated fields to views in the inflated layout, sends the
 * confirm button's taps to its onClick, and undoes all of this in unbind. The constructor looks up
 * each required view by id. It fails at once with the quoted field description if a view is
 * missing or has the wrong type. unbind may run only once, because a second call finds target
 * cleared and throws.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class ConfirmBankCardActivity_ViewBinding<T extends ConfirmBankCardActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same button it was set on.
     */
    private View buttonView;

    @UiThread
    public ConfirmBankCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.bank_camera_photo, "field 'imageView'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_bank_code, "field 'editText'", EditText.class);
        buttonView = Utils.findRequiredView(source, R.id.confirm_bank_card, "field 'button' and method 'onClick'");
        target.button = Utils.castView(buttonView, R.id.confirm_bank_card, "field 'button'", Button.class);
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a fast double tap does not finish the screen twice.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbarView'", ToolbarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.editText = null;
        target.button = null;
        target.toolbarView = null;

        // Removing the listener drops the anonymous listener's reference to target, along with the
        // field references cleared above.
        buttonView.setOnClickListener(null);
        buttonView = null;

        this.target = null;
    }
}

/*
 * Binds DownLoadApkActivity's progress label and progress bar to their views by id, throwing at
 * once if either is missing or has the wrong type. unbind nulls both fields and the target. A
 * second unbind throws because the target is already cleared.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class DownLoadApkActivity_ViewBinding<T extends DownLoadApkActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DownLoadApkActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_drawable, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressText = null;
        target.progressBar = null;

        this.target = null;
    }
}

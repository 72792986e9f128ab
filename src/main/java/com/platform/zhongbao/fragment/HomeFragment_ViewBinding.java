/*
 * Connects HomeFragment's four view fields to views looked up by id, and clears them again on
 * unbind. Only one unbind may run per binding object, because a second call finds target already
 * cleared and throws.
 */
package com.platform.zhongbao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.platform.zhongbao.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup fails if the view is missing or is not of the given class. The quoted text
        // names the field in that failure message.
        t.recyclerRecentTask = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recycler_recent_task, "field 'recyclerRecentTask'", RecyclerView.class);
        t.mTvCurrentTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        t.mTvWelcomeSpeech = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_welcome_speech, "field 'mTvWelcomeSpeech'", TextView.class);
        t.mTvLookRecentTask = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_task_recent_look, "field 'mTvLookRecentTask'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.recyclerRecentTask = null;
        t.mTvCurrentTime = null;
        t.mTvWelcomeSpeech = null;
        t.mTvLookRecentTask = null;
        // Clearing target last marks the binding as released, and this is what makes a repeated
        // unbind throw.
        this.target = null;
    }
}

/*
 * Connects TaskViewHolder's six view fields to the views in a row and clears them again. The
 * constructor looks up each view by id in source and assigns it to the target. unbind nulls the
 * same fields, drops the target, and may run only once.
 */
package com.platform.zhongbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class TaskViewHolder_ViewBinding<T extends TaskViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TaskViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has a different type.
        target.mImgTaskPic = Utils.findRequiredViewAsType(source, R.id.img_task_pic, "field 'mImgTaskPic'", ImageView.class);
        target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
        target.mTvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'mTvTaskType'", TextView.class);
        target.mTvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'mTvTaskStatus'", TextView.class);
        target.mTvTaskCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_task_create_time, "field 'mTvTaskCreateTime'", TextView.class);
        target.mTvTaskAwardMoney = Utils.findRequiredViewAsType(source, R.id.tv_task_award_money, "field 'mTvTaskAwardMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgTaskPic = null;
        target.mTvTaskName = null;
        target.mTvTaskType = null;
        target.mTvTaskStatus = null;
        target.mTvTaskCreateTime = null;
        target.mTvTaskAwardMoney = null;

        this.target = null;
    }
}

/*
 * Lists TaskBean rows in task_mine_item_layout and leaves all display of each row to
 * TaskViewHolder.bind. Unlike CountdownTaskAdapter, it keeps no reference to the holders'
 * CountDownTimer, so it has no way to cancel those timers.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.task.bean.TaskBean;

/**
 * 任务列表的adapter
 */
public class TaskAdapter extends BaseRecyclerAdapter<TaskBean, TaskViewHolder> {

    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(TaskViewHolder holder, int position, TaskBean item) {
        holder.bind(item);
    }

    @Override
    protected TaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(inflate(R.layout.task_mine_item_layout, parent));
    }
}

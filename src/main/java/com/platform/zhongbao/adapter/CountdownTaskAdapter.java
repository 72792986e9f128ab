/*
 * Lists TaskBean rows in task_item_layout and remembers, for each row, the CountDownTimer that
 * TaskViewHolder exposes after binding. It does this so that cancelAll can stop every countdown at
 * once.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.task.bean.TaskBean;

/**
 * 可以倒计时的任务adapter
 */
public class CountdownTaskAdapter extends BaseRecyclerAdapter<TaskBean, TaskViewHolder> {

    private Context context;

    /**
     * Keyed by the hash code of the holder's status TextView. A recycled holder therefore
     * overwrites its own earlier entry, and the map grows only when a new holder is created.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public CountdownTaskAdapter(Context context) {
        super(context);
        this.context = context;
        countDownTimers = new SparseArray<>();
    }

    @Override
    protected void bindItem(TaskViewHolder holder, int position, TaskBean item) {
        holder.bind(item);
        CountDownTimer countDownTimer = holder.countDownTimer;
        // Read after bind so that the stored timer is the one bind left on the holder. It may be
        // null; cancelAll skips null entries.
        countDownTimers.put(holder.mTvTaskStatus.hashCode(), countDownTimer);
    }


    /**
     * Cancels each stored timer but keeps the entries, so a later bind simply replaces them.
     */
    public void cancelAll() {
        if (countDownTimers == null) return;
        int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }

    @Override
    protected TaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.task_item_layout, parent, false);
        return new TaskViewHolder(itemView);
    }

}

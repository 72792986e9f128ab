/*
 * Shows a paged list of tasks of one type. initView sets up the list, the empty view and the
 * loading view, then starts the first request. Each successful response goes through processTasks,
 * which marks overdue tasks, and then appendTasks, which adds the rows, advances the page counter
 * and turns load-more off once every task is fetched. The page counter and the firstLoad flag are
 * shared by all loads and never reset. So every later load, including the one made each time the
 * fragment is shown again, fetches the next page.
 */
package com.platform.zhongbao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.activity.AccountOrderActivity;
import com.platform.zhongbao.adapter.TaskAdapter;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.task.TaskRepository;
import com.platform.zhongbao.data.task.bean.TaskBean;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TaskListFragment extends BaseFragment {
    @BindView(R.id.recycler_task)
    RecyclerView mRecyclerTask;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Defaults to 1 when there are no arguments. onCreate replaces it with the argument, which
     * reads 0 if the key is missing from a non-null bundle.
     */
    private int type = 1;
    /**
     * Count of pages already received, starting at 0; it is sent as the page number of the next
     * request.
     */
    private int page;
    private int pageSize = 10;

    private TaskAdapter adapter;
    private Context context;

    /**
     * Makes sure the adapter is cleared only before the first request.
     */
    boolean firstLoad = true;

    /**
     * Parses task deadlines in the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static TaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_list_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the list and for starting AccountOrderActivity.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        String desc = getString(R.string.task_empty_desc_one);
        // Types other than 2 and 3 use the first empty text; only type 3 hides the empty view's
        // button.
        boolean hasButton = true;
        if (type == 2) {
            desc = getString(R.string.task_empty_desc_two);
            hasButton = true;
        } else if (type == 3) {
            desc = getString(R.string.task_empty_desc_three);
            hasButton = false;
        }
        // Pull-to-refresh is off, so pulling up for more is the only gesture that requests pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadTasks();
            }
        });
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TaskAdapter(context);
        mRecyclerTask.setAdapter(adapter);
        adapter.setEmptyView(RecyclerViewUtils.createEmptyView(mRecyclerTask, desc,
                getString(R.string.task_empty_receive), true, hasButton, new RecyclerViewUtils.ActionCallback() {
                    @Override
                    public void onAction() {
                        openAccountOrder();
                    }
                }));
        adapter.setLoadingView(RecyclerViewUtils.createAccountListLoadingView(mRecyclerTask));
        loadTasks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again requests the next page and appends it, rather than reloading
        // from the first page.
        if (!hidden) {
            loadTasks();
        }
    }

    private void loadTasks() {
        if(firstLoad) {
            adapter.clearItems();
            firstLoad = false;
        }
        TaskRepository.getInstance()
                .loadTasks(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((BaseResponse<BasePageResponse<TaskBean>>) response);
                    }

                    @Override
                    public void onTimeout() {
                        // 加载数据超时
                    }

                    public void handleResponse(BaseResponse<BasePageResponse<TaskBean>> response) {
                        // finishLoadMore() runs on both success and error, so the refresh layout is handled the
                        // same way for either outcome.
                        refreshLayout.finishLoadMore();
                        int total = response.getData().getTotal();
                        List<TaskBean> tasks = response.getData().getRecords();
                        processTasks(tasks, total);
                    }

                    @Override
                    public void onError(Throwable ex, String msg) {
                        super.onError(ex, msg);
                        refreshLayout.finishLoadMore();
                    }
                }, page, pageSize, type);
        addDataManager(TaskRepository.getInstance());
    }

    /**
     * With a total of 25 and 10 per page, page goes to 1, 2 and 3, and load-more stays on until 3
     * * 10 = 30 >= 25 turns it off. A total of 0 shows the empty view.
     */
    public void appendTasks(List<TaskBean> tasks, int total) {
        adapter.addData(tasks);
        page++;
        if (page * pageSize >= total) {
            refreshLayout.setEnableLoadMore(false);
        }else {
            refreshLayout.setEnableLoadMore(true);
        }
        if(total == 0) {
            adapter.showEmptyView();
        }
    }

    /**
     * A status-2 task whose deadline has passed becomes status 3 before display. An empty deadline
     * leaves expireTime at 0, so the task counts as past due. A parse failure skips the comparison
     * and keeps status 2.
     */
    public void processTasks(List<TaskBean> tasks, int total) {
        for (TaskBean task : tasks) {
            if(task.getStatus() == 2) {
                long expireTime = 0;
                try {
                    if (!TextUtils.isEmpty(task.getUpToTime())) {
                        Logger.log("", "到期时间：" + task.getUpToTime());
                        expireTime = dateFormat.parse(task.getUpToTime()).getTime();
                    }
                    if(expireTime - System.currentTimeMillis() < 0) {
                        task.setStatus(3);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        appendTasks(tasks, total);
    }

    private void openAccountOrder() {
        Intent intent = new Intent(context, AccountOrderActivity.class);
        // Started from the context saved in onAttach rather than through the fragment.
        context.startActivity(intent);
    }
}

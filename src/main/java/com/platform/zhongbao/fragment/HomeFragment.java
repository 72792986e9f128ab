/*
 * Runs the home screen. It shows today's date, a welcome line with the user's name, a short list
 * of recent tasks and a link to the full task list. The list is reloaded from TaskRepository when
 * the view is built, when the fragment starts and when it is shown again. Each reload runs
 * clearItems on the adapter, fetches the recent tasks, changes status 2 tasks whose deadline has
 * passed to status 3 in processTasks, and passes the list to showTasks. While the fragment is
 * started, a broadcast receiver rewrites the welcome line on user info updates. Clicks on the
 * recent task link pass a 500 ms throttle before they open TaskListForMineActivity.
 */
package com.platform.zhongbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.activity.AccountOrderActivity;
import com.platform.zhongbao.activity.TaskListForMineActivity;
import com.platform.zhongbao.adapter.CountdownTaskAdapter;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.task.TaskRepository;
import com.platform.zhongbao.data.task.bean.TaskBean;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.widget.ColorDividerDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.recycler_recent_task)
    RecyclerView recyclerRecentTask;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_welcome_speech)
    TextView mTvWelcomeSpeech;
    @BindView(R.id.tv_task_recent_look)
    TextView mTvLookRecentTask;

    private CountdownTaskAdapter adapter;
    /**
     * Set in onAttach, which runs before onStart, and then used for the receiver, layout inflation
     * and intents.
     */
    private Context context;
    /**
     * Shared deadline parser for processTasks. An upToTime string that does not match this pattern
     * throws ParseException, and that task keeps its status.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("生命周期", "onHiddenChanged");
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            refreshTasks();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册广播接收器
        context.registerReceiver(receiver, new IntentFilter("com.platform.zhongbao.action.UPDATE_USER_INFO"));
        // Reloads on every start, so coming back from another screen shows the current task
        // status.
        refreshTasks();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must stay paired with the registration in onStart, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }

    /**
     * Updates the welcome line when an UPDATE_USER_INFO broadcast arrives with a realName extra,
     * and ignores every other action.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.platform.zhongbao.action.UPDATE_USER_INFO")) { //更新用户名称
                // A missing or empty realName leaves the current text, because showUserName
                // returns early.
                String userName = intent.getStringExtra("realName");
                showUserName(userName);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must come first, because every view field used below stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        // Formats the date only once, when the view is built, so the shown date does not change
        // while this view is alive.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        mTvCurrentTime.setText(currentDate);

        mTvLookRecentTask.setOnClickListener(new RecentTaskClickListener(this));
        //初始化最近任务信息
        recyclerRecentTask.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CountdownTaskAdapter(context);
        recyclerRecentTask.setAdapter(adapter);
        // The empty view's action opens the account detail screen through openAccountOrder.
        adapter.setEmptyView(RecyclerViewUtils.createRecentTaskEmptyView(recyclerRecentTask, new RecyclerViewUtils.ActionCallback() {
            @Override
            public void onAction() {
                openAccountOrder();
            }
        }));
        adapter.setLoadingView(RecyclerViewUtils.createAccountListLoadingView(recyclerRecentTask));
        // Adds the divider only when the list has no decoration yet, so dividers do not stack if
        // this runs again on the same RecyclerView.
        if (recyclerRecentTask.getItemDecorationCount() == 0) {
            recyclerRecentTask.addItemDecoration(new ColorDividerDecoration(context));
        }

        // Runs only after the adapter is assigned, because refreshTasks calls adapter.clearItems
        // directly.
        refreshTasks();
    }

    /**
     * Gate for the one-time encourage footer; showTasks sets it back to false as soon as it adds
     * the footer.
     */
    boolean encourageShown = false;

    /**
     * 刷新近期任务列表
     */
    private void refreshTasks() {
        // Runs clearItems before the request is sent, so it takes effect whether the request later
        // succeeds, fails or times out.
        adapter.clearItems();
        TaskRepository.getInstance().loadRecentTasks(new ApiCallback<BaseResponse<BasePageResponse<TaskBean>>>() {
            @Override
            public void onSuccess(BaseResponse<BasePageResponse<TaskBean>> result) {
                // When records is null the list is left as it is. Otherwise the tasks go through
                // processTasks, which ends by calling showTasks.
                List<TaskBean> tasks = result.getData().getRecords();
                if (tasks != null) {
                    processTasks(tasks);
                }
            }

            // A timeout does nothing here, so the adapter stays as clearItems left it.
            @Override
            public void onTimeout() {
            }

            @Override
            public void onError(Throwable error, String message) {
                // After the base handling, shows the empty view, so a failed load looks like an
                // empty list with the account detail action.
                super.onError(error, message);
                adapter.showEmptyView();
            }
        });
        addDataManager(TaskRepository.getInstance());
    }

    //显示数据
    public void showTasks(List<TaskBean> tasks) {
        // Hides the loading view before any data or empty view appears.
        adapter.hideLoadingView();
        adapter.setData(tasks);
        // Runs after setData, so the empty view replaces an empty list.
        if (tasks.size() == 0) { //任务列表为空，显示暂无进行中任务
            adapter.showEmptyView();
        } else {//显示了一个任务，显示正在寻找中任务
            // Adds the footer only for exactly one task while encourageShown is true. The flag is
            // cleared at once, so later refreshes add no second footer.
            if (tasks.size() == 1 && encourageShown) {
                encourageShown = false;
                adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.task_item_encourage_layout, recyclerRecentTask, false));
            }
        }
    }

    //处理数据
    public void processTasks(List<TaskBean> tasks) {
        // Changes the given TaskBean objects in place and checks only tasks with status 2.
        for (TaskBean task : tasks) {
            if (task.getStatus() == 2) {
                try {
                    // When upToTime is empty, upTime stays 0, so distance is negative and the task
                    // becomes status 3.
                    long upTime = 0;
                    if (!TextUtils.isEmpty(task.getUpToTime())) {
                        Logger.log("", "到期时间：" + task.getUpToTime());
                        upTime = timeFormat.parse(task.getUpToTime()).getTime();
                    }
                    // A deadline 5000 ms after now gives a distance of 5000 and the status stays
                    // 2. A deadline 5000 ms before now gives -5000 and the status becomes 3.
                    long distance = upTime - System.currentTimeMillis();
                    if (distance < 0) { //时间已到
                        task.setStatus(3);
                    }
                } catch (ParseException e) {
                    // A deadline that does not match timeFormat is only logged, and the task keeps
                    // status 2.
                    e.printStackTrace();
                }
            }
        }


        // Every list is passed on, whether or not any status changed.
        showTasks(tasks);
    }

    /**
     * 打开账户明细
     */
    private void openAccountOrder() {
        Intent intent = new Intent(context, AccountOrderActivity.class);
        startActivity(intent);
    }


    public void showUserName(String userName) {
        // A null or empty name leaves the existing welcome text unchanged.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        mTvWelcomeSpeech.setText(String.format("欢迎进入买手用户平台, %s", userName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.cancelAll();
    }

    /**
     * Click listener for the recent task link. It holds the fragment in order to start the next
     * screen, and it sends every click through ClickThrottle first.
     */
    static class RecentTaskClickListener implements View.OnClickListener {
        /**
         * Built once by initJoinPoints when the class loads and reused for every click.
         */
        private static JoinPoint.StaticPart joinPoint = null;
        final HomeFragment fragment;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            // Describes onClick to the AspectJ runtime, so that each click can be represented as a
            // JoinPoint.
            Factory factory = new Factory("HomeFragment.java", RecentTaskClickListener.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.HomeFragment$2", "android.view.View", "v", "", "void"), 121);
        }

        RecentTaskClickListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // Creates a new JoinPoint for each click that carries this listener and the clicked
            // view. It then passes it, together with the ClickThrottle aspect instance, to
            // debounceClick.
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, view);
            debounceClick(this, view, makeJP, ClickThrottle.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Ignores clicks within 500 ms of the previous one before running the click body
        private static void debounceClick(RecentTaskClickListener listener, View view, JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
            // Math.abs makes a clock that was set backwards count as a long gap. With the last
            // click at 1000 ms, a click at 1300 is dropped without changing the stored time, and a
            // click at 1600 passes and stores 1600.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) >= 500) {
                // The time is stored before the fast click check, so a click that FastClickChecker
                // rejects still starts a new 500 ms window.
                ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
                // FastClickChecker is consulted only when passThrough is not set.
                if (!ClickThrottle.isPassThrough(throttle) && FastClickChecker.isFastClick()) {
                    return;
                }
                openRecentTasks(listener, view, proceedingJoinPoint);
                // Clears passThrough after the screen opens, so a set flag lets at most one
                // accepted click bypass FastClickChecker.
                ClickThrottle.setPassThrough(throttle, false);
            }
        }

        private static final void openRecentTasks(RecentTaskClickListener listener, View view, JoinPoint joinPoint) {
            // Records the click for statistics first, then starts TaskListForMineActivity from the
            // fragment's host activity.
            StatTracker.trackClick("home_look_recent_task");
            Intent intent = new Intent(listener.fragment.getActivity(), TaskListForMineActivity.class);
            listener.fragment.startActivity(intent);
        }
    }
}

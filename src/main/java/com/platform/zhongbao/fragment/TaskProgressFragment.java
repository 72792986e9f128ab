/*
 * Fetches one task's detail from the server and shows, inside the order_flow container, the child
 * fragment that fits the task's status and type. newInstance packs taskId and status into the
 * arguments, and initView reads them back and starts requestTaskDetail. On success the response is
 * kept in taskDetailResponse and openStepFragment picks the child fragment; on an error or empty
 * data, showNetworkError shows a retry view that calls requestTaskDetail again. Each child
 * fragment receives the detail as JSON through taskDetailsJson, along with the shared taskId and
 * usually status.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailDataManager;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.widget.dialog.TaskDescDialog;

public class TaskProgressFragment extends BaseFragment {

    /**
     * Set from the arguments in initView; requestTaskDetail replaces an empty value with
     * TaskDescDialog.timeRecordKey before requesting.
     */
    public String taskId;
    /**
     * Comes from the caller's arguments, not from the server, and is checked first in
     * openStepFragment; the server's type only chooses within a status branch.
     */
    int status;
    /**
     * Null until the first successful request; taskDetailsJson returns an empty string while it is
     * null.
     */
    GetTaskDetailResponse taskDetailResponse;

    //通用布局
    private FrameLayout orderFlowContainer;
    /**
     * Shows the loading view while a request runs and is emptied and hidden when a step opens or
     * the error view appears.
     */
    private FrameLayout loadingFrame;

    public TaskProgressFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_flow_layout;
    }

    /**
     * Uses the same "taskId" and "status" keys that initView reads, so the values survive fragment
     * recreation.
     */
    public static Fragment newInstance(String taskId, int status) {
        TaskProgressFragment taskProgressFragment = new TaskProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putInt("status", status);
        taskProgressFragment.setArguments(bundle);
        return taskProgressFragment;
    }


    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //页面打点
        StatTracker.trackClick("task_process_page");

        orderFlowContainer = view.findViewById(R.id.order_flow);
        loadingFrame = view.findViewById(R.id.loading_frame);
        // Requires arguments set the way newInstance sets them; the no-argument constructor alone
        // leaves getArguments() null.
        taskId = getArguments().getString("taskId");
        status = getArguments().getInt("status");
        requestTaskDetail();
    }

    public void requestTaskDetail() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = TaskDescDialog.timeRecordKey;
        }
        // The loading view is shown only once initView has found the layout's views, so an early
        // call skips it but still sends the request.
        if(orderFlowContainer != null) {
            showLoading();
        }
        GetTaskDetailDataManager.getInstance().request(taskId, new ApiCallback<BaseResponse<GetTaskDetailResponse>>() {

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError(Throwable throwable, String rspString) {
                Logger.error("requestTaskDetails", throwable);
                showNetworkError();
            }

            @Override
            public void onSuccess(BaseResponse<GetTaskDetailResponse> response) {
                // Empty data is handled like a failed request, so the user also gets the retry
                // view.
                if (response.getData() != null) {
                    taskDetailResponse = response.getData();
                    openStepFragment(taskDetailResponse.getType());
                } else {
                    showNetworkError();
                }
            }
        });
        addDataManager(GetTaskDetailDataManager.getInstance());
    }

    /**
     * Chooses by status, then by type. For example, status 0 with type 2 opens
     * SubmitBrowseTaskFragment, and status 5 with type 2 and server status 11 opens
     * TaskCompleteFragment. Pairs that match no branch, such as status 0 with type 3, add nothing,
     * so the container keeps its current content.
     */
    public void openStepFragment(int type) {
        if(loadingFrame != null) {
            loadingFrame.removeAllViews();
            loadingFrame.setVisibility(View.GONE);
        }

        FragmentManager fm = getChildFragmentManager();

        if (status == 0 || status == 1) {
            if (type == 1) {
                SubmitTaskFragment submitTaskFragment = new SubmitTaskFragment();
                Bundle bd = new Bundle();
                bd.putString("taskId", taskId);
                bd.putString("taskDetails", taskDetailsJson());
                bd.putInt("status", status);
                submitTaskFragment.setArguments(bd);
                // Each open is a replace that is added to the back stack, so every successful
                // request, retries included, pushes another entry.
                fm.beginTransaction().replace(R.id.order_flow, submitTaskFragment).addToBackStack(null).commit();
            } else if (type == 2) {
                SubmitBrowseTaskFragment submitTaskFragment = new SubmitBrowseTaskFragment();
                Bundle bd = new Bundle();
                bd.putString("taskId", taskId);
                bd.putString("taskDetails", taskDetailsJson());
                bd.putInt("status", status);
                submitTaskFragment.setArguments(bd);
                fm.beginTransaction().replace(R.id.order_flow, submitTaskFragment).addToBackStack(null).commit();
            }
        } else if (status == 2 || status == 9) {
            CheckTaskFragment checkTaskFragment = new CheckTaskFragment();
            Bundle bd = new Bundle();
            bd.putString("taskId", taskId);
            bd.putString("taskDetails", taskDetailsJson());
            bd.putInt("status", 8);
            bd.putInt("taskType", taskDetailResponse.getType());
            checkTaskFragment.setArguments(bd);
            fm.beginTransaction().replace(R.id.order_flow, checkTaskFragment).addToBackStack(null).commit();
        } else if (status == 8) {
            CheckTaskFragment checkTaskFragment = new CheckTaskFragment();
            Bundle bd = new Bundle();
            bd.putString("taskId", taskId);
            bd.putString("taskDetails", taskDetailsJson());
            bd.putInt("status", 8);
            bd.putInt("taskType", taskDetailResponse.getType());
            checkTaskFragment.setArguments(bd);
            fm.beginTransaction().replace(R.id.order_flow, checkTaskFragment).addToBackStack(null).commit();
        } else if (status == 3) {
            HighOpinionFragment highOpinionFragment = new HighOpinionFragment();
            Bundle bd = new Bundle();
            bd.putString("taskId", taskId);
            bd.putString("taskDetails", taskDetailsJson());
            highOpinionFragment.setArguments(bd);
            fm.beginTransaction().replace(R.id.order_flow, highOpinionFragment).addToBackStack(null).commit();
        } else if (status >= 4) {
            if (type == 1) {
                TaskCompleteFragment taskCompleteFragment = new TaskCompleteFragment();
                Bundle bd = new Bundle();
                bd.putString("taskId", taskId);
                bd.putInt("status", status);
                bd.putString("taskDetails", taskDetailsJson());
                bd.putInt("taskType", taskDetailResponse.getType());
                taskCompleteFragment.setArguments(bd);
                fm.beginTransaction().replace(R.id.order_flow, taskCompleteFragment).addToBackStack(null).commit();
            } else if (type == 2) {
                // This check uses the status in the server response, not the status from the
                // arguments, and server statuses outside 9 to 13 open nothing.
                if (taskDetailResponse.getStatus() == 9 || taskDetailResponse.getStatus() == 10) {
                    CheckTaskFragment checkTaskFragment = new CheckTaskFragment();
                    Bundle bd = new Bundle();
                    bd.putString("taskId", taskId);
                    bd.putString("taskDetails", taskDetailsJson());
                    bd.putInt("status", 8);
                    bd.putInt("taskType", taskDetailResponse.getType());
                    checkTaskFragment.setArguments(bd);
                    fm.beginTransaction().replace(R.id.order_flow, checkTaskFragment).addToBackStack(null).commit();
                } else if (taskDetailResponse.getStatus() == 11 || taskDetailResponse.getStatus() == 12 || taskDetailResponse.getStatus() == 13) {
                    TaskCompleteFragment addTaskCompleteFragment = new TaskCompleteFragment();
                    Bundle bd = new Bundle();
                    bd.putString("taskId", taskId);
                    bd.putInt("status", status);
                    bd.putString("taskDetails", taskDetailsJson());
                    bd.putInt("taskType", taskDetailResponse.getType());
                    addTaskCompleteFragment.setArguments(bd);
                    fm.beginTransaction().replace(R.id.order_flow, addTaskCompleteFragment).addToBackStack(null).commit();
                }
            }
        }
    }

    /**
     * Returns an empty string instead of null both when no detail has loaded and when Gson fails,
     * so the receiving fragments always get a string.
     */
    public String taskDetailsJson() {
        try {
            if (taskDetailResponse == null) {
                return "";
            }
            return new Gson().toJson(taskDetailResponse);
        } catch (Exception e) {
            Logger.error("toJson", e);
            return "";
        }
    }

    /**
     * Clears any earlier content before adding a fresh loading view; if creating it fails, the
     * error is logged and the frame stays visible but empty.
     */
    public void showLoading() {
        if(loadingFrame != null) {
            loadingFrame.setVisibility(View.VISIBLE);
            loadingFrame.removeAllViews();
            try {
                loadingFrame.addView(RecyclerViewUtils.createLoadingView(loadingFrame));
            }catch(Exception e) {
                Logger.error("",e);
            }
        }
    }

    /**
     * Hides the loading frame and replaces everything in the step container with a failure view
     * whose retry action runs requestTaskDetail, which shows loading again because
     * orderFlowContainer is already set.
     */
    public void showNetworkError() {
        if(loadingFrame != null) {
            loadingFrame.removeAllViews();
            loadingFrame.setVisibility(View.GONE);
        }
        if(orderFlowContainer != null) {
            orderFlowContainer.removeAllViews();
            orderFlowContainer.addView(RecyclerViewUtils.createLoadFailView(orderFlowContainer, "网络不给力，请检查网络再试试", 2, new RecyclerViewUtils.ActionCallback() {
                @Override
                public void onAction() {
                    requestTaskDetail();
                }
            }));
        }
    }

}

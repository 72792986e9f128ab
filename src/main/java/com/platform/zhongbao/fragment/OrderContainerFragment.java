/*
 * Hosts one tab of a task's page. Tab index 0 shows a list of order facts; any other index hosts,
 * inside a frame, the step page that matches the task status. Both paths read the arguments in
 * onCreateViewLazy, then requestTaskDetail fetches the task. On success, tab 0 turns it into
 * display strings via fillInfoList, while other tabs pick and add a child fragment in
 * showFlowFragment and pass it the task as JSON. Failures show an error view whose retry calls
 * requestTaskDetail again. Each request registers the data manager so that onDestroyViewLazy can
 * cancel its calls.
 */
package com.platform.zhongbao.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.OrderDescAdapter;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailDataManager;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.javabean.OrderDescBean;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderContainerFragment extends LazyFragment {

    /**
     * Collects the data managers whose calls are cancelled when the view is destroyed. It is
     * created in onCreateViewLazy, so requestTaskDetail must not run before that.
     */
    private List<CancellableCalls> pendingCalls;
    OrderDescAdapter orderDescAdapter;
    RecyclerView orderDescRecycler;
    /**
     * Static, so the most recently created instance overwrites it for every instance and for any
     * other class reading it.
     */
    public static String taskId;
    public static String taskSubmitTime;

    private int tabIndex;
    private int taskStatus;
    private GetTaskDetailResponse taskDetail;
    private FrameLayout flowContainer;
    /**
     * Filled in a fixed order by fillInfoList and then handed to the adapter as its data.
     */
    List<String> infoList = new ArrayList<>();
    /**
     * Fallback field values that fillInfoList uses when no task detail is available.
     */
    String unknownTaskJson = "{\"taskNumber\":\"未知\",\"orderAccount\":\"未知\",\"erchantAccount\":\"未知\",\"productPhoto\":\"未知\",\"productName\":\"未知\",\"showPrice\":\"未知\",\"productNumber\":\"未知\",\"erchantName\":\"未知\"}";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        pendingCalls = new ArrayList<>();
        // getArguments must be non-null here; keys missing from the bundle give 0 for the ints and
        // null for the strings.
        tabIndex = getArguments().getInt("intent_int_index");
        taskId = getArguments().getString("taskId");
        taskSubmitTime = getArguments().getString("taskSubmitTime");
        taskStatus = getArguments().getInt("status");
        // Tab 0 is the description list; every other index, not only 1, takes the flow branch.
        if (tabIndex == 0) {
            setContentView(R.layout.order_desc_layout);
            StatTracker.trackClick("task_desc_page");
            orderDescRecycler = (RecyclerView) findViewById(R.id.recycler_orderdesc);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
            Drawable drawable = getResources().getDrawable(R.drawable.divider_style);
            itemDecoration.setDrawable(drawable);
            orderDescRecycler.addItemDecoration(itemDecoration);
            orderDescRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            orderDescRecycler.setItemAnimator(new DefaultItemAnimator());
            orderDescAdapter = new OrderDescAdapter(getActivity());
            orderDescRecycler.setAdapter(orderDescAdapter);
            orderDescAdapter.setLoadingView(RecyclerViewUtils.createLoadingView(orderDescRecycler));
            // The error view's retry action re-runs the same request.
            orderDescAdapter.setErrorView(RecyclerViewUtils.createLoadFailView(orderDescRecycler, "", 2, new RecyclerViewUtils.ActionCallback() {
                @Override
                public void onAction() {
                    requestTaskDetail();
                }
            }));
            orderDescAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                }


            });
            requestTaskDetail();
        } else {
            Logger.log("Order", "任务流程");
            setContentView(R.layout.order_flow_layout);
            StatTracker.trackClick("task_process_page");
            flowContainer = (FrameLayout) findViewById(R.id.order_flow);
            requestTaskDetail();
        }
    }

    public void fillInfoList() {
        // Entries are added in a fixed order ending with the price, plus a quantity only for type
        // 1. For example, a type 1 task yields 8 strings and any other type yields 7.
        if (taskDetail != null) {
            infoList.add(taskId);
            infoList.add(taskDetail.getScalper());
            infoList.add(taskDetail.getUniqueId());
            infoList.add(taskDetail.getShopName());
            infoList.add(taskDetail.getProductImgUrl());
            infoList.add(ToastUtils.maskString(taskDetail.getProductName(),"*"));
            // Appends the currency unit to the price, so a price of 30 becomes "30元".
            infoList.add(taskDetail.getPrice() + "元");
            if (taskDetail.getType() == 1) {
                infoList.add(taskDetail.getBuyCounts() + "件");
            }
        } else {
            Gson gson = new Gson();
            OrderDescBean bean = gson.fromJson(unknownTaskJson, OrderDescBean.class);
            infoList.add(bean.getTaskNumber());
            infoList.add(bean.getOrderAccount());
            infoList.add(bean.getErchantAccount());
            infoList.add(bean.getErchantName());
            infoList.add(bean.getProductPhoto());
            infoList.add(bean.getProductName());
            infoList.add(bean.getShowPrice());
            if (taskDetail.getType() == 1) {
                infoList.add(bean.getProductNumber());
            }
        }
    }
    public void showFlowFragment() {
        // Clears the loading or error view first, so that the child fragment is the only content
        // of the frame.
        if (flowContainer != null) {
            flowContainer.removeAllViews();
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Status picks the child page: 0 or 1 gives submit, 2 or 9 gives check, 8 gives check with
        // status 8 passed along, 3 gives review, and 4 or above gives completion. Negative values
        // add nothing. Because 9 is tested before the 4-and-above branch, status 9 goes to the
        // check page.
        if (taskStatus == 0 || taskStatus == 1) {
            SubmitTaskFragment submitTaskFragment = new SubmitTaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("taskDetails", getTaskDetailsJson());
            submitTaskFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.order_flow, submitTaskFragment).addToBackStack(null).commit();
        } else if (taskStatus == 2 || taskStatus == 9) {
            CheckTaskFragment checkTaskFragment = new CheckTaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("taskDetails", getTaskDetailsJson());
            checkTaskFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.order_flow, checkTaskFragment).addToBackStack(null).commit();
        } else if (taskStatus == 8) {
            CheckTaskFragment checkTaskFragment = new CheckTaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("taskDetails", getTaskDetailsJson());
            bundle.putInt("status", 8);
            checkTaskFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.order_flow, checkTaskFragment).addToBackStack(null).commit();
        } else if (taskStatus == 3) {
            HighOpinionFragment opinionFragment = new HighOpinionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("taskDetails", getTaskDetailsJson());
            opinionFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.order_flow, opinionFragment).addToBackStack(null).commit();
        } else if (taskStatus >= 4) {
            // Unlike the other branches, the completion page receives the status but no task JSON.
            TaskCompleteFragment completeFragment = new TaskCompleteFragment();
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putInt("status", taskStatus);
            completeFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.order_flow, completeFragment).addToBackStack(null).commit();
        }

    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Null entries are skipped, and each registered manager cancels all its calls; the list
        // holds one entry per request made.
        for (CancellableCalls post : pendingCalls) {
            if (post == null) {
                continue;
            }
            post.cancelAllCalls();
        }
    }

    /**
     * 包装任务详情数据
     */
    public String getTaskDetailsJson() {
        Gson gson = new Gson();
        try {
            // Returns an empty string rather than null when no detail is loaded or serialization
            // throws, so child pages always receive a non-null argument.
            if (taskDetail == null) {
                return "";
            }
            return gson.toJson(taskDetail);
        } catch (Exception e) {
            Logger.error("toJson", e);
            return "";
        }
    }

    public void requestTaskDetail() {
        // Tab 0 shows the adapter's loading view and tab 1 replaces the frame content; other tab
        // indices show no loading state but still send the request.
        if (tabIndex == 0 && orderDescAdapter != null) {
            orderDescAdapter.showLoadingView();
        }
        if (tabIndex == 1 && flowContainer != null) {
            // 加载布局
            showLoadingView();
        }
        GetTaskDetailDataManager.getInstance().request(taskId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The unchecked cast relies on the manager delivering a BaseResponse of task
                // detail.
                BaseResponse<GetTaskDetailResponse> response = (BaseResponse<GetTaskDetailResponse>) data;
                handleResponse(response);
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                Logger.error("requestTaskDetails", throwable);
                // Other tabs fall back to the frame error view, and showErrorView does nothing
                // when there is no frame.
                if (tabIndex == 0 && orderDescAdapter != null) {
                    orderDescAdapter.showErrorView();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onTimeout() {

            }

            public void handleResponse(BaseResponse<GetTaskDetailResponse> response) {
                // A response with null data counts as a failure and gets the same error view as
                // onError.
                if (response.getData() != null) {
                    taskDetail = response.getData();
                    if (tabIndex == 0 && orderDescAdapter != null) {
                        // fillInfoList runs only after taskDetail is set, so it takes its first
                        // branch here.
                        fillInfoList();
                        orderDescAdapter.setData(infoList);
                    } else {
                        OrderContainerFragment.this.showFlowFragment();
                    }
                } else {
                    if (tabIndex == 0 && orderDescAdapter != null) {
                        orderDescAdapter.showErrorView();
                    } else {
                        showErrorView();
                    }
                }
            }
        });

        // Added after the request starts, once per call, so each retry adds another entry.
        pendingCalls.add(GetTaskDetailDataManager.getInstance());
    }


    public void showLoadingView() {
        if (flowContainer != null) {
            flowContainer.removeAllViews();
            // A failure while building the loading view is logged and leaves the frame empty.
            try {
                View loadingView = RecyclerViewUtils.createLoadingView(flowContainer);
                flowContainer.addView(loadingView);
            } catch (Exception e) {
                Logger.error("", e);
            }
        }
    }


    public void showErrorView() {
        if (flowContainer != null) {
            flowContainer.removeAllViews();
            // The retry action calls requestTaskDetail, which shows the loading view again before
            // fetching.
            flowContainer.addView(RecyclerViewUtils.createLoadFailView(flowContainer, "网络不给力，请检查网络再试试", 2, new RecyclerViewUtils.ActionCallback() {
                @Override
                public void onAction() {
                    requestTaskDetail();
                }
            }));
        }
    }
}

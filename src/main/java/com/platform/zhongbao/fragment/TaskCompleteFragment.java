/*
 * Shows the outcome of a finished task and polls the merchant check state until the payout
 * settles. renderTask reads the task type, status, id and JSON task details from the arguments,
 * falls back to OrderContainerFragment.taskId and TaskDataCache for missing values, and fills five
 * content views and a result label. For statuses 0, 4, 5 and 6 it schedules pollRunnable, which
 * calls pollStatus and reposts itself every 30 seconds. The chain ends when the server reports 13
 * or 12, or when onDestroyView clears the handlers.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.merchantcheck.MerchantCheckStateDataManager;
import com.platform.zhongbao.net.merchantcheck.MerchantCheckStateResponse;
import com.platform.zhongbao.task.TaskDataCache;

import java.lang.ref.WeakReference;

public class TaskCompleteFragment extends BaseFragment {

    TextView taskContentView1;
    TextView taskContentView2;
    TextView taskContentView3;
    TextView taskContentView4;
    TextView taskContentView5;
    TextView checkResultView;
    View rootView;
    private RelativeLayout realMoneyLayout;
    private RelativeLayout orderIdLayout;
    private ImageView stepImageView;
    private String taskId;

    /**
     * Holds the fragment only weakly; a message whose what is 30000 makes it call pollStatus.
     */
    StatusHandler statusHandler = new StatusHandler(this);

    Handler pollHandler = new Handler();
    /**
     * Reposts itself after each poll, so one post starts a chain that runs until
     * removeCallbacksAndMessages(null) clears the pending run.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollStatus();
            pollHandler.postDelayed(this, 30000);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing pending work stops the poll chain, whose callbacks would otherwise update
        // checkResultView after its view is gone.
        if (statusHandler != null) {
            statusHandler.removeCallbacksAndMessages(null);
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_complete_layout;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = rootView;
        bindViews();
        renderTask();
    }

    public void bindViews() {
        taskContentView1 = rootView.findViewById(R.id.complete_task_content1);
        taskContentView2 = rootView.findViewById(R.id.complete_task_content2);
        taskContentView3 = rootView.findViewById(R.id.complete_task_content3);
        taskContentView4 = rootView.findViewById(R.id.complete_task_content4);
        taskContentView5 = rootView.findViewById(R.id.complete_task_content5);
        checkResultView = rootView.findViewById(R.id.check_result);
        realMoneyLayout = rootView.findViewById(R.id.complete_real_money);
        orderIdLayout = rootView.findViewById(R.id.complete_order_id);
        stepImageView = rootView.findViewById(R.id.step_image);
    }

    public void renderTask() {
        int taskType = 0;
        int status = 0;
        taskId = "";
        GetTaskDetailResponse data = null;
        // Any failure here, e.g. missing arguments, is logged and leaves the defaults: type 0,
        // status 0, empty id and no details. Gson returns null for the empty default JSON, so data
        // can be null even without an exception.
        try {
            taskType = getArguments().getInt("taskType");
            status = getArguments().getInt("status");
            taskId = getArguments().getString("taskId", "");
            String json = getArguments().getString("taskDetails", "");
            data = new Gson().fromJson(json, GetTaskDetailResponse.class);
        } catch (Exception e) {
            Logger.error("", e);
        }

        // An empty id falls back to OrderContainerFragment.taskId, which both the cache lookups
        // and pollStatus then use.
        if (TextUtils.isEmpty(taskId)) {
            taskId = OrderContainerFragment.taskId;
        }

        // Type 2 hides the money and order rows and shows the third step image; every other type
        // fills price and order id instead.
        if (taskType == 2) {
            realMoneyLayout.setVisibility(View.GONE);
            orderIdLayout.setVisibility(View.GONE);
            stepImageView.setBackgroundResource(R.drawable.browse_step_3);
        } else {
            // Only an array of exactly two entries is used: [0] goes to the first view and [1] to
            // the second.
            String[] codePrice = TaskDataCache.getInstance().getPriceAndOrderId(taskId);

            // cached price and order id take precedence over the task details
            if (codePrice != null && codePrice.length == 2) {
                taskContentView1.setText(codePrice[0]);
                taskContentView2.setText(codePrice[1]);
            } else {
                if (data != null) {
                    taskContentView1.setText(data.getRealMoney() + "元");
                    taskContentView2.setText(data.getTbOrder());
                }
            }
        }

        String submitTime = TaskDataCache.getInstance().getSubmitTime(taskId);
        String completeTime = TaskDataCache.getInstance().getCompleteTime(taskId);

        // With details, type 2 shows end and audit times and type 1 shows submit and end times,
        // while other types leave views 3 and 4 as laid out. Without details the cached submit and
        // complete times are used for any type.
        if (data != null) {
            if (taskType == 2) {
                taskContentView3.setText(data.getTaskEndTime());
                taskContentView4.setText(data.getAuditTime());
            } else if (taskType == 1) {
                taskContentView3.setText(data.getTaskSubmitTime());
                taskContentView4.setText(data.getTaskEndTime());
            }
        } else {
            taskContentView3.setText(submitTime);
            taskContentView4.setText(completeTime);
        }

        if (data != null) {
            taskContentView5.setText(String.valueOf(data.getEvaluateReward()) + "元");
        } else {
            taskContentView5.setText("");
        }

        // Status 0 or 4 reads as awaiting reward when the details say 11, otherwise as under
        // merchant review; 5 and 6 are shown in red. These four start polling 5 seconds after
        // render. 7 is final in green and starts no poll, and any other value leaves the label as
        // laid out.
        if (status == 0 || status == 4) {
            if (data != null && data.getStatus() == 11) {
                checkResultView.setText("待发放奖励");
            } else {
                checkResultView.setText("商家审核中");
            }
            pollHandler.postDelayed(pollRunnable, 5000);
        } else if (status == 5) {
            checkResultView.setText("商家审核未通过");
            checkResultView.setTextColor(getResources().getColor(R.color.red));
            pollHandler.postDelayed(pollRunnable, 5000);
        } else if (status == 6) {
            checkResultView.setText("发放失败");
            checkResultView.setTextColor(getResources().getColor(R.color.red));
            pollHandler.postDelayed(pollRunnable, 5000);
        } else if (status == 7) {
            checkResultView.setText("已到账");
            checkResultView.setTextColor(getResources().getColor(R.color.kelly_green));
        }
    }

    public void pollStatus() {
        // Polls the task shown, the id resolved in renderTask.
        MerchantCheckStateDataManager.getInstance().checkState(1, taskId, new ApiCallback() {
            public void handleResponse(BaseResponse<MerchantCheckStateResponse> checkStateResponse) {
                // Only code 0 is acted on. Data status 13 shows the paid text in green and 12 the
                // failure text in red, and each clears all pending polls. Any other status, an
                // error code or a timeout leaves the chain running, so the next try comes 30
                // seconds after the last.
                if (checkStateResponse.getCode() == 0) {
                    if (checkStateResponse.getData() != null && checkStateResponse.getData().getStatus() == 13) {
                        checkResultView.setText("已到账");
                        checkResultView.setTextColor(getResources().getColor(R.color.kelly_green));
                        pollHandler.removeCallbacksAndMessages(null);
                    } else if (checkStateResponse.getData() != null && checkStateResponse.getData().getStatus() == 12) {
                        checkResultView.setText("发放失败");
                        checkResultView.setTextColor(getResources().getColor(R.color.red));
                        pollHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            public void onSuccess(Object bean) {
                this.handleResponse((BaseResponse) bean);
            }

            @Override
            public void onTimeout() {

            }
        });

        addDataManager(MerchantCheckStateDataManager.getInstance());
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive.
     */
    static class StatusHandler extends Handler {
        private WeakReference<TaskCompleteFragment> fragmentRef;

        public StatusHandler(TaskCompleteFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops the message once the fragment has been collected.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            TaskCompleteFragment fragment = fragmentRef.get();
            if (msg.what == 30000) {
                fragment.pollStatus();
            }
        }
    }
}

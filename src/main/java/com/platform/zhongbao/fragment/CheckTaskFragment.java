/*
 * Shows the merchant-verification stage of a task inside the order_flow container and moves the
 * flow on when the server reports a result. The int status argument picks the layout: 9 shows the
 * failure page with a reason and a resubmit button, any other value shows the in-progress page,
 * and only 8 starts a server check. The first-stage check (taskType 1) is re-asked every 15
 * seconds through WeakHandler until the server returns 5, 8 or 11, while the second-stage check
 * (taskType 2) is asked once. A final result swaps in another fragment through a back-stack
 * replace, and onDestroyView cancels the recorded calls and any queued poll.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.R;
import com.platform.zhongbao.task.TaskDataCache;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailDataManager;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.merchantcheck.MerchantCheckStateDataManager;
import com.platform.zhongbao.net.merchantcheck.MerchantCheckStateResponse;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckTaskFragment extends android.support.v4.app.Fragment {
    private TextView submitTimeView;
    private TextView payAmountView;
    private TextView orderIdView;
    private TextView errorMsgView;
    /**
     * JSON of the task detail, refilled from the arguments by fillSubmitInfo and forwarded
     * unchanged to each next fragment; an empty string means none was passed.
     */
    private String taskDetails;
    private Button resubmitButton;
    /**
     * Parsed form of taskDetails, set only when the cache has no price and order pair; while null,
     * openTaskDetailPage fetches the detail from the server instead.
     */
    private GetTaskDetailResponse taskDetail;

    /**
     * Kept across onDestroyView, so onCreateView inflates and starts a check only the first time;
     * a return from the back stack reuses this view.
     */
    View rootView;
    /**
     * Submit-page values, taken from TaskDataCache first and from the taskDetails JSON as a
     * fallback.
     */
    private String realMoney;
    private String tbOrder;
    private String submitTime;

    /**
     * Managers whose calls onDestroyView cancels; the same singleton is appended on every request,
     * so it can appear here several times.
     */
    private List<CancellableCalls> requests;
    /**
     * Created when the fragment is constructed; the no-argument Handler constructor binds it to
     * that thread's looper, and it drives the 15-second re-poll of the first-stage check.
     */
    WeakHandler handler = new WeakHandler(this);
    private String checkMsg;//核实失败原因
    /**
     * Page state read from the arguments: 9 is the failure page, 8 starts the server check,
     * anything else only shows the in-progress page; it stays 0 when arguments are missing.
     */
    private int status;
    /**
     * 1 selects the first-stage check; 2 hides the pay amount and order number rows, swaps the
     * step image and uses the second-stage check.
     */
    private int taskType;


    /**
     * Packs the four values under the keys onCreateView and fillSubmitInfo read back; the result
     * handlers below build the same keys by hand, so a renamed key must change in both places.
     */
    public static CheckTaskFragment newInstance(String checkMsg,int status, int taskType,String taskDetails) {
        CheckTaskFragment fragment = new CheckTaskFragment();

        Bundle args = new Bundle();
        args.putString("checkmsg", checkMsg);
        args.putInt("status", status);
        args.putInt("taskType", taskType);
        args.putString("taskDetails", taskDetails);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            requests = new ArrayList<>();

            // getArguments() is null for an instance built without arguments; the exception is
            // swallowed, leaving status and taskType at 0 and checkMsg null, which shows the
            // in-progress page and queries nothing.
            try {
                checkMsg=getArguments().getString("checkmsg", "");
                status=getArguments().getInt("status", 0);
                taskType = getArguments().getInt("taskType", 0);
                Logger.log("status 的 值", status + "");
            }catch (Exception e){

            }


            // Example: a first-stage reply of 5 builds a new instance with status 9 and the fail
            // reason, which lands here and shows that reason; since 9 is not 8, that instance does
            // not query the server.
            if (status==9){//核实失败
                rootView = inflater.inflate(R.layout.shop_check_fail_layout,container,false);
                errorMsgView= rootView.findViewById(R.id.check_error_msg);
                // A null or empty reason keeps the layout's default text.
                if (!TextUtils.isEmpty(checkMsg)){
                    errorMsgView.setText(checkMsg);
                }
                ImageView step = rootView.findViewById(R.id.step_image);
                resubmitButton=rootView.findViewById(R.id.again_submit_task);
                resubmitButton.setOnClickListener(new ResubmitClickListener(this));
                TextView fragmentContent= rootView.findViewById(R.id.fragment_content_fail);
                if (taskType==2){
                    fragmentContent.setText("商家将在任务提交后12小时内完成核实，核实通过后发放本单奖励。");
                    step.setBackgroundResource(R.drawable.browse_step_2);
                }
            }else {//核实中

                rootView = inflater.inflate(R.layout.check_task_fragment_layout,container,false);
                payAmountView= rootView.findViewById(R.id.check_pealpay);
                // The pay and order rows exist only in this layout, which is why fillSubmitInfo
                // guards payAmountView and orderIdView with status != 9.
                LinearLayout orderLayout= rootView.findViewById(R.id.check_pealpay_layout);
                orderIdView= rootView.findViewById(R.id.taobao_orderid);
                LinearLayout orderIdLayout= rootView.findViewById(R.id.taobao_orderid_layout);

                TextView fragmentContent= rootView.findViewById(R.id.fragment_content);
                ImageView step = rootView.findViewById(R.id.step_image);
                if (taskType==2){
                    fragmentContent.setText("商家将在任务提交后12小时内完成核实，核实通过后发放本单奖励。");
                    //实付金额和订单编号
                    orderLayout.setVisibility(View.GONE);
                    orderIdLayout.setVisibility(View.GONE);
                    step.setBackgroundResource(R.drawable.browse_step_2);
                }
            }
            // Only status 8 queries the server, and a taskType other than 1 or 2 queries nothing
            // even then.
            if (status == 8) {
                // 如果提交后直接核实的话
                if (taskType == 1) {
                    checkFirstAuditState();
                }else if (taskType==2){
                    checkSecondAuditState();
                }
            }
            submitTimeView = rootView.findViewById(R.id.submit_time);
            // Must follow the submitTimeView lookup, since fillSubmitInfo writes to that view.
            fillSubmitInfo();

        }
        return rootView;
    }

    /**
     * 显示提交的信息
     */
    public void fillSubmitInfo() {
        // Reset first so a failed argument read leaves an empty string rather than an earlier
        // value.
        taskDetails = "";
        try {
            taskDetails = getArguments().getString("taskDetails", "");
        } catch (Exception e) {
            Logger.error("CheckTaskFragment", e);
        }

        // Both cache reads are keyed by the shared OrderContainerFragment.taskId; a cached pair
        // wins over the JSON, with element 0 as the paid amount and element 1 as the order number.
        String[] priceAndOrderId = TaskDataCache.getInstance().getPriceAndOrderId(OrderContainerFragment.taskId);
        // Read from the cache even when the price pair is missing, and overwritten by the JSON
        // value when the fallback branch runs.
        submitTime=TaskDataCache.getInstance().getSubmitTime(OrderContainerFragment.taskId);
        if (priceAndOrderId != null) {
            realMoney = priceAndOrderId[0];
            tbOrder = priceAndOrderId[1];
        }else if (!TextUtils.isEmpty(taskDetails)) {
            Gson gson = new Gson();
            taskDetail = gson.fromJson(taskDetails, GetTaskDetailResponse.class);
            submitTime = taskDetail.getTaskSubmitTime();
            tbOrder = taskDetail.getTbOrder();
            // String concatenation turns the numeric amount into text; when neither source has
            // data, all three values stay null and are printed as "null".
            realMoney = "" + taskDetail.getRealMoney();
        }

        submitTimeView.setText("提交时间：" + submitTime);

        if (status!=9){
            payAmountView.setText("商品实付金额： " + realMoney + "元");
            orderIdView.setText("订单编号： " + tbOrder);
        }
    }

    /**
     * 检测第一次稽核的结果
     * 返回状态 8 跳转到下一步页面
     * 返回状态 11 跳转到完成页面
     * 返回状态 5 显示核实失败
     */
    public void checkFirstAuditState() {
        // Stage 1 of the merchant check for the current task; the reply decides the next page, and
        // an undecided status queues another attempt.
        MerchantCheckStateDataManager.getInstance().checkState(1, OrderContainerFragment.taskId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }

            public void handleResponse(BaseResponse<MerchantCheckStateResponse> response) {
                // A reply without data returns without queuing a new message, so polling stops
                // here.
                if (response.getData() == null) {
                    return;
                }

                // Server status 5 maps to this fragment's local failure state 9, carrying the
                // money-audit reason as the message.
                if (response.getData().getStatus() == 5) {
                    CheckTaskFragment fragment = new CheckTaskFragment();
                    Bundle args = new Bundle();
                    args.putInt("status", 9);
                    args.putString("checkmsg", response.getData().getMoneyFailAuditReason());
                    args.putInt("taskType", taskType);
                    // taskDetails is read when the reply is handled, so it carries whatever
                    // fillSubmitInfo stored at the end of onCreateView.
                    args.putString("taskDetails", taskDetails);
                    fragment.setArguments(args);

                    // Added to the back stack, so Back returns to this check page.
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow, fragment).commit();
                } else if (response.getData().getStatus() == 8) {
                    openTaskProcess();
                    // Drops any poll still queued so no further stage 1 check fires after moving
                    // on.
                    handler.removeCallbacksAndMessages(null);
                } else if (response.getData().getStatus() == 11) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The completion time is stamped from the device clock as yyyy-MM-dd HH:mm:ss,
                    // not taken from the server reply.
                    TaskDataCache.getInstance().saveCompleteTime(OrderContainerFragment.taskId, df.format(new Date()));
                    TaskCompleteFragment fragment = new TaskCompleteFragment();
                    Bundle args = new Bundle();
                    args.putInt("taskType", taskType);
                    args.putString("taskDetails", taskDetails);
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow, fragment).commit();
                } else {
                    // Still pending: the handler checks again in 15 s.
                    handler.sendEmptyMessageDelayed(15000, 15000);
                }
            }

            // A timeout queues no new message, so the polling loop ends there.
            @Override
            public void onTimeout() {
            }
        });
        // Recorded so onDestroyView can cancel the call; each poll appends the singleton again.
        requests.add(MerchantCheckStateDataManager.getInstance());
    }

    /**
     * 浏览任务--检测商品稽核的结果
     * 返回状态 11 跳转到完成页面
     * 返回状态 10 显示核实失败
     */
    private void checkSecondAuditState() {
        // Stage 2 check, asked once: only 10 (failure, with the goods-audit reason) and 11
        // (complete) change the page; any other status leaves the in-progress page showing, and no
        // re-query is queued from here.
        MerchantCheckStateDataManager.getInstance().checkState(2, OrderContainerFragment.taskId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }

            public void handleResponse(BaseResponse<MerchantCheckStateResponse> response) {
                if (response.getData() == null) {
                    return;
                }

                if (response.getData().getStatus() == 10) {
                    CheckTaskFragment fragment = new CheckTaskFragment();
                    Bundle args = new Bundle();
                    args.putInt("status", 9);
                    args.putString("checkmsg", response.getData().getGoodsFailAuditReason());
                    args.putInt("taskType", taskType);
                    args.putString("taskDetails", taskDetails);
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow, fragment).commit();
                }else if (response.getData().getStatus() == 11) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Same completion handling as stage 1: local clock time saved, then the
                    // complete page with taskType and taskDetails.
                    TaskDataCache.getInstance().saveCompleteTime(OrderContainerFragment.taskId, df.format(new Date()));
                    TaskCompleteFragment fragment = new TaskCompleteFragment();
                    Bundle args = new Bundle();
                    args.putInt("taskType", taskType);
                    args.putString("taskDetails", taskDetails);
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow, fragment).commit();
                }
            }

            @Override
            public void onTimeout() {
            }
        });
        requests.add(MerchantCheckStateDataManager.getInstance());
    }

    /**
     * 打开任务提交流程
     */
    public void openTaskProcess() {
        // Next step after a passing first-stage check; only taskDetails is passed on, not
        // taskType.
        HighOpinionFragment fragment = new HighOpinionFragment();
        Bundle args = new Bundle();
        args.putString("taskDetails", taskDetails);
        fragment.setArguments(args);

        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow, fragment).commit();
    }

    /**
     * Static so it holds no implicit outer reference; it still keeps the fragment strongly for as
     * long as the button keeps the listener.
     */
    private static class ResubmitClickListener implements View.OnClickListener {
        final CheckTaskFragment fragment;

        ResubmitClickListener(CheckTaskFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.openTaskDetailPage();
        }
    }

    /**
     * Static, with a weak reference, so a queued 15-second message does not keep a destroyed
     * fragment alive.
     */
    static class WeakHandler extends Handler {
        private WeakReference<CheckTaskFragment> reference;

        public WeakHandler(CheckTaskFragment fragment) {
            reference = new WeakReference<CheckTaskFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment has been collected, the message is dropped and polling ends.
            if (reference == null || reference.get() == null) {
                return;
            }
            CheckTaskFragment fragment = reference.get();
            // This what code must equal the one checkFirstAuditState sends; only the first-stage
            // check is re-polled this way.
            if (msg.what == 15000) {
                fragment.checkFirstAuditState();
            }
        }
    }

    final void openTaskDetailPage() {
        // A cache hit in fillSubmitInfo leaves taskDetail null, so this branch fetches the detail
        // even when taskDetails is not empty.
        if (TextUtils.isEmpty(taskDetails) || taskDetail == null) {
            GetTaskDetailDataManager.getInstance().request(OrderContainerFragment.taskId, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((BaseResponse<GetTaskDetailResponse>) response);
                }

                public void handleResponse(BaseResponse<GetTaskDetailResponse> response) {
                    if (response.getData() == null) {
                        return;
                    }

                    // Type 1 opens SubmitTaskFragment and type 2 SubmitBrowseTaskFragment, each
                    // given the task id, the detail JSON and status 8; any other type opens
                    // nothing.
                    if (response.getData().getType() == 1) {
                        android.support.v4.app.Fragment fragment = new SubmitTaskFragment();
                        Bundle args = new Bundle();
                        args.putString("taskId", OrderContainerFragment.taskId);
                        // The fetched detail is turned back into JSON so the next page receives
                        // the same string form as in the local branch.
                        args.putString("taskDetails", serializeDetail(response.getData()));
                        args.putInt("status",8);
                        fragment.setArguments(args);
                        getFragmentManager().beginTransaction().replace(R.id.order_flow, fragment).addToBackStack(null).commit();
                    } else if (response.getData().getType() == 2) {
                        android.support.v4.app.Fragment fragment = new SubmitBrowseTaskFragment();
                        Bundle args = new Bundle();
                        args.putString("taskId", OrderContainerFragment.taskId);
                        args.putString("taskDetails", serializeDetail(response.getData()));
                        args.putInt("status",8);
                        fragment.setArguments(args);
                        getFragmentManager().beginTransaction().replace(R.id.order_flow, fragment).addToBackStack(null).commit();
                    }
                }

                @Override
                public void onTimeout() {
                }
            });
            // Recorded so onDestroyView can cancel the detail request.
            requests.add(GetTaskDetailDataManager.getInstance());
        } else {
            // Uses the already parsed detail and its original JSON string, without a network call.
            if (taskDetail.getType() == 1) {
                android.support.v4.app.Fragment fragment = new SubmitTaskFragment();
                Bundle args = new Bundle();
                args.putString("taskId", OrderContainerFragment.taskId);
                args.putString("taskDetails", taskDetails);
                args.putInt("status",8);
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.order_flow, fragment).addToBackStack(null).commit();
            } else if (taskDetail.getType() == 2) {
                android.support.v4.app.Fragment fragment = new SubmitBrowseTaskFragment();
                Bundle args = new Bundle();
                args.putString("taskId", OrderContainerFragment.taskId);
                args.putString("taskDetails", taskDetails);
                args.putInt("status",8);
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.order_flow, fragment).addToBackStack(null).commit();
            }
        }
    }

    /**
     * Returns an empty string for null input or when Gson throws, logging the exception in the
     * latter case.
     */
    public String serializeDetail(GetTaskDetailResponse response) {
        try {
            if (response == null) {
                return "";
            }

            Gson gson = new Gson();
            return gson.toJson(response);
        } catch (Exception e) {
            Logger.error("toJson", e);
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancelAllCalls is invoked on every non-null manager recorded by the requests above,
        // duplicates included.
        for (CancellableCalls calls : requests) {
            if (calls == null) {
                continue;
            }
            calls.cancelAllCalls();
        }

        if (handler != null) {
            // Removes the queued re-poll so checkFirstAuditState does not run after the view is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}

/*
 * Shows a task offer and lets the user receive it or give it up, with an optional countdown that
 * gives it up automatically. initView keeps the Dialog, binds the views and the receive and
 * give-up listeners, and fills the texts from fields set through the setters. Receiving calls the
 * receive API and, on success, records the receipt time under the task id and opens
 * OrderProcessActivity; giving up calls the give-up API. setTimeLimit posts a delayed give-up on
 * the handler, which onDestroy clears.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.activity.OrderProcessActivity;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.giveuptask.GiveUpTaskDataManager;
import com.platform.zhongbao.net.receivetask.ReceiveTaskDataManager;
import com.platform.zhongbao.task.TaskDataCache;
import com.platform.zhongbao.utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TaskDescDialog extends BaseDialogFragment {


    private String account;
    private String price;
    private String time;
    TextView accountText;
    TextView priceText;
    TextView timeTextView;
    TextView typeText;
    private String type;

    Button receiveButton;
    Button giveUpButton;
    private Context context;
    private String reward;
    TextView rewardPriceText;
    private String taskId;

    @Override
    protected void initView(final Dialog dialog, View view) {
        // Kept so the countdown and openOrderProcess can dismiss the dialog; until this runs, the
        // countdown runnable skips its work.
        this.dialog = dialog;
        // Records when the views were built.
        startTime = System.currentTimeMillis();
        receiveButton = view.findViewById(R.id.get_task);
        giveUpButton = view.findViewById(R.id.give_up_task);
        accountText = view.findViewById(R.id.task_account_text);
        priceText = view.findViewById(R.id.task_price_text);
        timeTextView = view.findViewById(R.id.task_time_text);
        typeText = view.findViewById(R.id.task_type_text);
        rewardPriceText = view.findViewById(R.id.reward_price);
        receiveButton.setOnClickListener(new TaskDescReceiveListener(this));
        // The give-up listener gets the Dialog directly and dismisses it itself after calling
        // giveUpTask.
        giveUpButton.setOnClickListener(new TaskDescGiveUpListener(this, dialog));
        updateViews();
    }


    public void updateViews() {
        accountText.setText(account);
        priceText.setText(price);
        timeTextView.setText(time);
        typeText.setText(type);
        // String concatenation turns a null reward into the text null followed by the unit, so
        // setReward should be called before the dialog is shown.
        rewardPriceText.setText(reward + "元");
    }

    public void giveUpTask() {
        // Only success is acted on, with a toast through the context saved in onAttach; a timeout
        // does nothing.
        GiveUpTaskDataManager.getInstance().requestNew(taskId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils2.show(context, "已放弃任务");
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_desc_dialog_layout;
    }

    @Override
    public void onAttach(Context context) {
        // Stored for building and starting the Intent in openOrderProcess, which may run after the
        // dialog has closed.
        this.context = context;
        super.onAttach(context);
    }


    public void openOrderProcess(String taskId) {
        Intent intentOrderProcess = new Intent(context, OrderProcessActivity.class);
        // OrderProcessActivity receives the task id under the extra key id.
        intentOrderProcess.putExtra("id", taskId);
        context.startActivity(intentOrderProcess);
        // The dialog is dismissed only after startActivity has been called.
        dialog.dismiss();
    }

    public void receiveTask() {
        ReceiveTaskDataManager
                .getInstance().requestSingleTaskId(taskId, new ApiCallback<BaseResponse>() {


                    @Override
                    public void onSuccess(BaseResponse response) {
                        // 加入缓存, under the task's id, where the proof screens look for it.
                        timeRecordKey = taskId;
                        // timeRecordKey is assigned before the save, so it holds the id of the
                        // last task received by any instance.
                        TaskDataCache.getInstance().saveReceiveTaskTime(timeRecordKey, getCurrentTimeString());
                        openOrderProcess(taskId);
                    }

                    @Override
                    public void onTimeout() {

                    }
                });
    }

    public String getCurrentTimeString() {
        // HH, the 24-hour field, as the proof screens read it back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(System.currentTimeMillis());
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    // 设置界面时间限制.
    private long timeLimitMillis;


    public void setTimeLimit(String endTime) {
        try {
            if (TextUtils.isEmpty(endTime)) {
                // With no end time, the limit defaults to 10 minutes: 1000 * 60 * 10 = 600000 ms.
                timeLimitMillis = 1000 * 60 * 10;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());

                long end = format.parse(endTime).getTime();
                // An end time five minutes ahead gives about 300000 ms. An end time already past
                // gives a negative delay, which the Handler treats as due at once.
                timeLimitMillis = end - System.currentTimeMillis();
            }
            // Each call posts its own runnable; pending ones are removed only in onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // dialog is assigned in initView, so a timer firing before the views are built
                    // gives nothing up.
                    if (dialog != null) {
                        giveUpTask();
                        dialog.dismiss();
                    }
                }
            }, timeLimitMillis);
        } catch (Exception e) {
            // An end time that fails to parse ends up here, and then no timer is posted.
            Logger.error("setTimeLimit", e);
        }
    }


    Dialog dialog;
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Static, so all instances share it and it keeps the last received task id after this dialog
     * is gone.
     */
    public static String timeRecordKey;
    long startTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so a pending countdown cannot give up the
        // task after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);


    }
}

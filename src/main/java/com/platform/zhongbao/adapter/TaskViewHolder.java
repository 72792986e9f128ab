/*
 * Renders one task order as a list row with its image, name, creation time, reward, a type label
 * and a coloured status badge, and opens the matching screen on tap. bind fills the views and
 * works out the time left until the order's deadline. updateStatus uses that time to run a
 * per-second countdown while the order waits to be submitted. The holder keeps at most one
 * CountDownTimer and cancels it on every updateStatus call, so a re-bound row stops updating from
 * an earlier order. Type and status descriptions from the bean, when non-empty, replace the labels
 * chosen locally.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.activity.AccountOrderActivity;
import com.platform.zhongbao.activity.OrderProcessActivity;
import com.platform.zhongbao.data.task.bean.TaskBean;
import com.platform.zhongbao.utils.DateTimeUtils;
import com.platform.zhongbao.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TaskViewHolder extends BaseViewHolder {

    @BindView(R.id.img_task_pic)
    ImageView mImgTaskPic;
    @BindView(R.id.tv_task_name)
    TextView mTvTaskName;
    @BindView(R.id.tv_task_type)
    TextView mTvTaskType;
    @BindView(R.id.tv_task_status)
    public TextView mTvTaskStatus;
    @BindView(R.id.tv_task_create_time)
    TextView mTvTaskCreateTime;
    @BindView(R.id.tv_task_award_money)
    TextView mTvTaskAwardMoney;

    /**
     * Public so code outside the holder can reach and cancel the running countdown.
     */
    public CountDownTimer countDownTimer;
    private Context context;
    private SimpleDateFormat dateFormat;

    TaskViewHolder(View itemView) {
        super(itemView);
        // Deadline strings are parsed with this pattern in the device's default locale; each
        // holder keeps its own instance.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        context = itemView.getContext();
        // Fills the @BindView fields from the row view.
        ButterKnife.bind(this, itemView);
    }

    public void bind(final TaskBean bean) {
        if (bean == null) return;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTask(bean, view);
            }
        });

        // Rounds all four image corners with a 4dp radius converted to pixels.
        Glide.with(context).load(bean.getImgUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtils.dp2px(4f), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(mImgTaskPic);
        mTvTaskName.setText(ToastUtils.maskString(bean.getTitle(), "*"));
        mTvTaskCreateTime.setText(bean.getCreateTime());
        mTvTaskAwardMoney.setText(String.format(context.getString(R.string.award_money_show), bean.getReward()));
        // Type values other than 1 to 3 set no text here.
        switch (bean.getType()) {
            case 1:
                mTvTaskType.setText("垫付任务");
                break;
            case 2:
                mTvTaskType.setText("浏览任务");
                break;
            case 3:
                // 地推任务
                mTvTaskType.setText("地推任务");
                break;
        }
        // Stays 0 when upToTime is empty or fails to parse, which makes surplusTime negative,
        // roughly minus the current epoch milliseconds.
        long upToMillis = 0;
        try {
            if (!TextUtils.isEmpty(bean.getUpToTime())) {
                Logger.log("", "到期时间：" + bean.getUpToTime());
                upToMillis = dateFormat.parse(bean.getUpToTime()).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 任务订单状态状态，1待接单，2待提交，3接单超时/撤销，4待返款，5返款核实未通过，6已核实返款中，7返款失败，8已返款待收货，9待核实，
        // 10收货核实未通过，11待发放奖励，12发放奖励失败，13发放奖励成功/已完成
        long surplusTime = upToMillis - System.currentTimeMillis();
        // For example, a deadline 90 seconds from now gives a surplusTime of about 90000, so a
        // status 2 order counts down from there, ticking once per second.
        updateStatus(mTvTaskStatus, bean.getStatus(), surplusTime, bean.getType());
        // Runs after updateStatus so a non-empty description wins; for status 2 the timer's later
        // ticks still replace the status text.
        if (!TextUtils.isEmpty(bean.getTypeDesc())) {
            mTvTaskType.setText(bean.getTypeDesc());
        }
        if (!TextUtils.isEmpty(bean.getStatusDesc())) {
            mTvTaskStatus.setText(bean.getStatusDesc());
        }
    }

    private void openTask(TaskBean bean, View view) {
        int status = bean.getStatus();
        // Rows with status 3 (timed out or cancelled) ignore taps.
        if (status == 3) {
            return;
        }
        // Status 1 opens AccountOrderActivity with the task id and showDialog set; every other
        // status opens OrderProcessActivity with the id, status, creation time and deadline.
        if (status == 1) {
            Intent intent = new Intent(view.getContext(), AccountOrderActivity.class);
            intent.putExtra("showDialog", true);
            intent.putExtra("taskId", bean.getId());
            view.getContext().startActivity(intent);
        } else {

            Intent intent = new Intent(view.getContext(), OrderProcessActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("status", bean.getStatus());
            intent.putExtra("taskSubmitTime", bean.getCreateTime());
            intent.putExtra("upToTime", bean.getUpToTime());
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Picks badge text and a colour style from status; type 2 orders get shorter wording for
     * statuses 9 to 11. Statuses outside 1 to 13 leave the text unchanged and get the default
     * style, typeShow 0.
     */
    public void updateStatus(final TextView textView, int status, long surplusTime, final int type) {
        // Cancelled first so that only one timer ever drives this holder's text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        String show = null;
        // 0显示黄色背景 1显示灰色背景 2显示红色背景
        int typeShow = 0;
        switch (status) {
            case 1:
                show = "待接单";
                break;
            case 2:
                Logger.log("", "倒计时间：" + surplusTime);
                // Counts down from surplusTime in 1000 ms steps and writes the formatted remaining
                // time on each tick.
                countDownTimer = new CountDownTimer(surplusTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        textView.setText(String.format("待提交：%s", DateTimeUtils.formatDuration(millisUntilFinished)));
                    }

                    @Override
                    public void onFinish() {
                        // When the deadline passes, the badge re-enters this method as status 3
                        // and switches to its grey style.
                        updateStatus(textView, 3, 0, type);
                    }
                };
                countDownTimer.start();
                show = "待提交";
                break;
            case 3:
                show = "接单超时/撤销";
                typeShow = 1;
                break;
            case 4:
                show = "待返款";
                break;
            case 5:
                show = "返款核实未通过";
                typeShow = 2;
                break;
            case 6:
                show = "已核实返款中";
                break;
            case 7:
                show = "返款失败";
                typeShow = 2;
                break;
            case 8:
                show = "已返款待收货";
                break;
            case 9:
                if (type != 2) {
                    show = "收货待核实";
                } else {// 浏览任务
                    show = "待核实";
                }
                break;
            case 10:
                if (type != 2) {
                    show = "收货核实未通过";
                } else {// 浏览任务
                    show = "核实未通过";
                }
                typeShow = 2;
                break;
            case 11:
                if (type != 2) {
                    show = "已收货待发放奖励";
                } else {// 浏览任务
                    show = "待发放奖励";
                }
                break;
            case 12:
                show = "发放奖励失败";
                typeShow = 2;
                break;
            case 13:
                show = "发放奖励成功/已完成";
                typeShow = 1;
                break;
        }
        if (!TextUtils.isEmpty(show)) {
            textView.setText(show);
        }
        // Colours are resolved through the application context, not the holder's own context.
        switch (typeShow) {
            case 0:
                textView.setTextColor(ContextCompat.getColor(ZBApplication.getContext(), R.color.sunglow));
                textView.setBackgroundResource(R.drawable.shape_task_type_status_wait_bg);
                break;
            case 1:
                textView.setTextColor(ContextCompat.getColor(ZBApplication.getContext(), R.color._99));
                textView.setBackgroundResource(R.drawable.shape_task_type_status_finish_bg);
                break;
            case 2:
                textView.setTextColor(ContextCompat.getColor(ZBApplication.getContext(), R.color.burnt_sienna));
                textView.setBackgroundResource(R.drawable.shape_task_type_status_failed_bg);
                break;
        }
    }
}

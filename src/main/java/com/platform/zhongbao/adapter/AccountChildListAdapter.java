/*
 * Lists accounts in a RecyclerView, one row per AccountInfoBean, showing its id and a review
 * status picked by getCheckStatus. bindItem hands each bean to its view holder, whose bindData
 * sets the text and theme colour. Only a row with status 2 becomes clickable. Its click goes
 * through a 500 ms throttle and then opens AccountInfoActivity for that bean with request code
 * 123, so the result comes back to the activity given to the constructor.
 */
package com.platform.zhongbao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.platform.zhongbao.R;
import com.platform.zhongbao.activity.AccountInfoActivity;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ThemeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AccountChildListAdapter extends BaseRecyclerAdapter<AccountInfoBean, AccountChildListAdapter.AccountChildListViewHolder> {
    /**
     * Used to inflate rows, read theme colours and start AccountInfoActivity, so results are
     * delivered to this activity.
     */
    Activity activity;

    public AccountChildListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void bindItem(AccountChildListViewHolder holder, int position, AccountInfoBean bean) {
        holder.bindData(bean);
    }

    @Override
    protected AccountChildListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params without
        // adding it to the parent here.
        View view = LayoutInflater.from(activity).inflate(R.layout.account_child_list_item_layout, parent, false);
        return new AccountChildListViewHolder(view);
    }

    public class AccountChildListViewHolder extends BaseViewHolder {
        @BindView(R.id.img_icon)
        ImageView mImgIcon; // 图片

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_status)
        TextView mTvStatus; // 账号状态信息

        @BindView(R.id.tv_layout)
        RelativeLayout relativeLayout;

        public AccountChildListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        // Lets the click listener reach the enclosing adapter.
        AccountChildListAdapter getAdapter() {
            return AccountChildListAdapter.this;
        }

        public void bindData(final AccountInfoBean bean) {
            // A null bean returns before anything is reset, so the row keeps the text, colour and
            // listener from the bean it showed earlier.
            if (bean == null) {
                return;
            }
            mTvName.setText(bean.getAccountId());
            // Rows are recycled, so a listener left by an earlier failed bean is removed before
            // the status is checked again.
            relativeLayout.setOnClickListener(null);
            switch (bean.getCheckStatus()) {
                // Statuses 0 and 1 show the same text and colour.
                case 0:
                    mTvStatus.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.statusCheckColor));
                    mTvStatus.setText("审核中");
                    break;
                case 1:
                    mTvStatus.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.statusCheckColor));
                    mTvStatus.setText("审核中");
                    break;
                case 2:
                    //审核失败
                    mTvStatus.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.statusNoPassColor));
                    mTvStatus.setText("审核失败");
                    // Only the failed state attaches a listener, which opens this bean in
                    // AccountInfoActivity; other states leave the row cleared above.
                    relativeLayout.setOnClickListener(new OpenAccountInfoClickListener(this, bean));

                    break;
                case 3:
                    //审核通过
                    mTvStatus.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.statusPassColor));
                    mTvStatus.setText("审核通过");
                    break;
                // Any other status shows the unknown text in the failure colour.
                default:
                    //未知
                    mTvStatus.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.statusNoPassColor));
                    mTvStatus.setText("未知");
                    break;
            }
        }
    }

    static class OpenAccountInfoClickListener implements View.OnClickListener {
        /**
         * Set once in the static block and shared by every instance.
         */
        private static JoinPoint.StaticPart pointcut;
        final AccountInfoBean bean;
        final AccountChildListAdapter.AccountChildListViewHolder viewHolder;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("AccountChildListAdapter.java", OpenAccountInfoClickListener.class);
            pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.adapter.AccountChildListAdapter$AccountChildListViewHolder$1", "android.view.View", "v", "", "void"), 96);
        }

        OpenAccountInfoClickListener(AccountChildListAdapter.AccountChildListViewHolder accountChildListViewHolder, AccountInfoBean accountInfoBean) {
            this.viewHolder = accountChildListViewHolder;
            this.bean = accountInfoBean;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
            dispatchClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Ignores clicks that follow the previous one within 500 ms.
        private static void dispatchClick(OpenAccountInfoClickListener listener, View view, JoinPoint aSP, ClickThrottle aspect, ProceedingJoinPoint endTimePJ) {
            // This applies the same rule as the cash button: after a click accepted at 1000 ms,
            // one at 1200 is dropped and one at 1500 passes. The time is stored before the
            // FastClickChecker test.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) >= 500) {
                ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                    openAccountInfo(listener, view, endTimePJ);
                    // passThrough is cleared after the screen opens, so it lets at most one click
                    // bypass FastClickChecker.
                    ClickThrottle.setPassThrough(aspect, false);
                }
            }
        }

        private static final void openAccountInfo(OpenAccountInfoClickListener listener, View v, JoinPoint joinPoint) {
            // The static listener keeps only the holder and the bean, so it reaches the activity
            // through the holder.
            Intent intent = new Intent(listener.viewHolder.getAdapter().activity, AccountInfoActivity.class);
            // The bean travels as an extra, so AccountInfoBean must be a type putExtra accepts.
            intent.putExtra("AccountInfoBean", listener.bean);
            // Request code 123 tags this launch for the activity's onActivityResult.
            listener.viewHolder.getAdapter().activity.startActivityForResult(intent, 123);
        }
    }
}

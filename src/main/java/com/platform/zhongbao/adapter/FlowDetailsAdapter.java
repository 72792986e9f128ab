/*
 * Renders account flow entries as rows: an amount whose sign prefix depends on entry type, a
 * status label for type 4 entries, a reformatted creation time and the remark as title. Holders
 * are reused, so bindItem clears the row's click listener and sets the status views on each pass.
 * Only type 4 entries with status -1 get a click handler, which opens the reason dialog through
 * the activity kept here.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.account.bean.AccountFlowBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FlowDetailsAdapter extends BaseRecyclerAdapter<AccountFlowBean, FlowDetailsAdapter.InviteDetailsViewHolder> {
    /**
     * Set from the constructor's context; FailedWithdrawClickListener uses its support fragment
     * manager to show the dialog.
     */
    AppCompatActivity activity;
    static public class InviteDetailsViewHolder extends BaseViewHolder {
        public InviteDetailsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.img_failed)
        ImageView mImgFailed;
        @BindView(R.id.details_item)
        ConstraintLayout layout;
    }

    /**
     * Parses ISO-8601 style strings with milliseconds and a zone offset; timeFormat then renders
     * them to minute precision.
     */
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public FlowDetailsAdapter(Context context) {
        super(context);
        // Precondition: the context must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    protected void bindItem(InviteDetailsViewHolder holder, int position, AccountFlowBean account) {
        // Types 1 and 2 get an explicit plus sign, so an amount of 5 shows as +5. Types 3 and 4
        // print the amount as it is, so any sign comes from the value itself.
        if (account.getType() == 1 || account.getType() == 2){
            holder.mTvMoney.setText("+" + account.getAmount());
        } else if (account.getType() == 3 || account.getType() == 4) {
            holder.mTvMoney.setText(account.getAmount() + "");
        }
        holder.mTvMoney.setTypeface(holder.mTvMoney.getTypeface(), Typeface.BOLD);
        // A recycled row drops the failed row's listener; only a failed row sets one again.
        holder.layout.setOnClickListener(null);
        if (account.getType() == 4) {
            // Statuses 0, 1 and -1 each set the status text, colour and visibility; status -1 also
            // makes the whole row clickable.
            switch (account.getStatus()){
                case 0:
                    holder.mTvStatus.setText("待打款");
                    holder.mTvStatus.setTextColor(Color.parseColor("#333333"));
                    holder.mTvStatus.setVisibility(View.VISIBLE);
                    holder.mImgFailed.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.mTvStatus.setText("提现成功");
                    holder.mTvStatus.setTextColor(Color.parseColor("#52C41A"));
                    holder.mTvStatus.setVisibility(View.VISIBLE);
                    holder.mImgFailed.setVisibility(View.GONE);
                    break;
                case -1:
                    holder.mTvStatus.setText("提现失败");
                    holder.mTvStatus.setTextColor(Color.parseColor("#F53341"));
                    holder.mTvStatus.setVisibility(View.VISIBLE);
                    // The failure icon shows only when there is a reason.
                    if (TextUtils.isEmpty(account.getReason())){
                        holder.mImgFailed.setVisibility(View.GONE);
                    } else {
                        holder.mImgFailed.setVisibility(View.VISIBLE);
                    }

                    holder.layout.setOnClickListener(new FailedWithdrawClickListener(this, account));
            }
        } else {
            // Rows of other types hide both status views, since a recycled holder may still show
            // them from a type 4 entry.
            holder.mImgFailed.setVisibility(View.GONE);
            holder.mTvStatus.setVisibility(View.GONE);
        }
        try {
            Date date = isoFormat.parse(account.getCreateTime());
            // format receives a long millisecond value, which DateFormat.format(Object) accepts as
            // a Number.
            holder.mTvTime.setText(timeFormat.format(date.getTime()));
        } catch (Exception e){
            e.printStackTrace();
            holder.mTvTime.setText(account.getCreateTime());
        }

        holder.mTvTitle.setText(account.getRemark());
    }

    @Override
    protected InviteDetailsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new InviteDetailsViewHolder(LayoutInflater.from(parent .getContext())
                .inflate(R.layout.invite_detail_item_layout, parent, false));
    }
}

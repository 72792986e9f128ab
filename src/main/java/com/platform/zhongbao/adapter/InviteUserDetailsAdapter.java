/*
 * Renders invited-user records as rows. Each row shows a masked phone number as title, invite and
 * real-name counts, a creation time, and a label shown only when active is 0. The time
 * reformatting and the masking each run in a try block that falls back to the raw value.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.account.bean.InviteUserDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InviteUserDetailsAdapter extends BaseRecyclerAdapter<InviteUserDetailBean, InviteUserDetailsAdapter.InviteDetailsViewHolder> {
    private Context context;

    static public class InviteDetailsViewHolder extends BaseViewHolder {
        public InviteDetailsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.invite_number)
        TextView inviteNumber;
        @BindView(R.id.real_name_number)
        TextView realNumber;
        @BindView(R.id.unauthorized)
        TextView unauthorized;
    }

    /**
     * Both formats share one pattern, so a successful parse and format keeps the same layout; a
     * string that fails to parse is shown unchanged.
     */
    SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public InviteUserDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindItem(InviteDetailsViewHolder holder, int position, InviteUserDetailBean account) {
        // Active 0 shows the label and any other value hides it, which also resets a recycled row.
        if (account.getActive() == 0) {
            holder.unauthorized.setVisibility(View.VISIBLE);
        } else {
            holder.unauthorized.setVisibility(View.GONE);
        }
        holder.inviteNumber.setText("邀请注册："+account.getInviteUserCount());
        holder.realNumber.setText("实名认证："+account.getRealAuthCount());

        try {
            Date date = parseFormat.parse(account.getCreateTime());
            holder.mTvTime.setText(displayFormat.format(date.getTime()));
        } catch (Exception e){
            e.printStackTrace();
            holder.mTvTime.setText(account.getCreateTime());
        }
        try {
            String mobile = account.getMobile();
            // For an 11-character number, indices 0 to 2 and 7 to 10 are kept and 3 to 6 become
            // four asterisks; any characters past index 10 are dropped.
            String hideMobile = mobile.substring(0,3) + "****" + mobile.substring(7,11);
            holder.mTvTitle.setText(hideMobile);
        } catch (Exception e){
            holder.mTvTitle.setText(account.getMobile());
        }
    }

    @Override
    protected InviteDetailsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new InviteDetailsViewHolder(LayoutInflater.from(parent .getContext())
                .inflate(R.layout.invite_user_item_layout, parent, false));
    }



}

/*
 * Lists accounts with at most one ticked row and reports selection changes to a SelectionListener.
 * bindData fills the texts, ticks the box where the position equals selectedPosition, and attaches
 * two click handlers that both call toggleSelection. toggleSelection updates selectedPosition and
 * the accountList history, refreshes the rows, and passes the head of that history to the
 * listener.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.util.Log;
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
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountListAdapter extends BaseRecyclerAdapter<AccountInfoBean, AccountListAdapter.AccountViewHolder> {
    /**
     * Selection history, newest first. A deselect empties it, so its head is the current selection
     * whenever selectedPosition is not -1.
     */
    private List<AccountInfoBean> accountList = new ArrayList<>();
    private SelectionListener listener;
    private Context context;
    /**
     * Adapter position of the ticked row, or -1 when none is ticked; every bound holder reads it.
     */
    private int selectedPosition = -1;

    public AccountListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindItem(AccountViewHolder holder, int position, AccountInfoBean account) {
        holder.bindData(account, position);
    }

    @Override
    protected AccountViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View itemView = inflater.inflate(R.layout.account_list_item_layout, parent, false);
        return new AccountViewHolder(itemView);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public class AccountViewHolder extends BaseViewHolder {
        public AccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.check_box)
        ImageView mCheckBox;

        public void bindData(final AccountInfoBean info, final int position) {
            if (info == null) {
                return;
            }
            // Both strings are resource format templates, filled with the account id and today's
            // success count under the device locale.
            mTvName.setText(String.format(Locale.getDefault(), ZBApplication.getContext().getString(R.string.account_item_name), info.getAccountId()));
            mTvCount.setText(String.format(Locale.getDefault(), ZBApplication.getContext().getString(R.string.account_item_today_count), info.getSuccessCount()));

            itemView.setOnClickListener(new AccountItemClickListener(this, position, info));
            Log.e(TAG, "setData: " + selectedPosition + ", " + position);
            mCheckBox.setSelected(selectedPosition == position);
            mCheckBox.setOnClickListener(new AccountCheckClickListener(this, position, info));
        }

        /**
         * Example: with nothing selected, tapping row 2 sets selectedPosition to 2 and the
         * listener receives [bean2]. Tapping row 5 next makes the history [bean5, bean2], and the
         * listener receives [bean5]. Tapping row 5 again resets selectedPosition to -1, empties
         * the history, and the listener receives an empty list.
         */
        void toggleSelection(int position, AccountInfoBean bean) {
            if (position == selectedPosition) {
                selectedPosition = -1;
                mCheckBox.setSelected(false);
                accountList.clear();
            } else {
                selectedPosition = position;
                // the most recent selection is kept at index 0
                accountList.add(0, bean);
                if (!isBinding) {
                    // A full refresh rebinds every row, so bindData unticks the previously
                    // selected row. The refresh is skipped while the inherited isBinding flag is
                    // set.
                    notifyDataSetChanged();
                }
            }

            // The listener gets a one-element view of index 0, or an empty list after a deselect.
            if (listener != null) {
                // subList returns a view backed by accountList, not a copy.
                listener.onSelectionChanged(accountList.subList(0, Math.min(accountList.size(), 1)));
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(List<AccountInfoBean> bean);
    }
}

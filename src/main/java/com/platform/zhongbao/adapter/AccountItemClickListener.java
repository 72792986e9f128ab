/*
 * Click handler for a whole account row. Like the check box handler, it forwards the holder,
 * position and account captured in bindData to toggleSelection, so tapping the row or the box has
 * the same effect.
 */
package com.platform.zhongbao.adapter;

import android.view.View;

import com.platform.zhongbao.data.account.bean.AccountInfoBean;

class AccountItemClickListener implements View.OnClickListener {
    final AccountListAdapter.AccountViewHolder viewHolder;
    final int position;
    final AccountInfoBean bean;

    AccountItemClickListener(AccountListAdapter.AccountViewHolder viewHolder, int position, AccountInfoBean bean) {
        this.viewHolder = viewHolder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        viewHolder.toggleSelection(position, bean);
    }
}

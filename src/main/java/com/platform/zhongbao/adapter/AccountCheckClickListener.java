/*
 * Click handler for an account row's check box. It keeps the holder, adapter position and account
 * captured at bind time, and passes them to the holder's toggleSelection on each tap.
 */
package com.platform.zhongbao.adapter;

import android.view.View;

import com.platform.zhongbao.data.account.bean.AccountInfoBean;

class AccountCheckClickListener implements View.OnClickListener {
    final AccountListAdapter.AccountViewHolder viewHolder;
    final int position;
    final AccountInfoBean bean;

    AccountCheckClickListener(AccountListAdapter.AccountViewHolder viewHolder, int position, AccountInfoBean bean) {
        this.viewHolder = viewHolder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        viewHolder.toggleSelection(position, bean);
    }
}

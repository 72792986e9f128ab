/*
 * Shows a prompt for users with no bound card. Its only action is the bind_bank_card_now view,
 * handled by BindBankCardClickListener. BankInfoFragment also opens this screen after a successful
 * unbind.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linxiao.framework.base.BaseFragment;
import com.platform.zhongbao.R;

public class BindBankCardFragment extends BaseFragment {

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView.findViewById(R.id.bind_bank_card_now).setOnClickListener(new BindBankCardClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bind_bank_card_hint_layout;
    }

}

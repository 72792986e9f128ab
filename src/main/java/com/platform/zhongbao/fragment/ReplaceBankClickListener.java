/*
 * Asks for confirmation before replacing the card, following the same flow as the remove listener.
 * Each tap builds a new dialog with its own texts. Confirming goes through
 * ReplaceBankDialogCallback to BankInfoFragment.openReplaceBankStep.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.AvoidDoubleClick;
import com.platform.zhongbao.widget.dialog.GeneralWarnDialog;

class ReplaceBankClickListener implements View.OnClickListener {
    final BankInfoFragment fragment;

    ReplaceBankClickListener(BankInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @AvoidDoubleClick
    public void onClick(View v) {
        GeneralWarnDialog dialog = new GeneralWarnDialog();
        dialog.setCancelText("取消");
        dialog.setContent("更换绑定后，之前已提交的提现申请仍旧会打款至原卡号，如有问题，请联系客服");
        dialog.setTitle("更换绑定");
        dialog.setSureText("确认");
        dialog.setPaddingDp(176);
        dialog.setMarginDp(280);
        dialog.setCallback(new ReplaceBankDialogCallback(this));
        dialog.show(fragment.getFragmentManager(), "更换绑定");
    }
}

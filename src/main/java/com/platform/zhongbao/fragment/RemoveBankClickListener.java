/*
 * Asks for confirmation before unbinding the card. Each tap builds a new GeneralWarnDialog with
 * fixed texts and sizes and shows it on the fragment's manager. Confirming reaches
 * BankInfoFragment.unbindBankCard through RemoveBankDialogCallback.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.AvoidDoubleClick;
import com.platform.zhongbao.widget.dialog.GeneralWarnDialog;

class RemoveBankClickListener implements View.OnClickListener {
    final BankInfoFragment fragment;

    RemoveBankClickListener(BankInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @AvoidDoubleClick
    public void onClick(View v) {
        GeneralWarnDialog dialog = new GeneralWarnDialog();
        dialog.setCancelText("取消");
        dialog.setContent("解除绑定后，之前已提交的提现申请仍旧会打款至原卡号，如有问题，请联系客服");
        dialog.setTitle("解除绑定");
        dialog.setSureText("确认");
        dialog.setPaddingDp(176);
        dialog.setMarginDp(280);
        dialog.setCallback(new RemoveBankDialogCallback(this));
        dialog.show(fragment.getFragmentManager(), "解除绑定");
    }
}

/*
 * Bridges the unbind dialog's confirm button to BankInfoFragment.unbindBankCard, reaching the
 * fragment through the listener that created this callback.
 */
package com.platform.zhongbao.fragment;

import com.platform.zhongbao.widget.dialog.GeneralWarnDialog;

class RemoveBankDialogCallback implements GeneralWarnDialog.ConfirmListener {

    final RemoveBankClickListener listener;

    RemoveBankDialogCallback(RemoveBankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.fragment.unbindBankCard();
    }

}

/*
 * Bridges the replace dialog's confirm button to BankInfoFragment.openReplaceBankStep, reaching
 * the fragment through the listener that created this callback.
 */
package com.platform.zhongbao.fragment;

import com.platform.zhongbao.widget.dialog.GeneralWarnDialog;

class ReplaceBankDialogCallback implements GeneralWarnDialog.ConfirmListener {

    final ReplaceBankClickListener listener;

    ReplaceBankDialogCallback(ReplaceBankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.fragment.openReplaceBankStep();
    }

}

/*
 * Opens a dialog when a row is clicked, showing that entry's reason as the message under a fixed
 * title with the logo hidden. It uses the adapter's activity field, so the adapter must have been
 * built with an AppCompatActivity.
 */
package com.platform.zhongbao.adapter;

import android.view.View;

import com.platform.zhongbao.data.account.bean.AccountFlowBean;
import com.platform.zhongbao.widget.dialog.TakeOutFailWarnDialog;

class FailedWithdrawClickListener implements View.OnClickListener {
    final FlowDetailsAdapter adapter;
    final AccountFlowBean bean;

    FailedWithdrawClickListener(FlowDetailsAdapter adapter, AccountFlowBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        TakeOutFailWarnDialog dialog = new TakeOutFailWarnDialog();
        dialog.show(adapter.activity.getSupportFragmentManager(), "TakeOutFailWarnDialog");
        dialog.setHideLogo(true);
        dialog.setSilent(false);
        dialog.setMessage(bean.getReason());
        dialog.setTitle("说明");
    }
}

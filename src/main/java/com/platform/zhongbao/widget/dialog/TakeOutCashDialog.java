/*
 * Shows a withdrawal confirmation and, on confirm, submits the withdrawal. Callers fill the
 * display fields through the setters before the dialog is shown. initView looks up the views,
 * copies those fields into them through updateViews and attaches the confirm and cancel listeners.
 * The confirm listener calls submitWithdraw, which builds a WithDrawRequest from the displayed
 * amount, the stored bank card id and tradeType. The cancel listener dismisses the fragment.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.withdraw.WithDrawDataManager;
import com.platform.zhongbao.net.withdraw.WithDrawRequest;
import com.platform.zhongbao.net.withdraw.WithDrawResponse;
import com.platform.zhongbao.utils.ToastUtils2;

public class TakeOutCashDialog extends BaseDialogFragment {

    private TextView cashText;
    private int textSize;
    private TextView capitalText;
    private TextView cardText;
    private TextView timeText;
    /**
     * Both shown to the user and parsed by submitWithdraw, so its format has to suit both uses.
     */
    String cashAmount;
    private String principal;
    private String cardInfo;
    private String time;
    private Button sureButton;
    /**
     * Starts true; updateViews only uses it to disable the button and never re-enables it.
     */
    private boolean sureEnabled = true;
    int tradeType;
    private Button cancelButton;

    @Override
    protected void initView(Dialog dialog, View dialogView) {
        cashText = dialogView.findViewById(R.id.dialog_take_out_cash);
        capitalText = dialogView.findViewById(R.id.dialog_benjin_text);
        cardText = dialogView.findViewById(R.id.dialog_take_out_card_text);
        timeText = dialogView.findViewById(R.id.take_out_time_text);
        sureButton = dialogView.findViewById(R.id.take_out_cash_sure);
        cancelButton = dialogView.findViewById(R.id.take_out_cash_cancel);
        // updateViews must come after the lookups because it writes into each of those views.
        updateViews();
        bindListeners();
    }

    private void bindListeners() {
        sureButton.setOnClickListener(new TakeOutCashSureListener(this));
        cancelButton.setOnClickListener(new TakeOutCashCancelListener(this));
    }

    public void updateViews() {
        // Zero, the default, keeps the layout's size; any other value goes to
        // TextView.setTextSize, which reads it in scaled pixels.
        if (textSize != 0) {
            cashText.setTextSize(textSize);
        }
        cashText.setText(cashAmount);
        capitalText.setText(principal);
        cardText.setText(cardInfo);
        timeText.setText(time);
        if (!sureEnabled) {
            sureButton.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.take_out_dialog_layout;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setSureEnabled(boolean sureEnabled) {
        this.sureEnabled = sureEnabled;
    }

    final void submitWithdraw() {
        WithDrawRequest request = new WithDrawRequest();
        // The bank id is read from shared preferences under bankCardId, and an empty string is
        // sent if none was stored.
        request.setBankId(SharedPrefs.getInstance().getString("bankCardId", ""));
        // the first two characters of the displayed amount are a prefix, not part of the number
        String substring = cashAmount.substring(2, cashAmount.length());
        // A null amount or one shorter than two characters fails in substring, and a remainder
        // that is not a number throws NumberFormatException. For example, a value whose characters
        // after the first two are 12.5 is sent as 12.5.
        Double amount = Double.valueOf(substring);
        request.setCashAmount(amount);
        request.setRemark("");
        request.setTradeType(tradeType);
        WithDrawDataManager.getInstance().request(request, new ApiCallback<BaseResponse<WithDrawResponse>>() {
            @Override
            public void onSuccess(BaseResponse<WithDrawResponse> response) {
                ToastUtils2.show(getActivity(), "提现成功，请耐心等待转账");
                // getActivity() can return null once the fragment is detached, and the resulting
                // exception is logged instead of escaping the callback.
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    Logger.error("", e);
                }
            }

            @Override
            public void onTimeout() {

            }
        });
    }
}

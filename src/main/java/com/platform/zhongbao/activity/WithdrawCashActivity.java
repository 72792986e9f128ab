/*
 * Shows one balance (principal, reward or invite income, picked by the "cashType" extra 1, 2 or 3)
 * and starts a withdrawal from it. onCreate binds the views and fills them from the launching
 * intent. Each onResume then fetches the account home data and overwrites both the shown amount
 * and the cashNumber field. A click on the cash button reaches withdraw, which loads the bank card
 * list and either opens TakeOutCashActivity with the first card, cashNumber and cashType, or
 * offers to bind a card. cashType and cashNumber are the state these paths share.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountHomeBean;
import com.platform.zhongbao.net.getbanklist.GetBanListDataManager;
import com.platform.zhongbao.net.getbanklist.GetBankListResponse;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.GeneralWarnDialog;

import java.util.List;

public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolbarView toolbarView;

    @BindView(R.id.cash_button)
    Button cashButton;

    @BindView(R.id.cash_number)
    TextView cashNum;

    @BindView(R.id.cash_icon)
    ImageView cashIcon;

    @BindView(R.id.my_cash)
    TextView myCash;

    /**
     * Set once from the intent, where 1 is principal, 2 is reward and 3 is invite income. Any
     * other value, including the default 0 when the extra is absent, leaves the layout's own texts
     * and icon in place. The toolbar and withdraw still run and pass that value on.
     */
    private  int cashType;

    /**
     * Amount kept as text. It starts as the intent extra and is replaced by each successful
     * account load in onResume, so withdraw forwards the latest value fetched.
     */
    private String cashNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_layout);
        // Binding must happen before initCashView, which writes to the bound views.
        ButterKnife.bind(this);

        initCashView();
    }

    public void initCashView(){
        Intent intent = getIntent();
        cashType = intent.getIntExtra("cashType",0);
        cashNumber = intent.getStringExtra("cashNumber");
        // If the "cashNumber" extra is absent, string concatenation shows "¥ null" until the load
        // in onResume replaces it.
        if(cashType == 1){
            toolbarView.setTitle("本金");
            toolbarView.setRightTitle("本金明细");
            cashNum.setText("¥ "+cashNumber);
            cashIcon.setImageResource(R.drawable.benjin);
            myCash.setText("我的本金");
        }else if(cashType == 2){
            toolbarView.setTitle("奖励");
            toolbarView.setRightTitle("奖励明细");
            cashNum.setText("¥ "+cashNumber);
            cashIcon.setImageResource(R.drawable.reward_cash);
            myCash.setText("我的奖励");
        }else if(cashType == 3){
            toolbarView.setTitle("邀请收益");
            toolbarView.setRightTitle("邀请明细");
            cashNum.setText("¥ "+cashNumber);
            cashIcon.setImageResource(R.drawable.yaoqing_cash);
            myCash.setText("我的邀请收益");
        }

        toolbarView.setOnClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
               // The details screen receives only cashType, not the amount.
               Intent detailsIntent = new Intent(WithdrawCashActivity.this,InviteIncomeDetailsActivity.class);
                detailsIntent.putExtra("cashType",cashType);
                startActivity(detailsIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume rather than only on create, so the amount is reloaded after
        // returning from another screen.
        AccountRepository.getInstance().getAccountHome(new ApiCallback() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess(Object data) {
                // The callback receives Object, which is cast without a check to the expected
                // response type.
                onAccountLoaded((BaseResponse<AccountHomeBean>) data);
            }

            public void onAccountLoaded(BaseResponse<AccountHomeBean> response) {
                // Null data keeps the amount already shown. A cashType outside 1 to 3 also changes
                // nothing here.
                if (response.getData() != null) {
                    AccountHomeBean accountHomeBean = response.getData();
                    if(cashType == 1){
                        cashNum.setText("¥ " +accountHomeBean.getPrincipalMoney());
                        cashNumber = accountHomeBean.getPrincipalMoney();
                    }else if(cashType == 2){
                        cashNum.setText("¥ " +accountHomeBean.getAwardMoney());
                        cashNumber = accountHomeBean.getAwardMoney();
                    }else if(cashType == 3){
                        cashNum.setText("¥ " +accountHomeBean.getInviteMoney());
                        cashNumber = accountHomeBean.getInviteMoney();
                    }
                }
            }
        });
        // The repository is handed to BaseActivity through addDataManager once per resume, after
        // the request is started.
        addDataManager(AccountRepository.getInstance());
    }

    @OnClick(R.id.cash_button)
    public void onClick(View view) {
        // Only cash_button is bound to this method, so the switch has a single case. The click
        // arrives through the throttled listener in the binding class.
        switch(view.getId()){
            case R.id.cash_button:
                withdraw();
                break;
        }
    }

    /**
     * The next screen depends on the bank card list. A card opens TakeOutCashActivity, and an
     * empty list or null data asks the user to bind one. A server error or a time-out shows its
     * message; other network failures are logged.
     */
    public void withdraw(){
        ///提现

        GetBanListDataManager.getInstance().request(new ApiCallback() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess(Object data) {
                // Same unchecked cast as the account load, here to a list of bank cards.
                onBankListLoaded((BaseResponse<List<GetBankListResponse>>) data);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                // Errors go to ApiCallback's default handling, while onTimeout above does nothing.
                super.onError(throwable, message);
            }

            public void onBankListLoaded( BaseResponse<List<GetBankListResponse>> response) {
                if (response.getData() != null) {
                    List<GetBankListResponse> bankInfo = response.getData();
                    // Only the first card in the list is used, even when several are bound.
                    if (bankInfo != null && bankInfo.size() != 0) {
                        // The first card's id is saved under "bankCardId" before launching,
                        // overwriting any earlier value.
                        SharedPrefs.getInstance().putString("bankCardId",bankInfo.get(0).getId());
                        Intent takeOut = new Intent(WithdrawCashActivity.this,TakeOutCashActivity.class);
                        takeOut.putExtra("BankName",bankInfo.get(0).getBankName());
                        takeOut.putExtra("cardNumber",bankInfo.get(0).getCardNumber());
                        // This is the value set by the latest successful onResume load, or the
                        // intent value if no load has succeeded.
                        takeOut.putExtra("cashNumber",cashNumber);
                        takeOut.putExtra("cashType",cashType);
                        startActivity(takeOut);
                    } else {
                        showBindBankDialog();
                    }
                } else {
                    showBindBankDialog();
                }
            }
        });
        // Registered through addDataManager each time withdraw runs.
        addDataManager(GetBanListDataManager.getInstance());
    }

    /**
     * Confirming opens the card binding screen; no callback is set for the cancel button.
     */
    public void showBindBankDialog(){
        GeneralWarnDialog dialog = new GeneralWarnDialog();
        dialog.setCancelText("取消");
        dialog.setContent("提现需要先绑定收款银行卡");
        dialog.setTitle("绑定银行卡");
        dialog.setSureText("立即绑定");
        dialog.setCallback(new GeneralWarnDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                openBindBankCard();
            }
        });
        // The dialog title text also serves as the fragment tag.
        dialog.show(getSupportFragmentManager(), "绑定银行卡");
    }

    public void openBindBankCard() {
        Intent intent = new Intent(this, BindBankCardActivity.class);
        intent.putExtra("checkState", 1);
        startActivity(intent);
    }
}

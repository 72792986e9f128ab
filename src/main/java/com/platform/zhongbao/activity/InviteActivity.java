/*
 * Shows the user's invite earnings and counts, and leads on to withdrawal, earnings details,
 * invited-user details and sharing of an invite text. onCreate fills the invited and authenticated
 * counts from an AccountRepository request, and the earnings from the "money" extra. The withdraw
 * button starts a chain: checkRealNameAuth requests the account home, and a status of 3 moves on
 * to goTakeOutCash. That method requests the bank card list and opens TakeOutCashActivity with the
 * first card and the same money value. The field money is the one piece of state that onCreate and
 * that chain share.
 */
package com.platform.zhongbao.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.config.ApiConfig;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountHomeBean;
import com.platform.zhongbao.data.account.bean.AccountInviteCount;
import com.platform.zhongbao.net.getbanklist.GetBanListDataManager;
import com.platform.zhongbao.net.getbanklist.GetBankListResponse;
import com.platform.zhongbao.share.WeChatShareHelper;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.GeneralWarnDialog;
import com.platform.zhongbao.widget.dialog.ShareDialog;

import java.util.List;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolbarView toolBar;
    @BindView(R.id.tv_invite_income)
    TextView tvInviteIncome;//邀请收益
    @BindView(R.id.tv_auth_value)
    TextView tvAuthValue;//已认证数
    @BindView(R.id.tv_invite_value)
    TextView tvInviteValue;//已邀请数

    /**
     * Income amount taken as a string from the "money" extra; it is shown with a ￥ prefix and
     * passed on unchanged as "cashNumber" when withdrawing.
     */
    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_invite_activity);
        ButterKnife.bind(this);
        // Back returns through onBackPressed; the right-hand toolbar action opens the invite
        // income details list.
        toolBar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                openIncomeDetails();
            }
        });
        // Fills the invited and authenticated counts only when the request succeeds; a time-out
        // leaves both views as the layout set them.
        AccountRepository.getInstance().getInviteCount(new ApiCallback() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess(Object data) {
                showInviteCount((BaseResponse<AccountInviteCount>) data);
            }

            public void showInviteCount(BaseResponse<AccountInviteCount> data) {
                tvInviteValue.setText(String.valueOf(data.getData().getTotalCount()));
                tvAuthValue.setText(String.valueOf(data.getData().getAuthCount()));

            }
        });
        // Hands the repository to BaseActivity's addDataManager, as each request in this file does
        // right after it is issued.
        addDataManager(AccountRepository.getInstance());

        if (getIntent() != null) {
            money = getIntent().getStringExtra("money");
            // For example, a "money" extra of "12.50" is displayed as ￥12.50.
            tvInviteIncome.setText(String.format("￥%s", money));
        }


    }

    /**
     * Clicks reach this method through InviteActivity_ViewBinding's listeners, which throttle them
     * first.
     */
    @OnClick({R.id.btn_withdraw_card, R.id.tv_my_invite,R.id.view_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw_card://提现
                onWithdrawClick();
                break;
            case R.id.tv_my_invite://我的邀请
                openInviteUserDetails();
                break;
            case R.id.view_share://邀请好友
                showShareDialog();
                break;
        }
    }

    private void openIncomeDetails() {
        Intent startActivity = new Intent(this, InviteIncomeDetailsActivity.class);
        // cashType 3 makes InviteIncomeDetailsActivity use the invite income title and send 3 with
        // each page request.
        startActivity.putExtra("cashType",3);
        startActivity(startActivity);
    }

    private void onWithdrawClick() {
        checkRealNameAuth();
    }

    /**
     * Routes a withdrawal by real-name status. Status 3 goes on to the card lookup and saves the
     * real name under "realName". Status 1 or 2 shows the blocking review dialog. Any other value
     * opens the real-name screen. A time-out does nothing.
     */
    public void checkRealNameAuth() {
        AccountRepository.getInstance().getAccountHome(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onAccountHome((BaseResponse<AccountHomeBean>) data);
            }

            public void onAccountHome(BaseResponse<AccountHomeBean> data) {
                if (data.getData().getRealNameAuthStatus() == 3) {
                    goTakeOutCash();
                    SharedPrefs.getInstance().putString("realName",data.getData().getRealName());
                } else {
                    if (data.getData().getRealNameAuthStatus() == 1 || data.getData().getRealNameAuthStatus() == 2) {//审核中
                        showAuditingDialog();
                    } else {//未认证
                        openRealNameAuth();
                    }
                }
            }

            @Override
            public void onTimeout() {

            }
        });

        addDataManager(AccountRepository.getInstance());
    }

    public void openRealNameAuth() {
        Intent intent = new Intent(this, RealNameBaiduActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the first card in the returned list. A null or empty list asks the user to bind a card
     * instead. A server error or a time-out shows its message; other network failures are logged.
     */
    public void goTakeOutCash() {
        GetBanListDataManager.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onBankList((BaseResponse<List<GetBankListResponse>>) data);
            }

            public void onBankList(BaseResponse<List<GetBankListResponse>> data) {
                if (data.getData() == null || data.getData().size() == 0) {
                    showBindBankDialog();
                } else {
                    List<GetBankListResponse> bankList = data.getData();
                    // The id of the first card is saved under "bankCardId", and only element 0
                    // supplies the extras below, even when several cards come back.
                    SharedPrefs.getInstance().putString("bankCardId",bankList.get(0).getId());
                    Intent takeoutCashActivity = new Intent(InviteActivity.this, TakeOutCashActivity.class);
                    takeoutCashActivity.putExtra("BankName", bankList.get(0).getBankName());
                    takeoutCashActivity.putExtra("cardNumber", bankList.get(0).getCardNumber());
                    takeoutCashActivity.putExtra("cashNumber", money);
                    // Same cashType 3 as openIncomeDetails, so the withdrawal is tied to invite
                    // income.
                    takeoutCashActivity.putExtra("cashType",3);
                    startActivity(takeoutCashActivity);
                }
            }


            @Override
            public void onError(Throwable e, String errorMsg) {
                // Leaves all error handling to ApiCallback's default behaviour.
                super.onError(e, errorMsg);
            }

            @Override
            public void onTimeout() {

            }
        });
        addDataManager(GetBanListDataManager.getInstance());
    }

    public void showBindBankDialog() {//弹出绑定银行卡的Dialog
        GeneralWarnDialog dialog = new GeneralWarnDialog();
        dialog.setCancelText("取消");
        dialog.setContent("提现需要先绑定收款银行卡");
        dialog.setTitle("绑定银行卡");
        dialog.setSureText("立即绑定");
        // Only the confirm action is set here; it opens the card binding screen.
        dialog.setCallback(new GeneralWarnDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                openBindBankCard();
            }
        });
        dialog.show(getSupportFragmentManager(), "绑定银行卡");
    }

    public void openBindBankCard() {//开启绑定银行卡界面
        Intent intent = new Intent(this, BindBankCardActivity.class);
        intent.putExtra("checkState", 1);
        startActivity(intent);
    }

    public void showAuditingDialog() {//弹出实名认证审核中Dialog
        // The dialog cannot be cancelled, so the only exit is the button, which closes it and then
        // finishes this activity.
        new AlertDialog.Builder(this)
                .setTitle("实名认证")
                .setMessage("您当前账号实名认证正在审核中，审核通过之后即可进行提现操作。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();

    }

    private void openInviteUserDetails() {
        startActivity(new Intent(this, InviteUserDetailsActivity.class));
    }


    private void showShareDialog() {
        // Read once when the dialog opens; every share option below uses this same text.
        final String inviteText = ApiConfig.getInviteText(this);
        ShareDialog dialog = new ShareDialog();
        dialog.setListener(new ShareDialog.ShareListener() {

            @Override
            public void onQzone() {

            }

            @Override
            public void onWechat() {
                // Shows a toast and skips sharing when the installed-app check fails.
                if (!ToastUtils2.isWeChatInstalled(InviteActivity.this)) {
                    ToastUtils2.show(InviteActivity.this, "未安装微信");
                } else {
                    // The only difference from onCircle is the second argument: 0
                    // here, 1 there.
                    WeChatShareHelper.getInstance(getApplication()).shareText(inviteText, 0);
                }
            }

            @Override
            public void onCircle() {
                if (!ToastUtils2.isWeChatInstalled(InviteActivity.this)) {
                    ToastUtils2.show(InviteActivity.this, "未安装微信");
                } else {
                    WeChatShareHelper.getInstance(getApplication()).shareText(inviteText, 1);
                }
            }

            @Override
            public void onQq() {
                if (!ToastUtils2.isQQInstalled(InviteActivity.this)) {
                    ToastUtils2.show(InviteActivity.this, "未安装QQ");
                    return;
                }
                try {
                    // Plain-text ACTION_SEND aimed at one package. If no activity can take it,
                    // startActivity throws, and the exception is only logged.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra(Intent.EXTRA_TEXT, inviteText);
                    intent.setType("text/plain");
                    intent.setPackage("com.tencent.mobileqq");
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.error("", e);
                }
            }


            @Override
            public void onLink() {
                // Uses the application context for both the clipboard service and the toast, so
                // neither depends on this activity.
                ClipboardManager cmb = (ClipboardManager) ZBApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("share", inviteText));
                }
                Toast.makeText(ZBApplication.getInstance(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show(getSupportFragmentManager(), ShareDialog.TAG);
    }

}

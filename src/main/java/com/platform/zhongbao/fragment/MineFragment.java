/*
 * Shows the signed-in user's account page and sends each tap to the matching screen.
 * loadAccountData runs on every start and every time the fragment is shown again. It puts the
 * saved phone number on screen, asks AccountRepository for fresh account data, and also renders
 * the cached copy. showAccountInfo fills the balance and real-name views and keeps the amounts and
 * the rejection reason in fields. The click handler reads those fields later, so a tap before any
 * data has arrived passes null extras.
 */
package com.platform.zhongbao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.activity.AccountChildListActivity;
import com.platform.zhongbao.activity.AccountRealNameActivity;
import com.platform.zhongbao.activity.BindBankCardActivity;
import com.platform.zhongbao.activity.InviteActivity;
import com.platform.zhongbao.activity.RealNameBaiduActivity;
import com.platform.zhongbao.activity.SettingsActivity;
import com.platform.zhongbao.activity.WithdrawCashActivity;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountHomeBean;
import com.platform.zhongbao.utils.StatTracker;

public class MineFragment extends BaseFragment {

    @BindView(R.id.real_name_layout)
    LinearLayout mViewRealName;

    @BindView(R.id.view_bank_card)
    LinearLayout mViewBankCard;

    @BindView(R.id.tv_account_id)
    TextView mTvAccountId;

    @BindView(R.id.tv_account_phone)
    TextView mTvAccountPhone;

    @BindView(R.id.tv_real_name)
    TextView mTvRealName;

    @BindView(R.id.tv_money_principal)
    TextView mTvMoneyPrincipal;

    @BindView(R.id.tv_money_award)
    TextView mTvMoneyAward;

    @BindView(R.id.tv_money_invite)
    TextView mTvInvite;

    /**
     * Fetched in loadAccountData before showAccountInfo can run, because showAccountInfo writes
     * the invite code through it.
     */
    private SharedPrefs prefs;
    // 提现使用的金钱数额
    private String inviteMoney, principalMoney, awardMoney;
    /**
     * Captured in onAttach. It builds the invite intent and sends the user-info broadcast from
     * showAccountInfo.
     */
    private Context context;
    private String failAuditReason; //审核不通过原因


    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler to rootView. Until this runs the
        // view fields are null, so it must come before loadAccountData touches them.
        ButterKnife.bind(this, rootView);
    }

    /**
     * On success the callback renders the server data. A timeout does nothing, so whatever was
     * rendered before, including the cached copy, stays on screen.
     */
    private void loadAccountData() {
        prefs = SharedPrefs.getInstance();

        String userNumber = prefs.getString("userNumber", "");
        mTvAccountPhone.setText(userNumber);

        AccountRepository.getInstance().getAccountHome(new ApiCallback<BaseResponse<AccountHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<AccountHomeBean> data) {
                showAccountInfo(data.getData());
            }

            @Override
            public void onTimeout() {

            }
        });
        // 先展示缓存的账户信息
        showAccountInfo(AccountRepository.getCachedAccountHome());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on each start so balances changed by other screens, such as withdrawals, show
        // up on return.
        loadAccountData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onStart does not fire when a fragment is only shown or hidden, so the data is also
        // reloaded here when it becomes visible.
        if (!hidden) {
            loadAccountData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick({R.id.view_account_task, R.id.tv_money_principal_layout, R.id.tv_money_award_layout, R.id.tv_money_invite_layout, R.id.img_account_icon, R.id.real_name_layout, R.id.view_bank_card, R.id
            .view_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_account_task:
                StatTracker.trackClick("mine_task_account");
                startActivity(new Intent(getActivity(), AccountChildListActivity.class));
                break;
            case R.id.tv_money_principal_layout:
                StatTracker.trackClick("mine_money_principal");
                // Withdrawal type 1 carries the principal amount. Type 2 below carries the award
                // amount. Both are the strings last kept by showAccountInfo.
                openWithdrawCash(1, principalMoney);
                break;
            case R.id.tv_money_award_layout:
                StatTracker.trackClick("mine_money_award");
                openWithdrawCash(2, awardMoney);
                break;
            case R.id.tv_money_invite_layout:
                StatTracker.trackClick("mine_money_invite");
                // The invite screen gets the invite amount as its "money" extra rather than going
                // through openWithdrawCash.
                Intent inviteIntent = new Intent(context, InviteActivity.class);
                inviteIntent.putExtra("money", inviteMoney);
                startActivity(inviteIntent);
                break;
            case R.id.img_account_icon:
                // The avatar tap is only counted and opens nothing.
                StatTracker.trackClick("mine_icon");
                break;
            case R.id.real_name_layout:
                StatTracker.trackClick("mine_real_name");
                Logger.log("", "点击实名认证");
                // When ZBApplication.getVersionCode() is below 10501, the manual form opens without asking the
                // server for a status.
                if (ZBApplication.getVersionCode() < 10501) {
                    Intent in = new Intent(getActivity(), AccountRealNameActivity.class);
                    in.putExtra("fail_reason", failAuditReason);
                    startActivity(in);
                } else {
                    AccountRepository.getInstance().getAccountStatus(new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            // Stays 0 when the payload is null or the cast fails, which routes the
                            // user to the manual form.
                            double status = 0;
                            if(data.getData() != null){
                                try {
                                    // A payload that is not a Double throws here and is only
                                    // logged, leaving status at 0.
                                    status = (Double) data.getData();
                                } catch (Exception e) {
                                    Logger.error("", e);
                                }
                            }
                            // Only a status of exactly 1 opens the Baidu flow. Any other value,
                            // for example 0 or 2, falls through to the manual form with the saved
                            // rejection reason.
                            if(status == 1){//百度认证
                                Intent in = new Intent(getActivity(), RealNameBaiduActivity.class);
                                startActivity(in);
                            } else {//手动认证
                                Intent in = new Intent(getActivity(), AccountRealNameActivity.class);
                                in.putExtra("fail_reason", failAuditReason);
                                startActivity(in);
                            }
                        }

                        @Override
                        public void onTimeout() {
                        }
                    });
                }
                break;
            // Unlike the other entries, this tap is not sent to StatTracker.
            case R.id.view_bank_card:
                startActivity(new Intent(getActivity(), BindBankCardActivity.class));
                break;
            case R.id.view_settings:
                StatTracker.trackClick("mine_settings");
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The receiving screen gets the numeric type under "cashType" and the amount string under
     * "cashNumber". The amount may be null if no account data has been shown yet.
     */
    public void openWithdrawCash(int cashType, String cashNumber) {
        Intent in = new Intent(getActivity(), WithdrawCashActivity.class);
        in.putExtra("cashType", cashType);
        in.putExtra("cashNumber", cashNumber);
        startActivity(in);
    }


    /**
     * A null bean, for example an empty cache, leaves every view and field unchanged. Otherwise
     * the amounts and the rejection reason are kept for the click handler.
     */
    public void showAccountInfo(AccountHomeBean data) {
        if (data != null) {
            mTvMoneyPrincipal.setText(data.getPrincipalMoney());
            mTvMoneyAward.setText(data.getAwardMoney());
            mTvInvite.setText(data.getInviteMoney());
            inviteMoney = data.getInviteMoney();
            principalMoney = data.getPrincipalMoney();
            awardMoney = data.getAwardMoney();
            mTvMoneyPrincipal.setText(principalMoney);
            mTvMoneyAward.setText(awardMoney);
            mTvInvite.setText(inviteMoney);
            failAuditReason = data.getFailAuditReason();
            // An empty invite code leaves both the stored value and the shown text as they were.
            if (!TextUtils.isEmpty(data.getInviteCode())) {
                prefs.putString("user_invite_code", data.getInviteCode());
                mTvAccountId.setText(String.format("邀请码：%s", data.getInviteCode()));
            }
            // setPackage limits delivery to receivers inside this app. The extra carries the
            // unmasked real name.
            Intent in = new Intent("com.platform.zhongbao.action.UPDATE_USER_INFO");
            in.setPackage(context.getPackageName());
            in.putExtra("realName", data.getRealName());
            context.sendBroadcast(in);
            // The enabled state decides whether the real-name row still accepts taps. It is closed
            // while under review (1) and once verified (3), and open after a rejection (2) or for
            // any other status.
            switch (data.getRealNameAuthStatus()) {
                case 1: //正在审核中
                    mTvRealName.setText("待审核");
                    mViewRealName.setEnabled(false);
                    break;
                case 2: //审核不通过
                    mTvRealName.setText("审核未通过");
                    mViewRealName.setEnabled(true);
                    break;
                case 3: //已认证
                    // All but the last character is replaced by a single star, so "ABC" shows as
                    // "*C". A one-character name such as "A" still gets the star and shows as
                    // "*A".
                    String realName = data.getRealName();
                    String displayReal = "*";
                    if (realName.length() > 1) {
                        displayReal = "*" + String.valueOf(realName.charAt(realName.length() - 1));
                    } else {
                        displayReal = "*" + realName;
                    }
                    mTvRealName.setText(displayReal);
                    mViewRealName.setEnabled(false);
                    break;
                default:
                    // Any status other than 1 to 3, such as 0, leaves the label text untouched but
                    // reopens the row for taps.
                    mViewRealName.setEnabled(true);
                    break;
            }
        }
    }
}

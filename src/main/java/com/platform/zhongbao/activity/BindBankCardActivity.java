/*
 * Decides what the bank-card screen shows in the bind_bank_view container: one of three fragments,
 * or a dialog. When the intent's checkState is 1, it goes straight to the add-card form. Otherwise
 * it fetches the account home data and, by real-name status, loads the bank list, shows a blocking
 * audit dialog, or shows the real-name warning fragment. The bank list result then chooses between
 * the first card's details and the add-card form. onKeyDown closes the activity instead of
 * stepping back through these fragments.
 */
package com.platform.zhongbao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountHomeBean;
import com.platform.zhongbao.fragment.BankInfoFragment;
import com.platform.zhongbao.fragment.BindBankCardFragment;
import com.platform.zhongbao.fragment.RealNameWarnFragment;
import com.platform.zhongbao.net.getbanklist.GetBanListDataManager;
import com.platform.zhongbao.net.getbanklist.GetBankListResponse;
import com.platform.zhongbao.utils.BankIconUtils;
import com.platform.zhongbao.widget.ToolbarView;

import java.util.List;

public class BindBankCardActivity  extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolbarView title;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_bank_card_layout);
        ButterKnife.bind(this);
        setupToolbar();
       // A missing extra reads as 0, so any value other than 1 takes the real-name check path.
       int checkState= getIntent().getIntExtra("checkState",0);
       if(checkState==1){
           //跳转过来加卡
           showAddCardFragment();
       }else{
              //检车当前账号的实名认证情况
              checkRealNameAuth();

       }

    }

    private void checkRealNameAuth() {
        AccountRepository.getInstance().getAccountHome(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleAccountHome((BaseResponse<AccountHomeBean>) data);
            }

            @Override
            public void onTimeout() {

            }
        });
        addDataManager(AccountRepository.getInstance());
    }

    /**
     * Status 3 is treated as verified and 1 or 2 as under review; any other value, including 0,
     * shows the warning fragment. The real name is saved to SharedPrefs only in the verified case.
     */
    private void handleAccountHome(BaseResponse<AccountHomeBean> dataBaseResponse) {
        if(dataBaseResponse.getData().getRealNameAuthStatus()==3){
            //说明实名认证通过了
            loadBankList();
            SharedPrefs.getInstance().putString("realName",     dataBaseResponse.getData().getRealName());
        }else{
            if(dataBaseResponse.getData().getRealNameAuthStatus()==1
                    ||dataBaseResponse.getData().getRealNameAuthStatus()==2){
                //说明实名认证还在审核中,暂时不能绑定银行卡
                showAuditDialog();

            }else {
                showBindCardFragment();
            }
        }

    }

    public void setupToolbar() {
        title.setOnClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Opens the supported bank list with the extra support set to 1.
                Intent intent = new Intent(BindBankCardActivity.this, SupportBankListActivity.class);
                intent.putExtra("support",1);
                startActivity(intent);
            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    public void showBindCardFragment(){
        try {
            // Each replace is added to the back stack, which onKeyDown counts. Exceptions from the
            // transaction, such as a commit after state is saved, are logged and the screen is
            // left as it was.
            getSupportFragmentManager().beginTransaction().replace(R.id.bind_bank_view, new RealNameWarnFragment()).addToBackStack(null).commit();
        }catch (Exception e){
            Logger.error("",e);
        }



    }

    public void showAuditDialog(){
        // The dialog cannot be cancelled, so only the OK button closes it, and that button also
        // finishes the activity.
        new AlertDialog.Builder(this).setTitle("实名认证")
                .setMessage("您当前账号实名认证正在审核中，审核通过之后即可进行银行卡绑定。") .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
    }

    public void loadBankList(){
        GetBanListDataManager.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBankList((BaseResponse<List<GetBankListResponse>>) data);
            }

            // A timed-out or failed bank list request falls back to the add-card form, the same as
            // an empty list.
            @Override
            public void onTimeout() {
                showAddCardFragment();
            }

            @Override
            public void onError(Throwable throwable, String message) {
                  showAddCardFragment();
            }
        });
        addDataManager(GetBanListDataManager.getInstance());
    }




    private void  handleBankList(BaseResponse<List<GetBankListResponse>> data){
        // A null list and an empty list are handled the same way.
        if(data.getData()==null||data.getData().size()==0){
            //没有银行卡
            showAddCardFragment();
        }else{
            //有银行卡
             List<GetBankListResponse> bankList=data.getData();
            // Only the first card is used: its id is saved under bankCardId and its details are
            // shown.
            SharedPrefs.getInstance().putString("bankCardId",     bankList.get(0).getId());
            showBankCard(bankList.get(0));
        }
    }



    public void showBankCard(GetBankListResponse data){
        String bankName=data.getBankName();
        String cardNumber=data.getCardNumber();
        int type=data.getType();
        // The icon id comes from the bank name alone; type and card number pass through to the
        // fragment unchanged.
        int bankId=BankIconUtils.getBankIcon(bankName);
        try {
            BankInfoFragment bankInfoFragment = BankInfoFragment.newInstance(bankName, type,bankId,cardNumber);
            getSupportFragmentManager().beginTransaction().replace(R.id.bind_bank_view, bankInfoFragment).addToBackStack(null).commit();
        }catch (Exception e){
            Logger.error("",e);
        }




    }

    public void showAddCardFragment(){
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.bind_bank_view, new BindBankCardFragment()).addToBackStack(null).commit();
        }catch (Exception e){
            Logger.error("",e);
        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the activity finishes when there is exactly one back-stack entry, or when the
        // card details or add-card form are showing. Example: a warning fragment as the only entry
        // gives a count of 1 and finishes. super.onKeyDown still runs afterwards in every case.
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            if(getSupportFragmentManager().getBackStackEntryCount()==1){
                finish();
            }

            Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.bind_bank_view);
            if(fragment instanceof BankInfoFragment|| fragment instanceof BindBankCardFragment){
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }



}

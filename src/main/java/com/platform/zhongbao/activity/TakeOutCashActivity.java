/*
 * Lets the user withdraw part of a balance to a bank card. The intent supplies the balance, the
 * card and the withdrawal type, and a bank-list request fills in the card when those extras are
 * absent. As the amount is typed, a TextWatcher compares it with the balance and switches the
 * submit button and the hint line. Submitting runs local checks, then asks the server for the fee
 * and the daily count, and then shows either a confirm dialog or a warning dialog. initData must
 * run before initView, which reads the fields initData sets. Both click listeners pass taps
 * through a 500 ms throttle before acting.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.checkcash.CheckCashDataManager;
import com.platform.zhongbao.net.checkcash.CheckCashRequest;
import com.platform.zhongbao.net.checkcash.CheckCashResponse;
import com.platform.zhongbao.net.getbanklist.GetBanListDataManager;
import com.platform.zhongbao.net.getbanklist.GetBankListResponse;
import com.platform.zhongbao.utils.BankIconUtils;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.TakeOutCashDialog;
import com.platform.zhongbao.widget.dialog.TakeOutFailWarnDialog;

import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Describe  提现界面
 */
public class TakeOutCashActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolbarView toolbarView;
    @BindView(R.id.bank_name)
    TextView bankNameView;
    @BindView(R.id.bank_logo)
    ImageView bankLogoView;
    @BindView(R.id.bank_code)
    TextView bankCodeView;
    @BindView(R.id.take_out_cash_num)
    EditText cashNum;
    @BindView(R.id.show_biggest_cash)
    TextView showBiggestCash;
    @BindView(R.id.seclect_all_cash)
    TextView seclectAllCash;
    @BindView(R.id.take_out)
    Button takeOut;
    @BindView(R.id.text_take_out)
    TextView text;
    /**
     * Balance as text from the intent. It is parsed with Double.valueOf at each comparison, shown
     * as-is in the hint, and copied into the input by the select-all control.
     */
    String cashNumber;
    private String bankName ;
    private String cardNumber ;
    /**
     * 1, 2 or 3 picks the toolbar title and is sent as the trade type. It is 0 when the extra is
     * absent: then no title is set and the 30 minimum in submitWithdraw does not apply.
     */
    private int cashType ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_out_cash_layout);
        ButterKnife.bind(this);
        // initView reads cashType, bankName, cardNumber and cashNumber, so initData has to fill
        // them first.
        initData();
        initView();
    }
    public  void  initData(){
        Intent intent = getIntent();
        cashNumber = intent.getStringExtra("cashNumber");
        bankName = intent.getStringExtra("BankName");
        cardNumber = intent.getStringExtra("cardNumber");
        cashType = intent.getIntExtra("cashType",0);
        // The card is looked up only when either extra is missing or empty. When the request
        // answers, bankName and cardNumber are taken from the first card in the list and shown.
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(cardNumber)){
            loadBankCard();
        }
    }
    public void initView(){
        // The button stays disabled until the first text change, so an untouched empty field
        // cannot be submitted.
        takeOut.setEnabled(false);
        if (cashType == 1){
            toolbarView.setTitle("本金提现");
        }
        else if (cashType == 2){
            toolbarView.setTitle("奖励提现");
            text.setText(getString(R.string.take_out_jiangli));
        }
        else if (cashType == 3){
            toolbarView.setTitle("邀请收益提现");
            text.setText(getString(R.string.take_out_jiangli));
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

            }

        });
        // When either extra was missing, these views stay blank here and the loadBankCard callback
        // fills them instead.
        if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(cardNumber)) {
            bankNameView.setText(bankName);
            bankCodeView.setText(formatCardNumber(cardNumber));
            bankLogoView.setImageResource(BankIconUtils.getBankIcon(bankName));
        }
        String value = "当前可提现"+ cashNumber + "元";
        Spannable showCashText = new SpannableString(value);
        // The span skips the five-character prefix and the trailing unit. For example, cashNumber
        // "120.5" gives an 11-character string, so [5,10) colours exactly "120.5".
        showCashText.setSpan(new ForegroundColorSpan(Color.BLUE),5,value.length()-1,Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        showBiggestCash.setText(showCashText);
        seclectAllCash.setOnClickListener(new SelectAllCashClickListener(this));
        cashNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log("","beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("","onTextChanged");
                // Empty text or a lone decimal point also enables the button, because submitWithdraw
                // rejects them and zero amounts itself. An amount equal to the balance is allowed.
                if(!TextUtils.isEmpty(s) && !".".contentEquals(s) && Double.valueOf(s.toString()) > Double.valueOf(cashNumber)){
                    // Over the balance: the button is disabled and the whole hint turns into a red
                    // warning. The else branch puts back the blue balance hint.
                    takeOut.setEnabled(false);
                    String value = "输入金额超出可提现额度";
                    Spannable showCashText = new SpannableString(value);
                    showCashText.setSpan(new ForegroundColorSpan(Color.RED),0,value.length(),Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    showBiggestCash.setText(showCashText);
                }
                else{
                    takeOut.setEnabled(true);
                    String value = "当前可提现"+ cashNumber + "元";
                    Spannable showCashText = new SpannableString(value);
                    showCashText.setSpan(new ForegroundColorSpan(Color.BLUE),5,value.length()-1,Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    showBiggestCash.setText(showCashText);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                Logger.log("","afterTextChanged");
            }
        });
        takeOut.setOnClickListener(new TakeOutClickListener(this));
    }
    //隐藏卡号中间位
    public String formatCardNumber(String cardNumber){
        // cardNumber needs at least 4 characters, or substring throws. For example,
        // "6222021234567890" becomes "6222 **** **** 7890", and any length keeps only the first
        // and last four digits.
        StringBuffer buffer = new StringBuffer();
        return buffer.append(cardNumber.substring(0,4)).append(" **** **** ").
                append(cardNumber.substring(cardNumber.length()-4,cardNumber.length())).toString();
    }
    /**
     * Checks run in order: empty or a lone decimal point, then the 30 minimum for types 2 and 3,
     * then zero. The first failure shows a toast and returns without sending a request.
     */
    public void submitWithdraw(){
        if (TextUtils.isEmpty(cashNum.getText()) || ".".contentEquals(cashNum.getText())){
            ToastUtils2.show(this,"请填写正确金额");
            return;
        }
        // For example, 25 entered under type 2 or 3 stops here. Type 1 has no minimum and goes on
        // to the zero check.
        if ((cashType ==  2 || cashType ==3)&& Double.valueOf(cashNum.getText().toString())< 30){
            ToastUtils2.show(this,"30元起提，输入金额未到30元");
            return;
        }
        // Catches inputs such as "0" or "0.00". Only type 1 (or 0) reaches this with such values,
        // since the 30 check already rejected them for types 2 and 3.
        if (Double.valueOf(cashNum.getText().toString()) == 0){
            ToastUtils2.show(this,"请填写正确金额");
            return;
        }
        CheckCashRequest request = new CheckCashRequest();
        // Kept final so the callback can use the submitted amount even if the field changes while
        // the request is in flight.
        final double input = Double.valueOf(cashNum.getText().toString());
        request.setCashAmount(input);
        request.setTradeType(cashType);
        CheckCashDataManager.getInstance().request(request, new ApiCallback<BaseResponse<CheckCashResponse>>() {
            @Override
            public void onSuccess(BaseResponse<CheckCashResponse> data) {
                // No data means no dialog and no message.
                if (data.getData() == null){
                    return;
                }
                CheckCashResponse checkCashResponse = data.getData();
                // The two tests on dayCount cover every value, so exactly one dialog opens: the
                // confirm dialog below 1, the warning from 1 upward.
                if(checkCashResponse.getDayCount() < 1){
                    final TakeOutCashDialog takeOutCashDialog = new TakeOutCashDialog();
                    double value = input + checkCashResponse.getServiceFee();
                    String text = "¥ " + input;
                    // Amount plus fee is checked against the balance. For example, balance 100,
                    // input 98, fee 3 gives 101 > 100, so the text becomes the refusal and the
                    // confirm button is disabled.
                    if(value > Double.valueOf(cashNumber)){
                        text = "提额+服务费超过用户余额，不能提取";
                        takeOutCashDialog.setSureEnabled(false);
                        takeOutCashDialog.setTextSize(16);
                    }
                    takeOutCashDialog.setPrincipal(input+ checkCashResponse.getServiceFee()+"元（服务费："+checkCashResponse.getServiceFee() +"元)");
                    // Shows the bank name followed by the card's last four digits. This relies on
                    // cardNumber having been set by the extras or by loadBankCard.
                    takeOutCashDialog.setCardInfo(bankName+cardNumber.substring(cardNumber.length()-4,cardNumber.length()));
                    takeOutCashDialog.setTradeType(cashType);
                    takeOutCashDialog.setCashAmount(text);
                    takeOutCashDialog.setTime(getArrivalDateText());
                    takeOutCashDialog.show(getSupportFragmentManager(), "TakeOutCashDialog");
                }
                if(checkCashResponse.getDayCount()>= 1){
                    TakeOutFailWarnDialog mWarnFail = new TakeOutFailWarnDialog();
                    mWarnFail.show(getSupportFragmentManager(), "TakeOutFailWarnDialog");
                    mWarnFail.setSilent(true);
                }
            }

            @Override
            public void onTimeout() {
            }

        });
    }
    /**
     * 到账时间
     */
    public String getArrivalDateText(){
        Calendar calendar = Calendar.getInstance();

        // Calendar.add rolls the month and year over, so on a month's last day the result is day 1
        // of the next month.
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动

        // Calendar.MONTH counts from 0, hence the +1 to get the displayed month.
        int month = calendar.get(Calendar.MONTH)+1; //这个时间就是日期往后推一天的结果
        int date = calendar.get(Calendar.DATE);
        return month+"月"+date+"日 24:00前";
    }
    public void loadBankCard(){
        GetBanListDataManager.getInstance().request(new ApiCallback<BaseResponse<List<GetBankListResponse>>>() {

            @Override
            public void onSuccess(BaseResponse<List<GetBankListResponse>> data) {
                // A null or empty list leaves bankName, cardNumber and the card views as they
                // were.
                if (data.getData() == null || data.getData().size() == 0){
                    return;
                }
                List<GetBankListResponse> getBankCardModels = data.getData();
                // Only the first card is used. Its id is saved under "bankCardId", and its name
                // and number replace the fields that submitWithdraw later reads.
                SharedPrefs.getInstance().putString("bankCardId", getBankCardModels.get(0).getId());
                bankName = getBankCardModels.get(0).getBankName();
                cardNumber = getBankCardModels.get(0).getCardNumber();
                bankNameView.setText(bankName);
                bankCodeView.setText(formatCardNumber(cardNumber));
                bankLogoView.setImageResource(BankIconUtils.getBankIcon(bankName));
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError(Throwable throwable, String message) {

            }
        });
        addDataManager(GetBanListDataManager.getInstance());
    }

    static class SelectAllCashClickListener implements View.OnClickListener {
        /**
         * Built once in the static block below and reused by every click to create that click's
         * JoinPoint.
         */
        private static JoinPoint.StaticPart staticPart = null;
        final TakeOutCashActivity activity;

        static  {
            initStaticPart();
        }

        SelectAllCashClickListener(final TakeOutCashActivity activity) {
            this.activity = activity;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("TakeOutCashActivity.java", SelectAllCashClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.TakeOutCashActivity$2", "android.view.View", "v", "", "void"), 137);
        }

        private static final void fillAllCash(final SelectAllCashClickListener listener, final View view, final JoinPoint joinPoint) {
            // Copies the balance text into the input. This fires the TextWatcher, and since the
            // amount equals the balance rather than exceeding it, the button is enabled.
            listener.activity.cashNum.setText(listener.activity.cashNumber);
        }

        // 500ms 内的重复点击被忽略
        private static final void dispatchClick(final SelectAllCashClickListener listener, final View view, final JoinPoint joinPoint, final ClickThrottle throttle, final ProceedingJoinPoint proceedingJoinPoint) {
            // The last-click time is stored before the FastClickChecker test, so a click that
            // passes the 500 ms gap but is then held back still restarts the gap. When the
            // pass-through flag is set, FastClickChecker is skipped; the flag is cleared after a
            // click is handled.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
                return;
            }
            ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
                fillAllCash(listener, view, proceedingJoinPoint);
                ClickThrottle.setPassThrough(throttle, false);
            }
        }

        @Override
        public void onClick(final View view) {
            // A new JoinPoint is made for each click from the shared staticPart, and it is passed
            // both as the plain join point and as the proceeding one.
            final JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            dispatchClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }

    static class TakeOutClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart staticPart = null;
        final TakeOutCashActivity activity;

        static  {
            initStaticPart();
        }

        TakeOutClickListener(final TakeOutCashActivity activity) {
            this.activity = activity;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("TakeOutCashActivity.java", TakeOutClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.TakeOutCashActivity$4", "android.view.View", "v", "", "void"), 173);
        }

        private static final void submitOnClick(final TakeOutClickListener listener, final View view, final JoinPoint joinPoint) {
            // Runs the whole validation and request flow of submitWithdraw on the activity held by
            // this listener.
            listener.activity.submitWithdraw();
        }

        // 500ms 内的重复点击被忽略
        private static final void dispatchClick(final TakeOutClickListener listener, final View view, final JoinPoint joinPoint, final ClickThrottle throttle, final ProceedingJoinPoint proceedingJoinPoint) {
            // Same throttle as the select-all listener: the 500 ms gap is checked against the
            // ClickThrottle instance's stored time, then FastClickChecker or the pass-through flag
            // decides whether the submit runs.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
                return;
            }
            ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
                submitOnClick(listener, view, proceedingJoinPoint);
                ClickThrottle.setPassThrough(throttle, false);
            }
        }

        @Override
        public void onClick(final View view) {
            final JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            dispatchClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }
}

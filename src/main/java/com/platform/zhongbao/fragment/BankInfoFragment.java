/*
 * Shows one bound bank card and lets the user replace or unbind it. newInstance stores the name,
 * type, icon resource and card code in the arguments. initView finds the views, then loadBankInfo
 * fills them and bindClickListeners wires the two rows to listeners. Those listeners' confirm
 * dialogs call back into openReplaceBankStep or unbindBankCard. Both actions replace this fragment
 * in the bind_bank_view container with the next screen and push the change on the back stack.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.addbankcard.AddBankCardDataManager;
import com.platform.zhongbao.utils.ToastUtils2;

public class BankInfoFragment extends BaseFragment {

    private TextView bankNameView;
    private ImageView bankLogoView;
    private TextView bankCodeView;
    private RelativeLayout replaceBankLayout;
    private RelativeLayout removeBankLayout;

    /**
     * The keys written here must match those read in loadBankInfo. bankIcon is a drawable resource
     * id, and 0 means no icon is set.
     */
    public static BankInfoFragment newInstance(String bankName, int bankType, int bankIcon, String bankCode) {
        BankInfoFragment fragment = new BankInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        bundle.putInt("bankType", bankType);
        bundle.putInt("bankIcon", bankIcon);
        bundle.putString("bankCode", bankCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bankNameView = rootView.findViewById(R.id.bank_name);
        bankLogoView = rootView.findViewById(R.id.bank_logo);
        bankCodeView = rootView.findViewById(R.id.bank_code);
        replaceBankLayout = rootView.findViewById(R.id.replace_bank);
        removeBankLayout = rootView.findViewById(R.id.remove_bank);
        // Both calls use the view fields assigned just above, so they must run after the lookups.
        loadBankInfo();
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bank_info_layout;
    }


    /**
     * Each argument is applied only when present: an empty name or code, or an icon of 0, leaves
     * the layout's default. Any exception is logged, such as missing arguments or a code too short
     * to mask, and the views not yet filled stay as they were.
     */
    public void loadBankInfo() {
        try {
            String name = getArguments().getString("bankName", "");
            int type = getArguments().getInt("bankType", 0);
            int icon = getArguments().getInt("bankIcon", 0);
            String code = getArguments().getString("bankCode", "");
            if (!TextUtils.isEmpty(name)) {
                bankNameView.setText(name);
            }
            if (icon != 0) {
                bankLogoView.setBackgroundResource(icon);
            }
            if (!TextUtils.isEmpty(code)) {
                bankCodeView.setText(maskCardNumber(code));
            }
        } catch (Exception e) {
            Logger.error("", e);
        }
    }

    /**
     * Keeps the first and last four characters around a fixed mask, e.g. "1234567890123456"
     * becomes "1234 **** **** 3456". A code shorter than four characters makes substring throw.
     */
    public String maskCardNumber(String cardNumber) {
        // 只保留卡号的前四位和后四位
        StringBuffer buffer = new StringBuffer();
        buffer.append(cardNumber.substring(0, 4)).append(" **** **** ").append(cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
        return buffer.toString();
    }

    public void bindClickListeners() {
        replaceBankLayout.setOnClickListener(new ReplaceBankClickListener(this));
        removeBankLayout.setOnClickListener(new RemoveBankClickListener(this));
    }

    /**
     * The card id comes from shared preferences, not from the arguments. If it is empty, a failure
     * toast is shown and no request is sent.
     */
    public void unbindBankCard() {
        String bankCardId = SharedPrefs.getInstance().getString("bankCardId", "");
        if (TextUtils.isEmpty(bankCardId)) {
            ToastUtils2.show(getActivity(), "移除失败");
            return;
        }
        AddBankCardDataManager.getInstance().requestDelete(bankCardId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleDeleteResponse((BaseResponse) response);
            }

            @Override
            public void onTimeout() {
                ToastUtils2.show(getActivity(), "请求超时，请检查网络");
            }

            // Any success, whatever the response body holds, replaces this screen with
            // BindBankCardFragment.
            public void handleDeleteResponse(BaseResponse data) {
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.bind_bank_view, new BindBankCardFragment()).commit();
            }
        });
        addDataManager(AddBankCardDataManager.getInstance());
    }

    public void openReplaceBankStep() {
        // Passes 2 to SubmitBankCardFragment, where the first-bind path in
        // BindBankCardClickListener passes 1.
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.bind_bank_view, SubmitBankCardFragment.newInstance(2)).commit();
    }
}

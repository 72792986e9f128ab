/*
 * Collects a bank card's owner, number, bank and branch, then adds a new card or updates the
 * stored one through AddBankCardDataManager. The number can be typed or scanned. The camera button
 * opens CameraActivity (request 111), its photo goes to BankCardOcr, the recognized fields go to
 * ConfirmBankCardActivity (request 1002), and the confirmed code fills the number field. The bank
 * comes from SupportBankListActivity (request 1001). Two flags set by text watchers gate the
 * submit button, and a successful request replaces this fragment with BankInfoFragment; the
 * new-card path saves the returned id under "bankCardId", which the update path reads back.
 */
package com.platform.zhongbao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.activity.ConfirmBankCardActivity;
import com.platform.zhongbao.activity.SupportBankListActivity;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.addbankcard.AddBankCardDataManager;
import com.platform.zhongbao.net.addbankcard.AddBankCardRequest;
import com.platform.zhongbao.net.addbankcard.AddBankCardResponse;
import com.platform.zhongbao.utils.BankCardOcr;
import com.platform.zhongbao.utils.BankIconUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.widget.GroupingTextWatcher;
import com.platform.zhongbao.widget.dialog.BankCardWarnDialog;

public class SubmitBankCardFragment extends BaseFragment {

    TextView realNameView;
    private RelativeLayout bankSelectLayout;
    EditText cardNumberEdit;
    private TextView cardTypeView;
    TextView bankNameView;
    EditText branchNameEdit;
    private Button submitButton;
    private ImageView cameraButton;
    private ImageView infoIconView;
    /**
     * Read from the "type" argument: 2 makes submit call submitUpdate, and any other value,
     * including the 0 default, calls submitNewCard.
     */
    int mode;

    /**
     * True once the number field holds at least 14 characters; together with branchNameFilled it
     * drives updateSubmitState.
     */
    boolean cardNumberValid;
    boolean branchNameFilled;

    /**
     * Packs the mode into the "type" argument, which initView reads back into mode.
     */
    public static SubmitBankCardFragment newInstance(int type) {
        SubmitBankCardFragment fragment = new SubmitBankCardFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.submit_bank_card_layout;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        realNameView = rootView.findViewById(R.id.edit_real_name);
        cardNumberEdit = rootView.findViewById(R.id.edit_bank_code);
        cardTypeView = rootView.findViewById(R.id.bank_card_type);
        bankSelectLayout = rootView.findViewById(R.id.seclect_bank);
        bankNameView = rootView.findViewById(R.id.bank_name);
        branchNameEdit = rootView.findViewById(R.id.bank_branch_name);
        submitButton = rootView.findViewById(R.id.submit_bind_bank);
        cameraButton = rootView.findViewById(R.id.camera_bank_card);
        infoIconView = rootView.findViewById(R.id.info_outline);
        GroupingTextWatcher.attach(cardNumberEdit);

        // Starts disabled because both flags start false and only change when the watchers see a
        // text change.
        submitButton.setEnabled(false);
        // Prefills the owner from preferences; a missing or empty value leaves the view as laid
        // out.
        String realName = SharedPrefs.getInstance().getString("realName", "");
        if (!TextUtils.isEmpty(realName)) {
            realNameView.setText(realName);
        }

        try {
            // getArguments() is null when the fragment was not built by newInstance; the catch
            // then leaves mode at 0, so submit takes the new-card path.
            mode = getArguments().getInt("type", 0);
        } catch (Exception e) {
            Logger.error("", e);
        }

        // Bound last because the listeners use the views found above.
        bindListeners();
    }

    public void bindListeners() {
        bankSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 1001 is matched in onActivityResult, which copies the returned
                // "bankName" extra into bankNameView.
                startActivityForResult(new Intent(getActivity(), SupportBankListActivity.class), 1001);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is only enabled once the number and branch pass the watchers, so
                // these checks mostly catch an empty owner or bank; the first empty field in this
                // order gets a toast and nothing is sent.
                if (TextUtils.isEmpty(realNameView.getText())) {
                    ToastUtils2.show(getActivity(), "请填写真实姓名");
                } else if (TextUtils.isEmpty(cardNumberEdit.getText())) {
                    ToastUtils2.show(getActivity(), "请扫描银行卡，或填写卡号");
                } else if (TextUtils.isEmpty(bankNameView.getText())) {
                    ToastUtils2.show(getActivity(), "请选择银行");
                } else if (TextUtils.isEmpty(branchNameEdit.getText())) {
                    ToastUtils2.show(getActivity(), "请填写开户支行");
                } else {
                    if (mode == 2) {
                        submitUpdate();
                    } else {
                        submitNewCard();
                    }
                }
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });

        infoIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    BankCardWarnDialog dialog = new BankCardWarnDialog();
                    dialog.show(getFragmentManager(), "UpdateDialog");
                } catch (Exception e) {
                    Logger.error("", e);
                }
            }
        });

        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts raw characters, including any spaces in the field, so 13 characters keep
                // the button disabled and 14 enable it when the branch is also filled.
                if (TextUtils.isEmpty(charSequence) || charSequence.toString().length() < 14) {
                    cardNumberValid = false;
                } else {
                    cardNumberValid = true;
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        branchNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    branchNameFilled = false;
                } else {
                    branchNameFilled = true;
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Called by both watchers after every change, so the button always reflects the latest pair of
     * flags.
     */
    public void updateSubmitState() {
        if (cardNumberValid && branchNameFilled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public void openCamera() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        // The same output path is read again in onActivityResult and handed to BankCardOcr, so the
        // photo is found only if UriUtils.getOutputFile returns the same file both times.
        intent.putExtra("outputFilePath",
                UriUtils.getOutputFile(getActivity()).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        startActivityForResult(intent, 111);
    }

    public void submitNewCard() {
        // Spaces are removed before sending, e.g. "1234 5678 9012 34" becomes "12345678901234";
        // the stripped value is also what BankInfoFragment shows.
        final String cardNumber = cardNumberEdit.getText().toString().replaceAll(" ", "");
        final AddBankCardRequest request = new AddBankCardRequest();
        request.setBankName(bankNameView.getText().toString());
        request.setBranchName(branchNameEdit.getText().toString());
        request.setCardNumber(cardNumber);
        request.setType(1);
        request.setCardOwner(realNameView.getText().toString());
        request.setUserId(SharedPrefs.getInstance().getString("userid", ""));
        AddBankCardDataManager.getInstance().requestAdd(request, new ApiCallback() {
            public void handleResponse(BaseResponse<AddBankCardResponse> addResponse) {
                // Only a response with data moves on: the returned id is saved as "bankCardId" for
                // a later submitUpdate, then BankInfoFragment replaces bind_bank_view on the back
                // stack, so Back returns to this form. Null data leaves the form with no message.
                if (addResponse.getData() != null) {
                    AddBankCardResponse data = addResponse.getData();
                    SharedPrefs.getInstance().putString("bankCardId", data.getId());
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.bind_bank_view,
                            BankInfoFragment.newInstance(request.getBankName(), request.getType(),
                                    BankIconUtils.getBankIcon(request.getBankName()), cardNumber)).commit();
                }
            }

            @Override
            public void onSuccess(Object bean) {
                // The bean arrives untyped and is cast to BaseResponse before delegating.
                this.handleResponse((BaseResponse) bean);
            }

            @Override
            public void onTimeout() {
                // A timeout only shows a toast, and the form keeps its input for another try.
                ToastUtils2.show(getActivity(), "请求超时，请检测网络");
            }
        });

        addDataManager(AddBankCardDataManager.getInstance());
    }

    public void submitUpdate() {
        final String cardNumber = cardNumberEdit.getText().toString().replaceAll(" ", "");
        final AddBankCardRequest request = new AddBankCardRequest();
        request.setBankName(bankNameView.getText().toString());
        request.setBranchName(branchNameEdit.getText().toString());
        request.setCardNumber(cardNumber);
        request.setType(1);
        request.setCardOwner(realNameView.getText().toString());
        // The card to update is named by the id the new-card path stored; if none was stored, the
        // empty default is sent.
        request.setId(SharedPrefs.getInstance().getString("bankCardId", ""));
        AddBankCardDataManager.getInstance().requestUpdate(request, new ApiCallback() {
            public void handleResponse(BaseResponse response) {
                // Success is judged by code 0 here, not by the presence of data as in the new-card
                // path.
                if (response != null && response.getCode() == 0) {
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.bind_bank_view,
                            BankInfoFragment.newInstance(request.getBankName(), request.getType(),
                                    BankIconUtils.getBankIcon(request.getBankName()), cardNumber)).commit();
                }
            }

            @Override
            public void onSuccess(Object bean) {
                this.handleResponse((BaseResponse) bean);
            }

            @Override
            public void onTimeout() {
                ToastUtils2.show(getActivity(), "请求超时，请检测网络");
            }
        });

        addDataManager(AddBankCardDataManager.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bank list result is applied whenever data is present, whatever the resultCode.
        if (requestCode == 1001 && data != null) {
            bankNameView.setText(data.getStringExtra("bankName"));
        }

        // The camera result is used only on RESULT_OK, and OCR reads the file written to the
        // output path.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            BankCardOcr.recognizeBankCard(getActivity(),
                    UriUtils.getOutputFile(getActivity()).getAbsolutePath(), new BankCardOcr.BankCardCallback() {
                        @Override
                        public void onBankCardRecognized(String name, String code, String type, String imagePath) {
                            handleRecognizedCard(name, code, type, imagePath);
                        }
                    });
        }

        if (requestCode == 1002 && data != null) {
            // Setting the text fires the number watcher, which re-checks the length and the submit
            // button.
            cardNumberEdit.setText(data.getStringExtra("code"));
        }
    }

    private void handleRecognizedCard(String name, String code, String type, String imagePath) {
        // A credit card stops here with a toast, before the bank is filled or the confirmation
        // screen opens.
        if (type.equals("Credit")) {
            ToastUtils2.show(getActivity(), "不支持信用卡");
            return;
        }
        if (type.equals("Debit")) {
            cardTypeView.setText("储蓄卡");
        } else if (type.equals("Unknown")) {
        }
        // The recognized bank is applied only when BankIconUtils knows the name; otherwise the
        // user still has to pick it from the list.
        if (BankIconUtils.containsBankShortName(name)) {
            bankNameView.setText(name);
        }
        // The confirmation screen gets the recognized fields and image, and its "code" result
        // comes back under request 1002.
        Intent intent = new Intent(getActivity(), ConfirmBankCardActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        intent.putExtra("filePath", imagePath);
        startActivityForResult(intent, 1002);
    }
}

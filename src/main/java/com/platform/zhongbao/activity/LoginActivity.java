/*
 * Login and registration screen built from phone, SMS code and, in register mode, invite-code
 * fields. onCreate first reads the stored token and phone. If both are present it posts message 6,
 * which opens HomeActivity and finishes this screen without inflating a layout. Otherwise it
 * clears the token, shows the form in the current mode and pre-fills the saved phone. Clicks reach
 * onViewClicked. Validators then gate the LoginRepository calls. Success stores the token, phone
 * and user id in SharedPrefs and posts message 6 after a delay. MessageHandler holds the activity
 * through a WeakReference and turns message codes into toasts or navigation.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.linxiao.framework.util.PhoneValidator;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.login.LoginRepository;
import com.platform.zhongbao.data.login.bean.LoginBean;
import com.platform.zhongbao.utils.KeyboardUtils;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.widget.EditLoginView;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_login_phone)
    EditLoginView mEditPhone;
    @BindView(R.id.edit_login_code)
    EditLoginView mEditCode;
    @BindView(R.id.edit_login_invite)
    EditLoginView mEditInvite;
    @BindView(R.id.tv_login_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_login_or_register)
    TextView mTvLoginOrRegister;

    /**
     * Created at field initialisation, so it exists on the early-return path in onCreate that
     * never binds the views.
     */
    private MessageHandler handler = new MessageHandler(this);
    private SharedPrefs preferences;
    // 1 = register, 0 = login
    private int mode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before any content is set, which is why it comes ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = SharedPrefs.getInstance();
        String userNumber = "";
        String userCooker = "";
        // If reading either key throws, both keys are reset to empty and the locals stay empty, so
        // the login form is shown.
        try {
            userNumber = preferences.getString("userNumber", "");
            userCooker = preferences.getString("userCooker", "");
        } catch (Exception e) {
            e.printStackTrace();
            preferences.putString("userNumber", "");
            preferences.putString("userCooker", "");
        }
        // Already logged in: go straight to the home screen
        if (!TextUtils.isEmpty(userCooker) && !TextUtils.isEmpty(userNumber)) {
            // Returns before setContentView and ButterKnife.bind, so the bound fields stay null.
            // onDestroy's null checks cover this path.
            handler.sendEmptyMessage(6);
            return;
        }
        // At least one stored value is empty here. Clearing the token makes onBackPressed treat
        // the user as logged out.
        preferences.putString("userCooker", "");
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        mTvLoginOrRegister.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindListeners();
        updateSubmitState();
        if (mode == 1) {
            showRegisterMode();
        } else {
            showLoginMode();
        }
        // Runs after the mode switch because showLoginMode and showRegisterMode clear the phone
        // field.
        mEditPhone.setEditContext(userNumber);
    }

    private void bindListeners() {
        mEditPhone.setListener(new EditLoginView.EditLoginListenerAdapter() {
            @Override
            public void onTextChanged2(String text) {
                // The submit state is re-checked only when the text is exactly 11 characters long.
                // Focus then moves on to the code field.
                if (text.length() == 11) {
                    updateSubmitState();
                    mEditCode.requestInputFocus();
                }
            }
        });

        mEditCode.setListener(new EditLoginView.EditLoginListenerAdapter() {
            @Override
            public void onCodeRequest() {
                requestCode();
            }

            @Override
            public void onTextChanged2(String text) {
                // At exactly 6 characters, focus moves to the invite field only when it is
                // visible, which is register mode.
                if (text.length() == 6) {
                    updateSubmitState();
                    if (mEditInvite.getVisibility() == View.VISIBLE) {
                        mEditInvite.requestInputFocus();
                    }
                }
            }
        });

        mEditInvite.setListener(new EditLoginView.EditLoginListenerAdapter() {
            @Override
            public void onTextChanged2(String text) {
                // The invite field re-checks the submit state on every change.
                updateSubmitState();
            }
        });
    }

    @OnClick({R.id.tv_login_or_register, R.id.tv_login_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_or_register:
                // The toggle flips mode between 1 and 0. Each switch clears all three fields
                // through showLoginMode or showRegisterMode.
                if (mode == 1) {
                    StatTracker.trackClick("register_to_login_button");
                    mode = 0;
                    showLoginMode();
                } else {
                    StatTracker.trackClick("login_to_register_button");
                    mode = 1;
                    showRegisterMode();
                }
                break;
            case R.id.tv_login_submit:
                // One submit button serves both modes. mode decides whether login or registration
                // runs.
                if (mode == 1) {
                    StatTracker.trackClick("register_button");
                    doRegister();
                } else {
                    StatTracker.trackClick("login_button");
                    doLogin();
                }
                break;
        }
    }

    /**
     * Hides the invite field, resets the code countdown button and clears every field, so no text
     * carries over from register mode.
     */
    private void showLoginMode() {
        mEditInvite.setVisibility(View.GONE);
        mTvLoginOrRegister.setText(R.string.login_register_account);
        mEditCode.resetCodeButton();
        mEditCode.clearContent();
        mEditPhone.clearContent();
        mEditInvite.clearContent();
        mEditPhone.requestInputFocus();
        mTvSubmit.setText(getString(R.string.login_go));
        KeyboardUtils.hideKeyboard(this);
    }

    private void showRegisterMode() {
        mEditInvite.setVisibility(View.VISIBLE);
        mTvLoginOrRegister.setText(R.string.login_have_register);
        mEditCode.resetCodeButton();
        mEditCode.clearContent();
        mEditPhone.clearContent();
        mEditInvite.clearContent();
        mEditPhone.requestInputFocus();
        mTvSubmit.setText(getString(R.string.login_register));
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Only the phone decides whether submit is enabled. The code and invite are checked on click
     * in doLogin and doRegister.
     */
    private void updateSubmitState() {
        if (isPhoneValid()) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    private boolean isPhoneValid() {
        String phone = mEditPhone.getEditContext();
        return PhoneValidator.isValid(phone);
    }

    private boolean isCodeValid() {
        String code = mEditCode.getEditContext();
        // Requires exactly 6 characters. For example "12345" and "1234567" both fail.
        return !TextUtils.isEmpty(code) && code.length() == 6;
    }

    private boolean isInviteValid() {
        String invite = mEditInvite.getEditContext();
        // Requires exactly 8 characters.
        return !TextUtils.isEmpty(invite) && invite.length() == 8;
    }

    private void requestCode() {
        if (!isPhoneValid()) {
            ToastUtils.showToast(this, "手机号不正确");
            return;
        }
        // Message 1 is posted before the request is made. The success toast and the countdown
        // therefore come from the handler, and the callbacks below do nothing.
        handler.sendEmptyMessage(1);
        LoginRepository.getInstance().sendSmsCode(new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse resp) {

            }

            @Override
            public void onTimeout() {

            }
        }, mEditPhone.getEditContext());
        addDataManager(LoginRepository.getInstance());
    }

    private void doLogin() {
        if (!isPhoneValid()) {
            ToastUtils.showToast(this, "手机号不正确");
            return;
        }
        // An empty code gets its own message before the length check in isCodeValid.
        if (mEditCode.getEditContext().length() == 0) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }
        if (!isCodeValid()) {
            ToastUtils.showToast(this, "验证码错误");
            return;
        }
        login(mEditPhone.getEditContext(), mEditCode.getEditContext());
    }

    private void doRegister() {
        if (!isPhoneValid()) {
            ToastUtils.showToast(this, "手机号不正确");
            return;
        }
        // Register uses this one message for both an empty code and a code of the wrong length.
        if (!isCodeValid()) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }
        if (!isInviteValid()) {
            ToastUtils.showToast(this, "邀请码不正确");
            return;
        }
        register(mEditPhone.getEditContext(), mEditCode.getEditContext(), mEditInvite.getEditContext());
    }

    @Override
    public void onBackPressed() {
        // Back in register mode returns to login mode instead of leaving. In login mode, having no
        // saved token exits the whole app through ZBApplication.exitApp. Otherwise the default
        // back handling runs.
        if (mode == 1) {
            mode = 0;
            showLoginMode();
        } else {
            mode = 0;
            String userCooker = preferences.getString("userCooker", "");
            if (TextUtils.isEmpty(userCooker)) {
                ZBApplication.exitApp();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The fields are null when onCreate took the early return. Removing pending messages keeps
        // the delayed message 6 from opening HomeActivity after this screen is destroyed.
        if (mEditPhone != null) {
            mEditPhone.cancelCountDown();
        }
        if (mEditCode != null) {
            mEditCode.cancelCountDown();
        }
        if (mEditInvite != null) {
            mEditInvite.cancelCountDown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void login(String phone, String smsCode) {
        // The push registration id and push platform are read from SharedPrefs, defaulting to "",
        // and sent with the login request.
        LoginRepository.getInstance().login(new ApiCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> resp) {
                // Login info is saved only when both the response and its data are non-null.
                // Otherwise the response is only logged.
                if (resp != null) {
                    Logger.log("", resp.toString());
                    LoginBean data = resp.getData();
                    if (data != null) {
                        ToastUtils.showToast(LoginActivity.this, "登录成功");
                        saveLoginInfo(resp.getData());
                        Logger.log("", "LoginBean :" + data.toString());
                    }
                } else {
                    Logger.log("", "LoginBean is null");
                }
            }

            @Override
            public void onTimeout() {

            }
        }, phone, smsCode, preferences.getString("push_register_id", ""), preferences.getString("push_platform", ""));
        addDataManager(LoginRepository.getInstance());
    }

    private void register(String phone, String smsCode, String parentCode) {
        LoginRepository.getInstance().register(new ApiCallback<BaseResponse<LoginBean>>() {

            @Override
            public void onSuccess(BaseResponse<LoginBean> resp) {
                // The success toast is shown before the data is checked. Login info is saved only
                // when data is present.
                ToastUtils.showToast(LoginActivity.this, "注册成功");
                LoginBean data = resp.getData();
                if (data != null) {
                    saveLoginInfo(resp.getData());
                }
            }

            @Override
            public void onTimeout() {

            }
        }, phone, smsCode, parentCode, preferences.getString("push_register_id", ""), preferences.getString("push_platform", ""), "");
        addDataManager(LoginRepository.getInstance());
    }

    private void saveLoginInfo(LoginBean loginBean) {
        // The token is stored under "userCooker", the key onCreate and onBackPressed check. The
        // phone is taken from the input field rather than from the response.
        preferences.putString("userCooker", loginBean.getToken());
        preferences.putString("userNumber", mEditPhone.getEditContext());
        preferences.putString("userid", loginBean.getUserID());
        // After 200 ms, message 6 opens HomeActivity and finishes this activity.
        handler.sendEmptyMessageDelayed(6, 200);
    }

    /**
     * Message codes: 1 = code sent, 3 = login failed, 5 = register failed, 6 = open home screen.
     * A message carrying a String in obj is shown as a toast instead.
     */
    private static class MessageHandler extends Handler {
        /**
         * Held weakly so that queued messages don't keep this activity strongly referenced.
         */
        private WeakReference<LoginActivity> activityRef;

        MessageHandler(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            LoginActivity activity = activityRef.get();
            // Any message whose obj is set is shown as toast text and its what code is ignored.
            if (msg.obj != null) {
                ToastUtils.showToast(activity, (String) msg.obj);
                return;
            }
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast(activity, "验证码发送成功");
                    // The code field's countdown starts here, after the code-sent toast.
                    activity.mEditCode.startCountDown();
                    break;
                case 3:
                    ToastUtils.showToast(activity, "登录失败");
                    break;
                case 5:
                    ToastUtils.showToast(activity, "注册失败");
                    break;
                case 6:
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                    break;
            }
        }
    }
}

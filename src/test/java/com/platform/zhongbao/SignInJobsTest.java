/*
 * Robolectric tests for getting a user in: the start screen's service and permission step,
 * resuming a saved session, SMS-code login with its app-side and server-side checks, registering
 * with an invite code, and an expired token forcing a return to login. Each test works the real
 * StartActivity or LoginActivity against the test server, reading SMS and invite codes back from
 * it. The results are checked in SharedPrefs and in the next started activity. The preferences
 * hold the session, so the tests that need the login screen clear them first.
 */
package com.platform.zhongbao;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.activity.LoginActivity;
import com.platform.zhongbao.activity.StartActivity;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountHomeBean;
import com.platform.zhongbao.service.InitService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, resume a session, log in with an SMS code, register with an invite code. */
public class SignInJobsTest extends JobTestBase {

    @Test
    public void startOpensLoginOneSecondAfterThePermissionAnswerEvenWhenDenied() {
        int inits = com.a.a.a.a_2.initCount;
        // Building StartActivity starts InitService.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitService.class.getName(), service.getComponent().getClassName());
        assertEquals(inits + 1, com.a.a.a.a_2.initCount);

        // Takes the permission request off the queue so the peek below sees only what starts after
        // the answer.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the permission question
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        start.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial still leads to login, after a delay of between 900 and 1100 ms: nothing has
        // started at 900 ms, and login has started by 1100 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        next(LoginActivity.class);
    }

    @Test
    public void savedSessionGoesStraightHome() throws Exception {
        signIn("13800000001");
        // With a saved session, login posts the jump home, and idling runs it.
        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        next(HomeActivity.class);
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the phone check.
        type(login, R.id.edit_login_phone, "1380000");
        click(codeButton(login));
        waitForToast("手机号不正确");

        type(login, R.id.edit_login_phone, "13800000002");
        click(codeButton(login));
        waitForToast("验证码发送成功");
        waitFor("the SMS code", () -> server.lastSmsCode("13800000002") != null);
        // Five seconds into the countdown the button is still disabled and shows the seconds left.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(codeButton(login).isEnabled());
        assertTrue(codeButton(login).getText().toString().endsWith("s"));

        click(login.findViewById(R.id.tv_login_submit));
        waitForToast("验证码不能为空");
        // Five digits are refused with a toast.
        type(login, R.id.edit_login_code, "12345");
        click(login.findViewById(R.id.tv_login_submit));
        waitForToast("验证码错误");
        String code = server.lastSmsCode("13800000002");
        // A six-digit code that is sure to differ from the real one (111111 if the real one is
        // 000000, else 000000), so only the server can refuse it.
        type(login, R.id.edit_login_code, code.equals("000000") ? "111111" : "000000");
        // Clears the earlier toast with the same text, so the wait needs a new one.
        ShadowToast.reset();
        click(login.findViewById(R.id.tv_login_submit));
        waitForToast("验证码错误"); // the server's refusal
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The real code logs in and opens home.
        type(login, R.id.edit_login_code, code);
        click(login.findViewById(R.id.tv_login_submit));
        nextWhenStarted(HomeActivity.class);
        SharedPrefs prefs = SharedPrefs.getInstance();
        // A successful login stores the number, the token and the user id.
        assertEquals("13800000002", prefs.getString("userNumber", ""));
        assertFalse(prefs.getString("userCooker", "").isEmpty());
        assertFalse(prefs.getString("userid", "").isEmpty());
    }

    @Test
    public void registerWithInviteCode() throws Exception {
        // The inviter signs in to get a token for querying its invite count, and clearing the
        // preferences then keeps the login screen from jumping home.
        String inviterToken = signIn("13800000003");
        SharedPrefs.getInstance().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to register shows the invite field.
        click(login.findViewById(R.id.tv_login_or_register));
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_login_invite).getVisibility());
        type(login, R.id.edit_login_phone, "13800000004");
        click(codeButton(login));
        waitFor("the SMS code", () -> server.lastSmsCode("13800000004") != null);
        type(login, R.id.edit_login_code, server.lastSmsCode("13800000004"));
        // An invite code that matches no account is refused.
        type(login, R.id.edit_login_invite, "ABC");
        click(login.findViewById(R.id.tv_login_submit));
        waitForToast("邀请码不正确");
        type(login, R.id.edit_login_invite, server.inviteCodeOf("13800000003"));
        click(login.findViewById(R.id.tv_login_submit));
        nextWhenStarted(HomeActivity.class);

        // The new account counts as the inviter's first invite.
        assertEquals(1, call(inviterToken, "GET", "v1/ums/userAccount/invite/count", null).getJSONObject("data").getInt("totalCount"));

        // back in register mode returns to login mode
        SharedPrefs.getInstance().clear();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.tv_login_or_register));
        again.onBackPressed();
        assertEquals(View.GONE, again.findViewById(R.id.edit_login_invite).getVisibility());
    }

    @Test
    public void expiredTokenSendsTheUserBackToLogin() throws Exception {
        signIn("13800000005");
        AtomicBoolean loaded = new AtomicBoolean();
        // Loads the account home once so the repository caches it.
        AccountRepository.getInstance().getAccountHome(new ApiCallback<BaseResponse<AccountHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<AccountHomeBean> response) {
                loaded.set(true);
            }

            @Override
            public void onTimeout() {
            }
        });
        waitFor("the account home", loaded::get);
        assertNotNull(AccountRepository.getCachedAccountHome());
        // With a token the server does not know, HomeActivity's request fails and must send the
        // user to login.
        SharedPrefs.getInstance().putString("userCooker", "expired");
        SharedPrefs.getInstance().putString("userNumber", "13800000005");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls the next started activity until it is the login screen.
        waitFor("the login screen", () -> LoginActivity.class.getName().equals(
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("", SharedPrefs.getInstance().getString("userCooker", ""));
        // the account home ends with the session
        assertNull(AccountRepository.getCachedAccountHome());
    }

    /**
     * The send-code button sits inside the code field's view.
     */
    private static TextView codeButton(LoginActivity login) {
        return login.findViewById(R.id.edit_login_code).findViewById(R.id.tv_edit_code);
    }
}

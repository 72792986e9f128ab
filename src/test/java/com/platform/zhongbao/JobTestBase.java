package com.platform.zhongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.config.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in started on a free local port, with
 * ApiConfig and the push socket setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        pointAt(server);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    static void pointAt(BackendServer server) {
        ApiConfig.umsBaseUrl = server.baseUrl();
        ApiConfig.tdsBaseUrl = server.baseUrl();
        ApiConfig.tmsBaseUrl = server.baseUrl();
        ApiConfig.pushHost = "127.0.0.1";
        ApiConfig.pushPort = server.pushPort();
    }

    /** Runs the main looper, its clock moving on 100 ms a turn, until the condition holds. */
    protected static void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                if (check.holds()) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                // not yet
            }
        }
        fail("waited in vain for " + what);
    }

    protected interface Check {
        boolean holds() throws Exception;
    }

    /** A user's click, as long after the previous one as the click throttle asks. */
    protected static void click(View view) {
        ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), 0);
        ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next activity the app started, launched as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T nextWhenStarted(Class<T> type) {
        waitFor(type.getSimpleName() + " started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    /** The texts a user sees on the screen. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Signs the phone in through the backend's own SMS and login calls and saves the session as
     * LoginActivity does, so the app resumes it.
     */
    protected String signIn(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "v1/ums/user/smsCode?phone=" + phone
                + "&authPictureCode=123456").build()).execute().close();
        JSONObject login = new JSONObject().put("mobile", phone).put("authSmsCode", server.lastSmsCode(phone));
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "v1/ums/user/login")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toString())).build())
                .execute().body().string();
        JSONObject data = new JSONObject(body).getJSONObject("data");
        SharedPrefs.getInstance().putString("userCooker", data.getString("token"));
        SharedPrefs.getInstance().putString("userNumber", phone);
        SharedPrefs.getInstance().putString("userid", data.getString("id"));
        return data.getString("token");
    }
}

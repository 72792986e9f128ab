/*
 * Shared base for the app's end-to-end tests under Robolectric. Before each test it starts a
 * BackendServer on a free port and points ApiConfig's three base URLs and push host and port at
 * it; after the test it stops the server. Tests seed state directly over HTTP or through the
 * server's hooks (signIn, call, verify). They then drive screens with helpers that click past the
 * click throttle, run the main looper, consume started intents, deliver activity results and
 * search the view tree. Screens read the saved session, so sign-in must happen before a screen is
 * built.
 */
package com.platform.zhongbao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.activity.OrderProcessActivity;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.config.ApiConfig;
import com.platform.zhongbao.fragment.TaskProgressFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in started on a free local port, with
 * ApiConfig and the push socket setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /**
     * Replaced before every test by startBackend, so no state carries over from one test to the
     * next through it.
     */
    protected BackendServer server;

    @Before
    public void startBackend() {
        // Port 0 lets the system pick a free port, so baseUrl and pushPort must always be read
        // back from the server rather than assumed.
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
        // The limit is 15 seconds of wall-clock time, while the looper's clock advances 100 ms per
        // turn. Background work such as OkHttp calls needs real time, and main-thread callbacks
        // need the looper to run.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                // Any Exception from the check counts as "not yet", so a missing view or a wrong
                // cast keeps the loop waiting. An AssertionError is not an Exception and ends the
                // wait at once.
                if (check.holds()) {
                    return;
                }
                // The short sleep gives background threads real time between turns. It is skipped
                // when the check throws.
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
        // Setting the throttle aspect's last click time to 0 and its pass-through flag lets clicks
        // that follow one another right away all reach their listeners.
        ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), 0);
        ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), true);
        view.performClick();
        // Runs what the click posted, such as fragment transactions or dialogs, before the caller
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        // String.valueOf turns "no toast yet" into "null", so the comparison never throws and
        // simply keeps waiting.
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next activity the app started, launched as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each started
        // screen can be taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // The activity is built from the app's own intent, so its extras arrive as the real launch
        // would deliver them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T nextWhenStarted(Class<T> type) {
        // It only peeks, so the intent stays queued for next, which then takes it and checks its
        // class.
        waitFor(type.getSimpleName() + " started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    /** The texts a user sees on the screen. */
    static List<String> visibleTexts(View view) {
        // Texts come in depth-first order of the view tree, which lets callers compare positions,
        // for example one row appearing before another.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown, whether gone, invisible or under a hidden parent, is skipped
        // together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // TextView also covers buttons and edit texts. Blank texts are left out and the rest are
        // trimmed.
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
        // The backend keeps the last SMS code it issued per phone, so the login uses that code
        // instead of a real message.
        JSONObject login = new JSONObject().put("mobile", phone).put("authSmsCode", server.lastSmsCode(phone));
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "v1/ums/user/login")
                .post(RequestBody.create(MediaType.parse("application/json"), login.toString())).build())
                .execute().body().string();
        JSONObject data = new JSONObject(body).getJSONObject("data");
        // These preference keys are the ones the app reads its session from. Screens built after
        // this call start signed in as this phone.
        SharedPrefs.getInstance().putString("userCooker", data.getString("token"));
        SharedPrefs.getInstance().putString("userNumber", phone);
        SharedPrefs.getInstance().putString("userid", data.getString("id"));
        return data.getString("token");
    }

    // ---------------------------------------------------------------- shared by the job tests

    /** Calls the backend as the user with the token (GET with no body); asserts code 0, returns the reply. */
    protected JSONObject call(String token, String method, String path, String json) throws Exception {
        // A GET gets a null body because OkHttp refuses a request body for GET. Other methods with
        // json null send an empty JSON-typed body.
        RequestBody body = method.equals("GET") ? null
                : RequestBody.create(MediaType.parse("application/json"), json == null ? "" : json);
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authentication", token).method(method, body).build()).execute().body().string();
        JSONObject answer = new JSONObject(reply);
        // The raw reply is the failure message, so a non-zero code shows what the backend said.
        assertEquals(reply, 0, answer.getInt("code"));
        return answer;
    }

    /** The user's account home (balances, real-name status) as the backend holds it. */
    protected JSONObject homepage(String token) throws Exception {
        return call(token, "GET", "v1/ums/userAccount/homepage", null).getJSONObject("data");
    }

    /** Adds a buyer account (its Taobao account id) through the backend, under review. */
    protected void addBuyerAccount(String token, String accountId) throws Exception {
        // The new account waits for review; signInWithBuyer passes it with server.reviewAccount.
        call(token, "POST", "v1/ums/buyAccount/insert", new JSONObject().put("accountId", accountId).put("name", "买家")
                .put("phone", "13900000000").put("province", "浙江省").put("city", "杭州市").put("gender", 1)
                .put("starLevel", 3).put("type", 1).toString());
    }

    /** The user's manual real-name form, passed by the reviewer. */
    protected void verify(String token, String phone, String name, String idCard) throws Exception {
        call(token, "POST", "v1/ums/real/insert", realName(name, idCard));
        // The server hook plays the reviewer and passes the form just submitted, so the user's
        // real-name status becomes verified.
        server.reviewRealName(phone, true, null);
    }

    /** The manual real-name form as AccountRealNameActivity sends it. */
    protected static String realName(String name, String idCard) throws Exception {
        // The image fields carry fixed short strings instead of uploaded pictures. The backend
        // stores whatever it is sent.
        return new JSONObject().put("realName", name).put("idCard", idCard)
                .put("imgUrlPos", "pos").put("imgUrlAspect", "aspect").put("imgUrlHold", "hold").toString();
    }

    /** Signs the phone in with one buyer account that the reviewer passed; returns the token. */
    protected String signInWithBuyer(String phone, String accountId) throws Exception {
        String token = signIn(phone);
        addBuyerAccount(token, accountId);
        server.reviewAccount(accountId, true);
        return token;
    }

    /** A small real JPEG in the app's cache dir, as a camera or a gallery keeps one. */
    protected static File jpeg(String name) throws IOException {
        // The file is overwritten when the name repeats, so callers that need distinct files pass
        // distinct names.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        // A 200 by 120 bitmap filled with one opaque colour, compressed as JPEG at quality 90,
        // gives a small file that image decoders accept.
        bitmap.eraseColor(0xFF4A90D9);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A gallery app that answers "pick an image" is installed, and storage access is granted. */
    protected static void installGallery() throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        // The grant lets the app open the picked file without asking for storage permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The user taps the image slot and picks a fresh JPEG in the gallery the app opened. */
    protected static void pickImage(Activity host, View slot) throws Exception {
        // System.nanoTime keeps each picked file's name unique, so the compressed copy under the
        // cache's images folder never collides with an earlier pick.
        pickImage(host, slot, jpeg("picked_" + System.nanoTime()));
    }

    /** The user taps the image slot and picks the file in the gallery the app opened. */
    protected static void pickImage(Activity host, View slot, File file) throws Exception {
        click(slot);
        // A content URI under the gallery's authority lets the app read the file through the
        // content resolver, as it would a real gallery's answer.
        Uri picked = Uri.parse("content://com.example.gallery.files/picked/" + file.getName());
        // The supplier opens a fresh stream on every read, so the app may open the picture more
        // than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // The supplier is registered before the result is delivered, because the app reads the URI
        // while handling that result.
        answerGallery(host, picked);
    }

    /** The gallery the app opened answers with the picture. */
    protected static void answerGallery(Activity host, Uri picture) {
        // The started intent is consumed here, so the app must have opened the gallery during the
        // click.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no gallery opened", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result goes back under the app's own intent, so Robolectric matches it to the
        // request code the app used.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user picks the first image for the slot, then the second while the main thread has not
     * yet run what came back meanwhile (the first upload's answer): the second tap and the
     * gallery's answer run nothing else.
     */
    protected static void pickTwiceWhileBusy(Activity host, View slot, File first, File image) throws InterruptedException {
        // The first pick goes through click and answerGallery, which run the main looper, and then
        // waits until the app has compressed that file.
        click(slot);
        answerGallery(host, Uri.fromFile(first));
        waitForCompressed(first.getName());
        // This repeats click's throttle reset without its idle, so the second tap's posted work
        // stays queued behind the first upload's reply.
        ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), 0);
        ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), true);
        // performClick runs the listener at once, which must start the gallery synchronously for
        // the next line to find its intent.
        slot.performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no gallery opened", pick);
        // The second answer is a file URI and no looper turn follows. The two picks overlap while
        // the first upload's answer is still queued.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitForCompressed(image.getName());
    }

    /**
     * Waits, running nothing on the main thread, until the app's compressor wrote the picked image
     * (by its name) and a moment more for the compressing thread to hand it on.
     */
    protected static void waitForCompressed(String name) throws InterruptedException {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/" + name);
        // At most 1500 polls of 10 ms, about 15 seconds, on real time with the looper untouched.
        for (int i = 0; i < 1500 && !out.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue("not compressed: " + name, out.exists());
        // The file exists once the compressor starts writing it; the extra 300 ms lets its thread
        // finish and hand the result on.
        Thread.sleep(300);
    }

    /** Types the text into the field with the id, or into the text box inside it. */
    protected static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        assertNotNull("no field " + id, field);
        // editText searches depth-first inside the found view, so ids of wrapper layouts work as
        // well as ids of EditTexts.
        editText(field).setText(text);
        // Runs what the text watchers posted, so button states and hints are updated before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /**
     * Returns the view itself when it is an EditText, otherwise the first EditText in depth-first
     * order, and null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with the id. */
    protected static String text(Activity screen, int id) {
        // The view must be a TextView, or the cast throws. waitFor checks that use this keep
        // retrying while the screen builds.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly the text. */
    protected static TextView withText(View root, String text) {
        // The match is exact and untrimmed and ignores visibility, unlike visibleTexts, so hidden
        // views can be found too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog fragment under the tag, once its dialog shows. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The fragment existing is not enough: its dialog must also be created and showing before
        // the caller reaches into its window.
        waitFor("dialog " + tag, () -> {
            DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        // Looks the fragment up again after the wait, since a lambda cannot hand back a local
        // value.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** OrderProcessActivity as a task row opens it (its status; 0 as TaskDescDialog does), on its progress tab. */
    protected static ActivityController<OrderProcessActivity> openProgress(String unit, int status) {
        // The extras are the ones a task row puts: the unit's id and its status.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProcessActivity.class)
                .putExtra("id", unit).putExtra("status", status);
        ActivityController<OrderProcessActivity> process = Robolectric.buildActivity(OrderProcessActivity.class, intent).setup();
        // The tab is found by its label under the tab indicator and clicked, which swaps the
        // progress fragment in.
        click(withText(process.get().findViewById(R.id.moretab_indicator), "任务流程"));
        return process;
    }

    /** The step screen the progress tab shows, once it is of the given type. */
    protected static <T extends Fragment> T step(FragmentActivity activity, Class<T> type) {
        // A one-element array carries the found fragment out of the lambda, because a captured
        // local must be effectively final.
        Fragment[] found = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskProgressFragment) {
                    // Each step is a child fragment in the order_flow container inside
                    // TaskProgressFragment, not a top-level fragment of the activity.
                    Fragment child = f.getChildFragmentManager().findFragmentById(R.id.order_flow);
                    // Waiting for the fragment to be resumed and to have a view means its
                    // onViewCreated work has run before the caller touches it.
                    if (type.isInstance(child) && child.isResumed() && child.getView() != null) {
                        found[0] = child;
                        return true;
                    }
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }
}

/*
 * These are Robolectric tests that drive the real-name screens end to end against a test server:
 * sign in, open the form from the mine tab or the bank-card warning, fill or pick each field, then
 * read the account status back through homepage(token). Each test builds activities with
 * ActivityController and replays one screen's result into the screen that started it, because no
 * activity stack runs. Private fields of the liveness screen are read or set by reflection.
 * Uploaded images are fetched back over HTTP and compared byte for byte, so the tests check what
 * the server holds and not only what the UI shows.
 */
package com.platform.zhongbao;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.platform.zhongbao.activity.AccountRealNameActivity;
import com.platform.zhongbao.activity.BindBankCardActivity;
import com.platform.zhongbao.activity.FaceLivenessExpActivity;
import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.activity.RealNameBaiduActivity;
import com.platform.zhongbao.activity.RealNameInfoActivity;
import com.platform.zhongbao.activity.RealNameSubmitActivity;
import com.platform.zhongbao.utils.IdCardValidator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name route, the manual form and the automatic (OCR + face) real name, which stops
 * at the face check: its SDK holds no licence. A test behind the licence plays the SDK's part.
 */
public class RealNameJobsTest extends JobTestBase {

    /**
     * IdCardValidator.validate returns 0 for this number, in upper or lower case; the same number
     * ending in 1 instead of X fails only the check digit, which is how the automatic test reaches
     * that toast.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    @Test
    public void manualRealNameFromTheMineTabThenItsReview() throws Exception {
        String token = signIn("13800000171");
        installGallery();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View row = mineTab(home.get());
        click(row);
        AccountRealNameActivity form = nextWhenStarted(AccountRealNameActivity.class);
        View submit = withText(form.findViewById(R.id.tool_bar), "提交");
        // Each submit should stop at the first empty field, in this order; the loop asserts the
        // toast and only then fills that field, so the next submit reports the next one.
        String[] checks = {"请输入用户姓名", "请输入身份证号码", "请选择身份证正面照", "请选择身份证反面照", "请选择身份证手持照"};
        int[] photos = {R.id.view_cert_front, R.id.view_cert_reverse, R.id.view_cert_hand};
        // Steps 0 and 1 type the name and the number; steps 2 to 4 pick photos[step - 2], so for
        // example step 3 picks photos[1], the reverse side.
        for (int step = 0; step < checks.length; step++) {
            click(submit);
            assertEquals(checks[step], String.valueOf(ShadowToast.getTextOfLatestToast()));
            if (step == 0) {
                type(form, R.id.info_cert_name, "张三");
            } else if (step == 1) {
                type(form, R.id.info_cert_card, ID_NUMBER);
            } else {
                pickImage(form, form.findViewById(photos[step - 2]));
            }
        }
        // With all five fields filled, the sixth submit is the first one that reaches the server.
        click(submit);
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        // The exact result code is asserted, so changing what the form returns to its caller
        // breaks this line.
        assertEquals(125, shadowOf(form).getResultCode());
        JSONObject status = homepage(token);
        assertEquals(1, status.getInt("realNameAuthStatus"));
        assertEquals("张三", status.getString("realName"));

        // back on the mine tab: under review, the row can't be tapped
        home.pause().stop().restart().start().resume();
        // The label is polled rather than read once, since it may not be set yet when resume
        // returns.
        waitFor("待审核", () -> "待审核".equals(label(home)));
        // row is the view fetched before the restart; restart keeps the same activity instance, so
        // this reference still shows the current state.
        assertFalse(row.isEnabled());

        // rejected: the row opens the manual form again, with the reason
        server.reviewRealName("13800000171", false, "照片模糊");
        home.pause().stop().restart().start().resume();
        // Both the enabled row and the label are required in one condition, so a label that
        // updates before the row is re-enabled does not pass early.
        waitFor("审核未通过", () -> row.isEnabled()
                && "审核未通过".equals(label(home)));
        click(row);
        AccountRealNameActivity again = nextWhenStarted(AccountRealNameActivity.class);
        assertTrue(visibleTexts(again.getWindow().getDecorView()).contains("失败原因：照片模糊"));
    }

    @Test
    public void aFrontPhotoPickedAgainWhileTheFirstIsSentIsTheOneSent() throws Exception {
        signIn("13800000173");
        installGallery();
        AccountRealNameActivity form = Robolectric.buildActivity(AccountRealNameActivity.class).setup().get();
        type(form, R.id.info_cert_name, "张三");
        type(form, R.id.info_cert_card, ID_NUMBER);
        pickImage(form, form.findViewById(R.id.view_cert_reverse));
        pickImage(form, form.findViewById(R.id.view_cert_hand));
        View front = form.findViewById(R.id.view_cert_front);
        // picked again, and sent, before the first front photo's upload is answered
        pickTwiceWhileBusy(form, front, jpeg("front_a"), jpeg("front_b"));
        withText(form.findViewById(R.id.tool_bar), "提交").performClick();
        waitFor("the form sent", form::isFinishing);
        // The stored path is passed as the failure message, so a failing run shows which photo the
        // server kept.
        assertTrue(server.realPhotoPos("13800000173"), server.realPhotoPos("13800000173").endsWith("/front_b.jpg"));
    }

    @Test
    public void automaticRealNameStopsAtTheFaceCheckBehindTheLicence() throws Exception {
        String token = signIn("13800000181");
        Application app = RuntimeEnvironment.getApplication();
        // Each automatic test starts from the same point: the mine tab, the choice dialog and an
        // OCR camera result replayed straight back.
        RealNameSubmitActivity submit = idCardScanned();

        // OCR reads no words: the user types them, the button waits for both
        View check = submit.findViewById(R.id.begin_check_face);
        // The button starts disabled because the OCR result fills neither field.
        assertFalse(check.isEnabled());
        type(submit, R.id.id_card_name, "张三");
        type(submit, R.id.id_card_number, "110105194912310021");
        assertTrue(check.isEnabled());
        click(check);
        // The number's format and date pass, so only the check-digit message shows and no face
        // screen opens.
        waitForToast("身份证号码校验位不正确");
        type(submit, R.id.id_card_number, ID_NUMBER);
        click(check);

        // the face screen sends the ID photo; without a licence no face is found: time-out
        Intent face = shadowOf(app).getNextStartedActivity();
        FaceLivenessExpActivity liveness = liveness(face);
        // The file named in the intent and the bytes the server returns must match exactly, so any
        // re-encoding before upload fails here.
        assertArrayEquals(Files.readAllBytes(new File(face.getStringExtra("idCardImage")).toPath()), heldIdPhoto(liveness));
        waitForToast("采集超时");
        // The value is read from the result intent the liveness screen set before its result is
        // replayed below.
        assertEquals(1, shadowOf(liveness).getResultIntent().getIntExtra("check_status", 0));
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Five seconds of simulated time pass with nothing new started, so the time-out neither
        // retries nor moves on by itself.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(0, homepage(token).getInt("realNameAuthStatus"));

        // back on the form: another try is offered, the typed words stay
        liveness.onBackPressed();
        // No activity stack runs, so the liveness result is handed to the form by hand, with the
        // original intent as the request.
        shadowOf(submit).receiveResult(face, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        assertFalse(submit.isFinishing());
        assertEquals("重新人脸检测", text(submit, R.id.begin_check_face));
        assertEquals(Arrays.asList("张三", ID_NUMBER), Arrays.asList(text(submit, R.id.id_card_name), text(submit, R.id.id_card_number)));

        // a newly picked ID photo (OCR again reads no words) is the one the face screen gets and sends
        click(submit.findViewById(R.id.real_name_upload));
        File picked = jpeg("card_picked");
        installGallery();
        click(dialog(submit, "RealNameSecDialog").getDialog().findViewById(R.id.photo_id_card));
        answerGallery(submit, Uri.fromFile(picked));
        // A new pick clears what was typed, so the button is disabled again until both fields are
        // filled.
        assertFalse(check.isEnabled());
        type(submit, R.id.id_card_name, "张三");
        type(submit, R.id.id_card_number, ID_NUMBER);
        click(check);
        Intent retry = shadowOf(app).getNextStartedActivity();
        // The retry intent must carry the newly picked file's path, not the earlier scan's.
        assertEquals(picked.getPath(), retry.getStringExtra("idCardImage"));
        // liveness is called again, but the camera was granted during the first run, so this time
        // no question is asked.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), heldIdPhoto(liveness(retry)));
    }

    @Test
    public void automaticRealNameBehindTheFaceLicenceEndsVerified() throws Exception {
        String token = signIn("13800000182");
        RealNameSubmitActivity submit = idCardScanned();
        type(submit, R.id.id_card_name, "张三");
        type(submit, R.id.id_card_number, ID_NUMBER);
        click(submit.findViewById(R.id.begin_check_face));
        Intent face = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built directly instead of through liveness(), so the camera question stays unanswered;
        // the ID photo is still expected to be sent.
        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, face).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertArrayEquals(Files.readAllBytes(new File(face.getStringExtra("idCardImage")).toPath()), heldIdPhoto(liveness));

        // only the licensed SDK's part is played: a live face, three base64 JPEG shots
        Field completion = FaceLivenessActivity.class.getDeclaredField("mIsCompletion");
        completion.setAccessible(true);
        completion.set(liveness, true);
        HashMap<String, String> shots = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            // Base64.DEFAULT wraps lines, so the screen must decode shots that contain line
            // breaks.
            shots.put("bestImage" + i, Base64.encodeToString(Files.readAllBytes(jpeg("face" + i).toPath()), Base64.DEFAULT));
        }
        // Called directly on the main thread with status OK and the three shots, the same way the
        // licensed SDK would report success.
        liveness.onLivenessCompletion(FaceStatusEnum.OK, "ok", shots);

        RealNameInfoActivity info = nextWhenStarted(RealNameInfoActivity.class);
        assertEquals(Arrays.asList("张三", ID_NUMBER), Arrays.asList(text(info, R.id.certified_name), text(info, R.id.certified_number)));
        // imageUrls is private to the liveness screen and holds the addresses the shots were
        // uploaded to.
        Field uploaded = FaceLivenessExpActivity.class.getDeclaredField("imageUrls");
        uploaded.setAccessible(true);
        // Each URL must answer 200 from the server; an empty list would pass this loop, so the
        // size check after it is what requires three uploads.
        for (Object url : (List<?>) uploaded.get(liveness)) {
            try (Response held = new OkHttpClient().newCall(new Request.Builder().url((String) url).build()).execute()) {
                assertEquals(200, held.code());
            }
        }
        assertEquals(3, ((List<?>) uploaded.get(liveness)).size());
        // The result code for the success path is asserted separately from the time-out's value
        // above.
        assertEquals(2, shadowOf(liveness).getResultIntent().getIntExtra("check_status", 0));
        JSONObject status = homepage(token);
        assertEquals(3, status.getInt("realNameAuthStatus"));
        assertEquals("张三", status.getString("realName"));
    }

    @Test
    public void theFaceScreenAsksNoMoreForACameraDeniedForGood() throws Exception {
        signIn("13800000183");
        Application app = RuntimeEnvironment.getApplication();
        RealNameSubmitActivity submit = idCardScanned();
        type(submit, R.id.id_card_name, "张三");
        type(submit, R.id.id_card_number, ID_NUMBER);
        click(submit.findViewById(R.id.begin_check_face));
        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // denied with "don't ask again": the system would deny each new question at once
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // The request code is passed as it stands; the check is only that denial with rationale
        // disabled starts no further permission request.
        liveness.onRequestPermissionsResult(99, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void idPhotoPickedAfterTheScreenTurnedLeavesNoSpinner() throws Exception {
        signIn("13800000183");
        ActivityController<RealNameBaiduActivity> baidu = Robolectric.buildActivity(RealNameBaiduActivity.class).setup();
        click(baidu.get().findViewById(R.id.real_name_upload));
        dialog(baidu.get(), "RealNameSecDialog");
        // the screen turns while the choice is open: the choice comes back without its listener
        baidu.recreate();
        // The gallery is installed after recreate, so the recreated activity is the one that
        // receives the pick.
        installGallery();
        click(dialog(baidu.get(), "RealNameSecDialog").getDialog().findViewById(R.id.photo_id_card));
        answerGallery(baidu.get(), Uri.fromFile(jpeg("card_turned")));
        // With the dialog's listener lost, the pick still ends in this toast rather than reaching
        // OCR.
        assertEquals("解析地址错误", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The latest dialog must be closed, so no progress dialog is left showing.
        assertFalse("the spinner stays", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRouteToTheManualOrTheAutomaticForm() throws Exception {
        signIn("13800000172");
        server.setRealNameMode(1);
        // the user taps the warning's button and goes Back before the server answers: nothing opens
        BindBankCardActivity left = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        // The warning view is added later, so the test waits for it before tapping.
        waitFor("the real-name warning", () -> left.findViewById(R.id.to_real_name_check) != null);
        left.findViewById(R.id.to_real_name_check).performClick();
        // Back is pressed at once, so the server's answer arrives for a screen that is already
        // finishing.
        left.onBackPressed();
        // the bank card screen's warning asks the server (the mine tab's asking is where idCardScanned starts)
        BindBankCardActivity bank = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        waitFor("the real-name warning", () -> bank.findViewById(R.id.to_real_name_check) != null);
        click(bank.findViewById(R.id.to_real_name_check));
        nextWhenStarted(RealNameBaiduActivity.class);
        // After the one expected start, nothing else may be queued, so the first screen's late
        // answer opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // versions before 10501 take the manual form without asking
        Application app = RuntimeEnvironment.getApplication();
        // versionCode is changed in Robolectric's package info, so the app reads 10500 at run time
        // and takes the branch below the threshold.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10500;
        click(mineTab(Robolectric.buildActivity(HomeActivity.class).setup().get()));
        next(AccountRealNameActivity.class);
    }

    @Test
    public void idCardValidatorRules() {
        IdCardValidator v = IdCardValidator.getInstance();
        assertEquals(0, v.validate(ID_NUMBER));
        // A lower-case x in the last position is accepted.
        assertEquals(0, v.validate(ID_NUMBER.toLowerCase()));
        assertEquals("身份证号码应为18位", v.getErrorMessage(v.validate("11010519491231002")));
        // An X anywhere but the last position is a format error, not a check-digit error.
        assertEquals("身份证号码格式不正确", v.getErrorMessage(v.validate("1101051949123100X2")));
        // February 30 and a birth year of 1899 are both rejected as invalid dates.
        assertEquals("身份证号码中的出生日期无效", v.getErrorMessage(v.validate("110105194902300021")));
        assertEquals("身份证号码中的出生日期无效", v.getErrorMessage(v.validate("110105189912310021")));
        assertEquals("身份证号码校验位不正确", v.getErrorMessage(v.validate("110105194912310021")));
    }

    /**
     * Reads the mine tab's status text that the review steps poll on.
     */
    private static String label(ActivityController<HomeActivity> home) {
        return ((TextView) home.get().findViewById(R.id.tv_real_name)).getText().toString();
    }

    /** From the mine tab to the automatic form, the ID card shot with the OCR camera. */
    private RealNameSubmitActivity idCardScanned() {
        // Mode 1 makes the server send users to the automatic route; the form tests leave it
        // unset.
        server.setRealNameMode(1);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(mineTab(home.get()));
        RealNameBaiduActivity baidu = nextWhenStarted(RealNameBaiduActivity.class);

        click(baidu.findViewById(R.id.real_name_upload));
        // The scan option starts the OCR CameraActivity, which the test then builds from the
        // intent that was actually started.
        click(dialog(baidu, "RealNameSecDialog").getDialog().findViewById(R.id.scanning_id_card));
        Intent camera = shadowOf(app).getNextStartedActivity();
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // The camera's result is replayed to the route screen without a shot taken, so the OCR
        // fields come back empty.
        shadowOf(baidu).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        RealNameSubmitActivity submit = nextWhenStarted(RealNameSubmitActivity.class);
        // The route screen finishes once it hands over to the form.
        assertTrue(baidu.isFinishing());
        return submit;
    }

    /**
     * Switches to the mine tab and returns the real-name row, waiting until it is shown (isShown
     * also needs every parent visible).
     */
    private View mineTab(HomeActivity home) {
        click(home.findViewById(R.id.view_mine));
        waitFor("the mine tab", () -> home.findViewById(R.id.real_name_layout).isShown());
        return home.findViewById(R.id.real_name_layout);
    }

    /** The liveness screen as the user meets it: the camera question first (once), answered after the ID photo is sent. */
    private FaceLivenessExpActivity liveness(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read before setup, because setup is where the screen asks; on a second call in the same
        // test the camera is already granted and the question is skipped.
        boolean asked = app.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        ActivityController<FaceLivenessExpActivity> face = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent).setup();
        if (asked) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
            // Waits for the ID photo upload before answering, so the answer comes after the photo
            // has been sent.
            heldIdPhoto(face.get());
            // Pausing around the answer stands in for the system permission dialog covering the
            // screen.
            face.pause();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            face.get().onRequestPermissionsResult(99, new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            face.resume();
        }
        return face.get();
    }

    /** The ID photo as the backend holds it, once the face screen has sent it. */
    private static byte[] heldIdPhoto(FaceLivenessExpActivity face) throws Exception {
        // idCardImageUrl is private and stays null until the upload has finished, so it serves as
        // the signal that the photo was sent.
        Field url = FaceLivenessExpActivity.class.getDeclaredField("idCardImageUrl");
        url.setAccessible(true);
        waitFor("the ID photo sent", () -> url.get(face) != null);
        // A fresh OkHttpClient per call, and try-with-resources closes the response.
        try (Response held = new OkHttpClient().newCall(new Request.Builder().url((String) url.get(face)).build()).execute()) {
            assertEquals(200, held.code());
            // The body is read inside the try, because it cannot be read after the response is
            // closed.
            return held.body().bytes();
        }
    }

}

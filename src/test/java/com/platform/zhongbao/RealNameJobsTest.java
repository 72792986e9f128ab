package com.platform.zhongbao;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J18: the real-name route, the manual form and the automatic (OCR + face) real name. */
public class RealNameJobsTest extends JobTestBase {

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
        String[] checks = {"请输入用户姓名", "请输入身份证号码", "请选择身份证正面照", "请选择身份证反面照", "请选择身份证手持照"};
        int[] photos = {R.id.view_cert_front, R.id.view_cert_reverse, R.id.view_cert_hand};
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
        click(submit);
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        assertEquals(125, shadowOf(form).getResultCode());
        JSONObject status = homepage(token);
        assertEquals(1, status.getInt("realNameAuthStatus"));
        assertEquals("张三", status.getString("realName"));

        // back on the mine tab: under review, the row can't be tapped
        home.pause().stop().restart().start().resume();
        waitFor("待审核", () -> "待审核".equals(label(home)));
        assertFalse(row.isEnabled());

        // rejected: the row opens the manual form again, with the reason
        server.reviewRealName("13800000171", false, "照片模糊");
        home.pause().stop().restart().start().resume();
        waitFor("审核未通过", () -> row.isEnabled()
                && "审核未通过".equals(label(home)));
        click(row);
        AccountRealNameActivity again = nextWhenStarted(AccountRealNameActivity.class);
        assertTrue(visibleTexts(again.getWindow().getDecorView()).contains("失败原因：照片模糊"));
    }

    @Test
    public void automaticRealNameWithCameraOcrAndFace() throws Exception {
        String token = signIn("13800000181");
        server.setRealNameMode(1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(mineTab(home.get()));
        RealNameBaiduActivity baidu = nextWhenStarted(RealNameBaiduActivity.class);

        click(baidu.findViewById(R.id.real_name_upload));
        click(dialog(baidu, "RealNameSecDialog").getDialog().findViewById(R.id.scanning_id_card));
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(baidu).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        RealNameSubmitActivity submit = nextWhenStarted(RealNameSubmitActivity.class);
        assertTrue(baidu.isFinishing());

        // OCR reads no words: the user types them, the button waits for both
        View check = submit.findViewById(R.id.begin_check_face);
        assertFalse(check.isEnabled());
        type(submit, R.id.id_card_name, "张三");
        type(submit, R.id.id_card_number, "110105194912310021");
        assertTrue(check.isEnabled());
        click(check);
        waitForToast("身份证号码校验位不正确");
        type(submit, R.id.id_card_number, ID_NUMBER);
        click(check);

        liveness(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RealNameInfoActivity info = nextWhenStarted(RealNameInfoActivity.class);
        assertTrue(visibleTexts(info.getWindow().getDecorView()).containsAll(Arrays.asList("张三", ID_NUMBER)));
        JSONObject status = homepage(token);
        assertEquals(3, status.getInt("realNameAuthStatus"));

        home.pause().stop().restart().start().resume();
        waitFor("the verified name", () -> "*三".equals(label(home)));
    }

    @Test
    public void faceMatchCodesKeepTheUserOrSendThemToTheManualForm() throws Exception {
        signIn("13800000182");
        Application app = RuntimeEnvironment.getApplication();
        File first = jpeg("card_first");
        Intent fromOcr = new Intent(app, RealNameSubmitActivity.class)
                .putExtra("idCardNumber", "").putExtra("idCardName", "").putExtra("idCardImage", first.getPath());
        RealNameSubmitActivity submit = Robolectric.buildActivity(RealNameSubmitActivity.class, fromOcr).setup().get();

        // the user takes another photo from the gallery: that one goes on
        click(submit.findViewById(R.id.real_name_upload));
        File second = jpeg("card_second");
        installGallery();
        click(dialog(submit, "RealNameSecDialog").getDialog().findViewById(R.id.photo_id_card));
        answerGallery(submit, Uri.fromFile(second));
        type(submit, R.id.id_card_name, "李四");
        type(submit, R.id.id_card_number, ID_NUMBER);
        click(submit.findViewById(R.id.begin_check_face));
        Intent face = shadowOf(app).getNextStartedActivity();
        assertEquals(second.getPath(), face.getStringExtra("idCardImage"));

        // a failed match stays for another try
        server.setFaceMatchCode(222360);
        FaceLivenessExpActivity failed = liveness(face);
        waitForToast("人脸比对未通过");
        failed.onBackPressed();
        shadowOf(submit).receiveResult(face, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        assertEquals("重新人脸检测", ((TextView) submit.findViewById(R.id.begin_check_face)).getText().toString());
        assertFalse(submit.isFinishing());

        // 222350: the ID photo can't be read, the manual form opens
        server.setFaceMatchCode(222350);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FaceLivenessExpActivity unreadable = liveness(face);
        nextWhenStarted(AccountRealNameActivity.class);
        assertEquals("身份证照片无法识别，请手动实名认证", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(unreadable.isFinishing());
        assertEquals(2, shadowOf(unreadable).getResultIntent().getIntExtra("check_status", 0));
    }

    @Test
    public void theRouteToTheManualOrTheAutomaticForm() throws Exception {
        signIn("13800000172");
        server.setRealNameMode(1);
        // the bank card screen's warning asks the server (the mine tab's asking is J18's start)
        BindBankCardActivity bank = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        waitFor("the real-name warning", () -> bank.findViewById(R.id.to_real_name_check) != null);
        click(bank.findViewById(R.id.to_real_name_check));
        nextWhenStarted(RealNameBaiduActivity.class);

        // versions before 10501 take the manual form without asking
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10500;
        click(mineTab(Robolectric.buildActivity(HomeActivity.class).setup().get()));
        next(AccountRealNameActivity.class);
    }

    @Test
    public void idCardValidatorRules() {
        IdCardValidator v = IdCardValidator.getInstance();
        assertEquals(0, v.validate(ID_NUMBER));
        assertEquals(0, v.validate(ID_NUMBER.toLowerCase()));
        assertEquals("身份证号码应为18位", v.getErrorMessage(v.validate("11010519491231002")));
        assertEquals("身份证号码格式不正确", v.getErrorMessage(v.validate("1101051949123100X2")));
        assertEquals("身份证号码中的出生日期无效", v.getErrorMessage(v.validate("110105194902300021")));
        assertEquals("身份证号码中的出生日期无效", v.getErrorMessage(v.validate("110105189912310021")));
        assertEquals("身份证号码校验位不正确", v.getErrorMessage(v.validate("110105194912310021")));
    }

    private static String label(ActivityController<HomeActivity> home) {
        return ((TextView) home.get().findViewById(R.id.tv_real_name)).getText().toString();
    }

    private View mineTab(HomeActivity home) {
        click(home.findViewById(R.id.view_mine));
        waitFor("the mine tab", () -> home.findViewById(R.id.real_name_layout).isShown());
        return home.findViewById(R.id.real_name_layout);
    }

    /** The liveness screen as the user meets it: the camera question first, answered after the ID photo is sent. */
    private FaceLivenessExpActivity liveness(Intent intent) throws Exception {
        ActivityController<FaceLivenessExpActivity> face = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent).setup();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Field idPhoto = FaceLivenessExpActivity.class.getDeclaredField("idCardImageUrl");
        idPhoto.setAccessible(true);
        waitFor("the ID photo sent", () -> idPhoto.get(face.get()) != null);
        face.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        face.get().onRequestPermissionsResult(99, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        face.resume();
        return face.get();
    }

}

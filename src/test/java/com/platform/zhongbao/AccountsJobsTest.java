/*
 * Robolectric tests that drive the real buyer-account screens and dialogs by clicks and typing.
 * They then check toasts, activity results, and what the server returns through call with the
 * token from signIn, and each test signs in with a different phone number. The first test walks
 * the form's required-field toasts in order, answering each with the matching fill step, then
 * follows the new account into the lists. The others cover resending an account whose review
 * failed, picking a proof again while the first upload is pending, and asking again for storage
 * after one denial.
 */
package com.platform.zhongbao;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.platform.zhongbao.activity.AccountChildListActivity;
import com.platform.zhongbao.activity.AccountInfoActivity;
import com.platform.zhongbao.activity.AccountOrderActivity;
import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.utils.AppExecutors;
import com.platform.zhongbao.widget.dialog.AgeSelectDialog;
import com.platform.zhongbao.widget.dialog.AreaSelectDialog;
import com.platform.zhongbao.widget.dialog.GenderSelectDialog;
import com.platform.zhongbao.widget.dialog.LevelSelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer account list and adding a buyer account. */
public class AccountsJobsTest extends JobTestBase {

    @Test
    public void addBuyerAccountFromTheMineTab() throws Exception {
        // The token from signIn is used later for direct server calls that check what the form
        // sent.
        String token = signIn("13800000151");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.view_mine));
        waitFor("the mine tab", () -> home.findViewById(R.id.view_account_task).isShown());
        click(home.findViewById(R.id.view_account_task));
        AccountChildListActivity list = nextWhenStarted(AccountChildListActivity.class);
        waitFor("the empty list", () -> visibleTexts(list.getWindow().getDecorView())
                .contains(list.getString(R.string.account_child_empty_desc)));

        click(list.findViewById(R.id.tv_add_child_account));
        AccountInfoActivity form = next(AccountInfoActivity.class);
        View submit = withText(form.findViewById(R.id.toolbar), "提交");
        // Each submit must show checks[step], and fill(step) then supplies that field. The phone
        // is tested twice: fill(2) types the 7 digits 1390000, so the next submit shows the
        // wrong-number toast, and fill(3) types all 11 digits plus the address.
        String[] checks = {"请输入淘宝/天猫账号ID", "请输入收货人名", "请输入收货电话", "请输入正确的收货电话",
                "请选择所在地区", "请选择出生日期", "请选择用户性别", "请选择信誉等级"};
        for (int step = 0; step < checks.length; step++) {
            click(submit);
            assertEquals(checks[step], String.valueOf(ShadowToast.getTextOfLatestToast()));
            fill(form, step);
        }
        // Confirming the area dialog without moving its wheels, as step 4 does, gives this text.
        assertEquals("北京市/北京市/东城区", ((TextView) form.findViewById(R.id.info_area).findViewById(R.id.edit_input)).getText().toString());
        // a birthday on the 1st of this month, 28 years ago, is 28 years of age
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR) - 28;
        click(form.findViewById(R.id.info_age).findViewById(R.id.click_view));
        // Position year - 1900 takes the year wheel's first item to be 1900; the month position is
        // Calendar.MONTH, which counts from 0, so January is 0.
        Dialog age = dialog(form, AgeSelectDialog.TAG).getDialog();
        ((WheelPicker) age.findViewById(R.id.wheel_year)).setSelectedItemPosition(year - 1900);
        ((WheelPicker) age.findViewById(R.id.wheel_month)).setSelectedItemPosition(now.get(Calendar.MONTH));
        click(age.findViewById(R.id.tv_verify));
        assertEquals("28岁", ((TextView) form.findViewById(R.id.info_age).findViewById(R.id.edit_input)).getText().toString());

        // a picked file that is no picture, which a device's decoder rejects: the app's disk
        // thread, which compresses it, lives on
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        installGallery();
        // Taken before the bad pick so it can be compared afterwards; diskThread waits for earlier
        // queued work, so the second call comes after the broken file has been handled.
        Thread disk = diskThread();
        File broken = new File(form.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        pickImage(form, form.findViewById(R.id.view_info_level_auth), broken);
        // The same thread means the failed compression did not end the thread the disk executor
        // runs on.
        assertSame(disk, diskThread());

        givePhotos(form, R.id.view_info_level_auth, R.id.view_info_real_auth, R.id.view_info_huabei_auth);
        click(submit);
        waitForToast("添加成功");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        String mine = call(token, "GET", "v1/ums/buyAccount/app/list?type=1", null).toString();
        // starLevel 8 is what view_diamond_level followed by tv_start_3 must give, and gender 1
        // comes from tv_gender_man. The address joins district and street with a hyphen. The
        // birthday month is padded: a MONTH of 2 gives "-03-01 00:00:00".
        assertTrue(mine, mine.contains("\"accountId\":\"tb_buyer_1\"") && mine.contains("\"starLevel\":8")
                && mine.contains("\"gender\":1") && mine.contains("\"province\":\"北京市\"")
                && mine.contains("\"address\":\"东城区-幸福路1号\"") && mine.contains(String.format("\"birthday\":\"%d-%02d-01 00:00:00\"", year, now.get(Calendar.MONTH) + 1)));
        // Robolectric does not pass results between these activities, so the list is handed
        // RESULT_OK as the form would return it; the wait below checks that the list then shows
        // the new row.
        shadowOf(list).receiveResult(new Intent(list, AccountInfoActivity.class), Activity.RESULT_OK, null);
        waitFor("the new account under review", () -> visibleTexts(list.findViewById(R.id.list_child_account))
                .containsAll(Arrays.asList("tb_buyer_1", "审核中")));

        // reviewed: the look-for-orders screen's list shows it
        server.reviewAccount("tb_buyer_1", true);
        AccountOrderActivity order = Robolectric.buildActivity(AccountOrderActivity.class).setup().get();
        waitFor("the reviewed account in the look-for-orders list", () -> visibleTexts(order.findViewById(R.id.list_child_account))
                .toString().contains("tb_buyer_1"));
    }

    @Test
    public void onlyAFailedAccountOpensTheFormWhichSendsItAgain() throws Exception {
        String token = signIn("13800000152");
        // Three accounts are added straight through the server; below, one fails review, one
        // passes and one is left under review.
        for (String id : new String[]{"tb_failed", "tb_passed", "tb_waiting"}) {
            addBuyerAccount(token, id);
        }
        server.reviewAccount("tb_failed", false);
        server.reviewAccount("tb_passed", true);
        AccountOrderActivity order = Robolectric.buildActivity(AccountOrderActivity.class).setup().get();
        click(withText(order.findViewById(R.id.tool_bar), "账号管理"));
        AccountChildListActivity list = next(AccountChildListActivity.class);
        RecyclerView rows = list.findViewById(R.id.list_child_account);
        waitFor("three rows", () -> visibleTexts(rows).equals(Arrays.asList(
                "tb_failed", "审核失败", "tb_passed", "审核通过", "tb_waiting", "审核中")));

        click(rows.getChildAt(1));
        click(rows.getChildAt(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(rows.getChildAt(0));
        // Only the failed row opens the form, for result with request code 123, and its intent
        // carries the row's AccountInfoBean.
        assertEquals(123, shadowOf(list).getNextStartedActivityForResult().requestCode);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tb_failed", again.<AccountInfoBean>getParcelableExtra("AccountInfoBean").getAccountId());
        AccountInfoActivity form = Robolectric.buildActivity(AccountInfoActivity.class, again).setup().get();
        for (int step = 0; step < 8; step++) {
            fill(form, step);
        }
        // fill(0) typed tb_buyer_1 into the id, so the id is set back to tb_failed to resend the
        // same account.
        type(form, R.id.info_id, "tb_failed");
        givePhotos(form, R.id.view_info_level_auth, R.id.view_info_real_auth, R.id.view_info_huabei_auth);
        click(withText(form.findViewById(R.id.toolbar), "提交"));
        waitForToast("添加成功");

        // The form's own result code is handed back to the list with the intent the form was
        // started with.
        shadowOf(list).receiveResult(again, shadowOf(form).getResultCode(), null);
        waitFor("the failed account under review again", () -> visibleTexts(rows).subList(0, 2)
                .equals(Arrays.asList("tb_failed", "审核中")));
        click(rows.getChildAt(0));
        // Now under review again, the first row no longer opens the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void aProofPickedAgainWhileTheFirstIsSentIsTheOneAdded() throws Exception {
        String token = signIn("13800000153");
        AccountInfoActivity form = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        for (int step = 0; step < 8; step++) {
            fill(form, step);
        }
        givePhotos(form, R.id.view_info_real_auth, R.id.view_info_huabei_auth);
        View level = form.findViewById(R.id.view_info_level_auth);
        // picked again, and sent, before the first level proof's upload is answered
        pickTwiceWhileBusy(form, level, jpeg("level_a"), jpeg("level_b"));
        withText(form.findViewById(R.id.toolbar), "提交").performClick();
        waitFor("the account added", form::isFinishing);

        String mine = call(token, "GET", "v1/ums/buyAccount/app/list?type=1", null).toString();
        assertTrue(mine, mine.contains("level_b.jpg") && !mine.contains("level_a"));
    }

    @Test
    public void aStorageQuestionDeniedOnceIsAskedAgainOnlyAtTheNextTap() {
        Application app = RuntimeEnvironment.getApplication();
        AccountInfoActivity form = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        click(form.findViewById(R.id.view_info_level_auth));
        // Without storage permission, the first tap starts the system permission request, which
        // Robolectric records as a started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // denied, not for good: the system would explain before asking again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // The denial is delivered by hand with request code 1234, the code this test expects the
        // form to have used.
        form.onRequestPermissionsResult(1234, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // A denial that may still be asked about again shows only this toast, not a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("我们需要获取存储空间，用于上传证明资料，否则，您将无法正常进行添加账号",
                String.valueOf(ShadowToast.getTextOfLatestToast()));

        click(form.findViewById(R.id.view_info_level_auth));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Each step answers the toast that checks[step] expects. Step 3 also types the address, which
     * no toast asks for, and any step from 7 up picks the level.
     */
    private static void fill(AccountInfoActivity form, int step) {
        switch (step) {
            case 0:
                type(form, R.id.info_id, "tb_buyer_1");
                break;
            case 1:
                type(form, R.id.info_name, "张三");
                break;
            case 2:
                type(form, R.id.info_phone, "1390000");
                break;
            case 3:
                type(form, R.id.info_phone, "13900000000");
                type(form, R.id.info_address, "幸福路1号");
                break;
            case 4:
                click(form.findViewById(R.id.info_area).findViewById(R.id.click_view));
                // Confirmed with the dialog's starting choice, which gives the area text asserted
                // in the first test.
                click(dialog(form, AreaSelectDialog.TAG).getDialog().findViewById(R.id.tv_verify));
                break;
            case 5:
                click(form.findViewById(R.id.info_age).findViewById(R.id.click_view));
                click(dialog(form, AgeSelectDialog.TAG).getDialog().findViewById(R.id.tv_verify));
                break;
            case 6:
                click(form.findViewById(R.id.info_gender).findViewById(R.id.click_view));
                click(dialog(form, GenderSelectDialog.TAG).getDialog().findViewById(R.id.tv_gender_man));
                break;
            default:
                click(form.findViewById(R.id.info_level).findViewById(R.id.click_view));
                // The level dialog is kept so that both clicks go to the same instance:
                // view_diamond_level first, then tv_start_3.
                DialogFragment level = dialog(form, LevelSelectDialog.TAG);
                click(level.getDialog().findViewById(R.id.view_diamond_level));
                click(level.getDialog().findViewById(R.id.tv_start_3));
                break;
        }
    }

    /** The app's disk thread, once the work queued on it before is done. */
    private static Thread diskThread() throws Exception {
        // The task returns the thread it runs on; get throws a TimeoutException after 15 seconds
        // if the executor never reaches it.
        FutureTask<Thread> current = new FutureTask<>(Thread::currentThread);
        AppExecutors.getInstance().getDiskExecutor().execute(current);
        return current.get(15, TimeUnit.SECONDS);
    }

    /** The user picks a photo from the gallery for each slot. */
    private static void givePhotos(Activity activity, int... slots) throws Exception {
        installGallery();
        for (int slot : slots) {
            pickImage(activity, activity.findViewById(slot));
        }
    }
}

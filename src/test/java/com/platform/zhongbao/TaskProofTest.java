/*
 * Covers the proof steps of a confirmed unit on the progress screen: the submit screens' checks
 * and image uploads, the merchant check screen, the good-review screen and the payout screen.
 * confirmedUnit signs in once per test instance, keeps the token, then creates, offers and
 * confirms a unit; sendOrder and sendBrowse post the proof straight to the API when a test needs
 * only a later status. Private fields of fragments and views are read through field to see upload
 * URLs, progress and handlers. galleryApp runs installGallery before each test, ahead of any
 * pickImage call.
 */
package com.platform.zhongbao;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linxiao.framework.file.FileUtil;
import com.platform.zhongbao.activity.OrderProcessActivity;
import com.platform.zhongbao.fragment.CheckTaskFragment;
import com.platform.zhongbao.fragment.HighOpinionFragment;
import com.platform.zhongbao.fragment.SubmitBrowseTaskFragment;
import com.platform.zhongbao.fragment.SubmitTaskFragment;
import com.platform.zhongbao.fragment.TaskCompleteFragment;
import com.platform.zhongbao.utils.AppExecutors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.TaskSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Proof of a task with images, the merchant's check, the good review and the payout. */
public class TaskProofTest extends JobTestBase {
    /**
     * The buyer account signed in and offered every unit in these tests.
     */
    static final String BUYER = "tb_buyer_01";
    /**
     * Null until the first confirmedUnit call signs in; later calls reuse it.
     */
    String token;

    @Before
    public void galleryApp() throws Exception {
        installGallery();
    }

    @Test
    public void submitAdvanceTaskProof() throws Exception {
        String unit = confirmedUnit(TaskSpec.advance());
        // Passes status 0; a confirmed unit still lands on the submit step.
        OrderProcessActivity activity = openProgress(unit, 0).get();
        SubmitTaskFragment submit = step(activity, SubmitTaskFragment.class);
        View root = submit.getView();
        View send = root.findViewById(R.id.submit_task);

        // Each tap shows only the first failing check, so the order is fixed: order info, target
        // link, duplicate links, answer, images, uploads under way.
        tapAndExpect(send, "订单信息未填写");
        type(root, R.id.actual_amount_paid, "45.8");
        type(root, R.id.taobao_ordernumber, "TB20190101");
        tapAndExpect(send, "目标店铺商品链接未填写");
        type(root, R.id.shop_link1, "https://item.example.com/1");
        type(root, R.id.shop_link2, "https://item.example.com/1");
        tapAndExpect(send, "商品链接重复，请检查");
        type(root, R.id.shop_link2, "https://item.example.com/2");
        tapAndExpect(send, "验证答案未通过");
        type(root, R.id.shop_good_check_text, "棉");
        // The answer is checked by its own button; a wrong answer fails there and the right one
        // passes.
        tapAndExpect(root.findViewById(R.id.shop_good_check_button), "验证失败");
        type(root, R.id.shop_good_check_text, "纯棉");
        tapAndExpect(root.findViewById(R.id.shop_good_check_button), "验证成功");
        tapAndExpect(send, "上传图片缺失，请选择图片");

        // Three picture slots: the search shot and two browse shots.
        int[] slots = {R.id.search_upload_image, R.id.browse_upload_image_1, R.id.browse_upload_image_2};
        for (int slot : slots) {
            pickImage(activity, root.findViewById(slot));
        }
        // Submitting while uploads are under way is refused with its own toast.
        tapAndExpect(send, "正在上传图片，请稍后提交");
        // The fragment's URL array, filled slot by slot as each upload answers; it is the live
        // array, so the wait sees updates.
        String[] urls = field(submit, "imageUrls");
        // Each slot must also show 100 percent upload progress.
        waitForUploads(() -> urls[0] != null && urls[1] != null && urls[2] != null
                && shown(root, slots[0]) == 100 && shown(root, slots[1]) == 100 && shown(root, slots[2]) == 100);
        // A lone "." counts as an unfilled amount even with every picture uploaded.
        type(root, R.id.actual_amount_paid, ".");
        tapAndExpect(send, "订单信息未填写");
        type(root, R.id.actual_amount_paid, "45.8");

        click(send);
        CheckTaskFragment check = step(activity, CheckTaskFragment.class);
        // The advance proof moves the unit to status 4.
        assertEquals(4, server.progressStatus(unit));
        List<String> texts = visibleTexts(check.getView());
        assertTrue(texts.toString(), texts.contains("商品实付金额： 45.8元"));
        assertTrue(texts.toString(), texts.contains("订单编号： TB20190101"));
        JSONObject detail = call(token, "GET", "v1/tms/progress/app/get/" + unit, "").getJSONObject("data");
        assertJpeg(detail.getString("keyWordImgUrl"));
        // shopPicture holds the two browse shots joined by a comma, and shopContrastUrl the two
        // links in field order.
        String[] shots = detail.getString("shopPicture").split(",");
        assertEquals(2, shots.length);
        assertJpeg(shots[0]);
        assertJpeg(shots[1]);
        assertEquals("https://item.example.com/1,https://item.example.com/2", detail.getString("shopContrastUrl"));
    }

    @Test
    public void submitBrowseTaskProof() throws Exception {
        String unit = confirmedUnit(TaskSpec.browse());
        OrderProcessActivity activity = openProgress(unit, 0).get();
        SubmitBrowseTaskFragment submit = step(activity, SubmitBrowseTaskFragment.class);
        View root = submit.getView();
        ViewGroup steps = root.findViewById(R.id.addView_layout);
        // Seven step views; children 0, 1 and 4 to 6 hold the picture slots used below.
        assertEquals(7, steps.getChildCount());
        View send = root.findViewById(R.id.submit_task);

        type(root, R.id.shop_link1, "https://item.example.com/1");
        // With only the first link typed, browse tasks show their own incomplete-links toast.
        tapAndExpect(send, "商品链接未填写完，请检查");
        type(root, R.id.shop_link2, "https://item.example.com/1");
        tapAndExpect(send, "商品链接重复，请检查");
        type(root, R.id.shop_link2, "https://item.example.com/2");
        tapAndExpect(send, "验证答案未通过");
        type(root, R.id.shop_good_check_text, "纯棉");
        tapAndExpect(root.findViewById(R.id.shop_good_check_button), "验证成功");
        tapAndExpect(send, "上传图片缺失，请选择图片");

        pickImage(activity, steps.getChildAt(1).findViewById(R.id.browse_upload_image1));
        pickImage(activity, steps.getChildAt(1).findViewById(R.id.browse_upload_image_2));
        // the keyword, collect and cart shots are missing yet
        tapAndExpect(send, "上传图片缺失，请选择图片");
        pickImage(activity, steps.getChildAt(0).findViewById(R.id.search_upload_image));
        for (int i = 4; i < 7; i++) {
            pickImage(activity, steps.getChildAt(i).findViewById(R.id.browse_upload_image));
        }
        tapAndExpect(send, "正在上传图片，请稍后提交");
        // The keyword, three evaluate and two shop URLs must all be filled.
        waitForUploads(() -> field(submit, "evaluateUrl3") != null && field(submit, "evaluateUrl2") != null
                && field(submit, "evaluateUrl1") != null && field(submit, "keywordImageUrl") != null
                && ((String[]) field(submit, "shopPictureUrls"))[0] != null
                && ((String[]) field(submit, "shopPictureUrls"))[1] != null);

        click(send);
        CheckTaskFragment check = step(activity, CheckTaskFragment.class);
        // The browse proof moves the unit to status 9.
        assertEquals(9, server.progressStatus(unit));
        assertTrue(visibleTexts(check.getView()).contains("商家将在任务提交后12小时内完成核实，核实通过后发放本单奖励。"));
        JSONObject detail = call(token, "GET", "v1/tms/progress/app/get/" + unit, "").getJSONObject("data");
        assertJpeg(detail.getString("keyWordImgUrl"));
        for (String shot : detail.getString("evaluateImgUrl").split(",")) {
            assertJpeg(shot);
        }
        // The two typed links lead shopContrastUrl, followed by more entries.
        assertTrue(detail.getString("shopContrastUrl").startsWith("https://item.example.com/1,https://item.example.com/2,"));
    }

    @Test
    public void merchantCheckFailsAndTheUserResubmits() throws Exception {
        String unit = confirmedUnit(TaskSpec.advance());
        // Sends the proof straight to status 4, so the check is pending.
        sendOrder(unit);
        // another task whose time has run out: its proof screen opened and left
        TaskSpec late = TaskSpec.advance();
        late.limitMinutes = 0;
        // The late unit's submit screen is opened and finished before this unit's check screen is
        // opened.
        OrderProcessActivity other = openProgress(confirmedUnit(late), 0).get();
        step(other, SubmitTaskFragment.class);
        other.finish();

        // the open check screen asks again while the check is pending, and shows the merchant's result
        OrderProcessActivity activity = openProgress(unit, 4).get();
        CheckTaskFragment pending = step(activity, CheckTaskFragment.class);
        // The check screen's private handler; a queued message with what 15000 is the recheck this
        // test waits for.
        Handler recheck = field(pending, "handler");
        waitFor("a recheck queued", () -> recheck.hasMessages(15000));
        server.merchantCheck(unit, false, "订单号与实付金额不符");
        // The rejection reason reaches the open screen through the recheck, without reopening it.
        waitForText(activity, "订单号与实付金额不符");
        click(step(activity, CheckTaskFragment.class).getView().findViewById(R.id.again_submit_task));
        SubmitTaskFragment again = step(activity, SubmitTaskFragment.class);
        // On a resubmit the submit time section is hidden.
        assertEquals(View.GONE, again.getView().findViewById(R.id.submit_task_time).getVisibility());
        proveAdvance(activity, again);
        step(activity, CheckTaskFragment.class);
        // The resubmitted proof puts the unit back to status 4.
        waitFor("resubmitted", () -> server.progressStatus(unit) == 4);

        server.merchantCheck(unit, true, null);
        activity.finish();
        OrderProcessActivity later = openProgress(unit, 4).get(); // the row as the list showed it before the check
        // The screen follows the server's passed check, not the stale status in the intent.
        step(later, HighOpinionFragment.class);
    }

    @Test
    public void goodReviewWithTextAndPictures() throws Exception {
        TaskSpec spec = TaskSpec.advance();
        // Type 2 is a review with text and pictures; the two pictures are served by the backend.
        spec.evaluateType = 2;
        spec.evaluateText = "质量很好，穿着舒服";
        spec.evaluateImgUrl = server.baseUrl() + "picture/1.png," + server.baseUrl() + "picture/2.png";
        String unit = confirmedUnit(spec);
        sendOrder(unit);
        server.merchantCheck(unit, true, null);

        OrderProcessActivity activity = openProgress(unit, 8).get();
        HighOpinionFragment review = step(activity, HighOpinionFragment.class);
        View root = review.getView();
        List<String> texts = visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("图文好评") && texts.contains("质量很好，穿着舒服"));
        // The copy button puts the review text on the clipboard.
        tapAndExpect(root.findViewById(R.id.opinion_only_copy), "复制完成");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("质量很好，穿着舒服", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The save button writes both review pictures under this folder.
        File saved = new File(FileUtil.BASE_PATH + "ZBImage");
        tapAndExpect(root.findViewById(R.id.opinion_save_image), "正在保存");
        waitFor("two saved pictures", () -> saved.list() != null && saved.list().length == 2);

        View send = root.findViewById(R.id.submit_opinion);
        // Submit stays disabled until both boxes are ticked; one alone is not enough.
        assertFalse(send.isEnabled());
        click(root.findViewById(R.id.complete_opinion_check));
        assertFalse(send.isEnabled());
        click(root.findViewById(R.id.confirm_receipt_check));
        assertTrue(send.isEnabled());
        click(send);
        TaskCompleteFragment done = step(activity, TaskCompleteFragment.class);
        // Submitting the review moves the unit to status 9, and the complete step shows the
        // merchant-review label.
        assertEquals(9, server.progressStatus(unit));
        assertEquals("商家审核中", ((TextView) done.getView().findViewById(R.id.check_result)).getText().toString());
    }

    @Test
    public void longGoodReviewTextFoldsBehindExpand() throws Exception {
        TaskSpec spec = TaskSpec.advance();
        // Type 1 with five lines of text, long enough to be folded.
        spec.evaluateType = 1;
        spec.evaluateText = "质量很好\n穿着舒服\n尺码合适\n物流很快\n还会再买";
        String unit = confirmedUnit(spec);
        sendOrder(unit);
        server.merchantCheck(unit, true, null);

        View root = step(openProgress(unit, 8).get(), HighOpinionFragment.class).getView();
        // Folded text shows the expand label and hides the copy label.
        waitFor("the folded text", () -> visibleTexts(root).contains("展开全部") && !visibleTexts(root).contains("复制文字"));
    }

    @Test
    public void rewardPayoutArrives() throws Exception {
        String unit = confirmedUnit(TaskSpec.advance());
        sendOrder(unit);
        server.merchantCheck(unit, true, null);
        // Status 9 posted straight, as the review step would send it.
        call(token, "POST", "v1/tms/progress/operate", new JSONObject().put("id", unit).put("status", 9).toString());

        ActivityController<OrderProcessActivity> shown = openProgress(unit, 9);
        TextView result = step(shown.get(), TaskCompleteFragment.class).getView().findViewById(R.id.check_result);
        // Before the payout, the complete step shows the merchant-review label.
        assertEquals("商家审核中", result.getText().toString());
        // another task's screen opened over it and left: the payout screen still follows its own task
        shown.pause().stop();
        openProgress(confirmedUnit(TaskSpec.advance()), 2).pause().stop().destroy();
        shown.start().resume();
        server.merchantCheck(unit, true, null);
        server.payout(unit, true);
        // The label turns to the paid text only through the screen's own polling after the payout.
        waitFor("已到账", () -> "已到账".equals(result.getText().toString()));
        // The homepage award equals the unit's reward.
        assertEquals(5.0, homepage(token).getDouble("awardMoney"), 0.001);
    }

    @Test
    public void submitRefusesATimedOutTaskBeforeAnyOtherCheck() throws Exception {
        for (TaskSpec spec : new TaskSpec[]{TaskSpec.advance(), TaskSpec.browse()}) {
            // A zero-minute limit times the unit out at once; both task types are checked.
            spec.limitMinutes = 0;
            String unit = confirmedUnit(spec);
            OrderProcessActivity activity = openProgress(unit, 0).get();
            // Type 1 is the advance task with its own submit screen; otherwise the browse screen.
            Class<? extends Fragment> screen = spec.type == 1 ? SubmitTaskFragment.class : SubmitBrowseTaskFragment.class;
            Fragment submit = step(activity, screen);
            assertEquals("00:00:00", ((TextView) submit.getView().findViewById(R.id.time_timing)).getText().toString());
            // With every field empty the timeout toast comes first, so the timeout check precedes
            // all others.
            tapAndExpect(submit.getView().findViewById(R.id.submit_task), "任务已超时");
            activity.finish();
        }
        // a browse task whose time runs out while its screen is open
        TaskSpec spec = TaskSpec.browse();
        spec.limitMinutes = 1;
        OrderProcessActivity activity = openProgress(confirmedUnit(spec), 0).get();
        View send = step(activity, SubmitBrowseTaskFragment.class).getView().findViewById(R.id.submit_task);
        // The browse unit's one-minute limit runs out during the 61 idle seconds, and the open
        // screen refuses the submit.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        tapAndExpect(send, "任务已超时");
    }

    @Test
    public void aStorageQuestionDeniedOnceIsAskedAgainOnlyAtTheNextTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Denied from the start, so the first tap must ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SubmitTaskFragment submit = step(openProgress(confirmedUnit(TaskSpec.advance()), 0).get(), SubmitTaskFragment.class);
        View slot = submit.getView().findViewById(R.id.search_upload_image);
        click(slot);
        // The tap starts the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // denied, not for good: the system would explain before asking again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Delivers a denied result for the storage permission to the fragment.
        submit.onRequestPermissionsResult(1234, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        // No explanation dialog at once; only the toast explaining the need is shown.
        assertTrue("asked again at once", asked == null || !asked.isShowing());
        assertEquals("我们需要获取存储空间，用于上传证明图片，否则，您将无法正常提交任务",
                String.valueOf(ShadowToast.getTextOfLatestToast()));

        click(slot);
        // The next tap shows the explanation dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkResultsLeadToTheirScreens() throws Exception {
        // type 1 checked and passed while the user's list still said 4: the check passes on to the payout screen
        String order = confirmedUnit(TaskSpec.advance());
        sendOrder(order);
        server.merchantCheck(order, true, null);
        // Status 9 and a second passed check put the unit past the review while the intent below
        // still says 4.
        call(token, "POST", "v1/tms/progress/operate", new JSONObject().put("id", order).put("status", 9).toString());
        server.merchantCheck(order, true, null);
        OrderProcessActivity first = openProgress(order, 4).get();
        TaskCompleteFragment complete = step(first, TaskCompleteFragment.class);
        // The complete step shows the pending-payout label.
        assertEquals("待发放奖励", ((TextView) complete.getView().findViewById(R.id.check_result)).getText().toString());
        first.finish();

        // type 2 browse proof refused: the goods reason, then the browse screen again
        String browse = confirmedUnit(TaskSpec.browse());
        sendBrowse(browse);
        server.merchantCheck(browse, false, "收藏截图不清晰");
        // Status 10 with a failed browse check shows the reason, the check note and the resubmit
        // button.
        OrderProcessActivity second = openProgress(browse, 10).get();
        waitForText(second, "收藏截图不清晰");
        assertTrue(visibleTexts(second.getWindow().getDecorView()).contains("商家将在任务提交后12小时内完成核实，核实通过后发放本单奖励。"));
        click(second.findViewById(R.id.again_submit_task));
        // Resubmitting a browse unit returns to the browse submit step.
        step(second, SubmitBrowseTaskFragment.class);
    }

    @Test
    public void payoutPollingEndsOnFailure() throws Exception {
        String unit = confirmedUnit(TaskSpec.browse());
        sendBrowse(unit);
        server.merchantCheck(unit, true, null);
        // Status 11 on a passed browse unit shows the pending-payout label.
        OrderProcessActivity activity = openProgress(unit, 11).get();
        TextView result = step(activity, TaskCompleteFragment.class).getView().findViewById(R.id.check_result);
        assertEquals("待发放奖励", result.getText().toString());
        server.payout(unit, false);
        waitFor("发放失败", () -> "发放失败".equals(result.getText().toString()));
        // no next poll waits on the main looper
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis());
        activity.finish();
        server.payout(unit, true);

        // A later successful payout shows as paid when the screen is opened again with status 13.
        OrderProcessActivity again = openProgress(unit, 13).get();
        TextView paid = step(again, TaskCompleteFragment.class).getView().findViewById(R.id.check_result);
        assertEquals("已到账", paid.getText().toString());
    }

    /** POST operate status 9 as SubmitBrowseTaskFragment sends it. */
    void sendBrowse(String unit) throws Exception {
        String picture = server.baseUrl() + "picture/4.png";
        // One keyword, two shop and three evaluate pictures, all the same backend picture, and the
        // two links.
        call(token, "POST", "v1/tms/progress/operate", new JSONObject().put("id", unit).put("status", 9)
                .put("keyWordImgUrl", picture).put("shopPicture", picture + "," + picture)
                .put("evaluateImgUrl", picture + "," + picture + "," + picture)
                .put("shopContrastUrl", "https://item.example.com/1,https://item.example.com/2").toString());
    }

    /** POST operate status 4 as SubmitTaskFragment sends it, with uploads of the backend. */
    void sendOrder(String unit) throws Exception {
        String picture = server.baseUrl() + "picture/3.png";
        // The same fields the advance submit posts, with the backend's own picture in every image
        // field.
        call(token, "POST", "v1/tms/progress/operate", new JSONObject().put("id", unit).put("status", 4)
                .put("tbOrder", "TB20190101").put("realMoney", 45.8).put("keyWordImgUrl", picture)
                .put("shopPicture", picture + "," + picture)
                .put("shopContrastUrl", "https://item.example.com/1,https://item.example.com/2").toString());
    }

    /** Fills the order, links, answer and the three pictures, then submits. */
    void proveAdvance(Activity activity, SubmitTaskFragment submit) throws Exception {
        View root = submit.getView();
        type(root, R.id.actual_amount_paid, "45.8");
        type(root, R.id.taobao_ordernumber, "TB20190102");
        type(root, R.id.shop_link1, "https://item.example.com/3");
        type(root, R.id.shop_link2, "https://item.example.com/4");
        type(root, R.id.shop_good_check_text, "纯棉");
        tapAndExpect(root.findViewById(R.id.shop_good_check_button), "验证成功");
        // The same three slots as submitAdvanceTaskProof, with a new order number and new links.
        for (int slot : new int[]{R.id.search_upload_image, R.id.browse_upload_image_1, R.id.browse_upload_image_2}) {
            pickImage(activity, root.findViewById(slot));
        }
        String[] urls = field(submit, "imageUrls");
        // Only the URLs are awaited here, not the slots' drawn progress.
        waitForUploads(() -> urls[0] != null && urls[1] != null && urls[2] != null);
        click(root.findViewById(R.id.submit_task));
    }

    static void waitForText(AppCompatActivity activity, String text) {
        waitFor(text, () -> visibleTexts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Signs in with a reviewed buyer account (once), creates the task, offers and confirms one unit. */
    String confirmedUnit(TaskSpec spec) throws Exception {
        // Signs in on the first call only; the same token serves later units in the same test.
        if (token == null) {
            token = signInWithBuyer("13900000001", BUYER);
        }
        String unit = server.offerTask(server.createTask(spec), BUYER);
        // Confirming moves the offered unit to status 2, the submit step.
        call(token, "PUT", "v1/tds/taskUnit/confirm?id=" + unit, "");
        return unit;
    }

    /** The backend serves the uploaded, compressed image at the URL. */
    static void assertJpeg(String url) throws Exception {
        byte[] bytes = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // A JPEG stream starts with the bytes FF D8, so the upload was stored in that format.
        assertTrue(url, bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    /** Waits for the compressions the screen queued so far, then for the uploads to answer. */
    static void waitForUploads(Check uploaded) {
        AtomicBoolean queued = new AtomicBoolean();
        // A marker task queued on the disk executor after the picks; the wait needs it to have run
        // as well as the check to hold.
        AppExecutors.getInstance().getDiskExecutor().execute(() -> queued.set(true));
        waitFor("the uploads", () -> queued.get() && uploaded.holds());
    }

    static void tapAndExpect(View button, String toast) {
        // Cleared so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        click(button);
        waitForToast(toast);
    }

    /** The upload progress a ProgressImageView draws, in percent. */
    static long shown(View root, int slot) throws Exception {
        // Reads the view's private progress field.
        return field(root.findViewById(slot), "progress");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Looks only at fields declared by the object's own runtime class; a field inherited from
        // a superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}

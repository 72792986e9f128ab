/*
 * Robolectric tests drive the real activities against the test server held in `server` to check
 * the settings screen, the optional and forced update flows, the picture preview, the WeChat share
 * answer and push handling. Each test signs a phone number in, builds HomeActivity and goes on by
 * taps, picking up each started activity or awaited state before asserting. The shared SharedPrefs
 * instance carries the session token and the push switch from screen to screen. The update tests
 * first set the server's app version relative to APP_VERSION, so the app sees a newer, equal or
 * forced release.
 */
package com.platform.zhongbao;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.activity.AccountOrderActivity;
import com.platform.zhongbao.activity.DownLoadApkActivity;
import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.activity.LoginActivity;
import com.platform.zhongbao.activity.PreviewPictureActivity;
import com.platform.zhongbao.activity.SettingsActivity;
import com.platform.zhongbao.activity.StartActivity;
import com.platform.zhongbao.release.wxapi.WXEntryActivity;
import com.platform.zhongbao.service.InitService;
import com.platform.zhongbao.utils.ChannelUtils;
import com.platform.zhongbao.widget.dialog.ShareDialog;
import com.previewlibrary.GPreviewActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.stat.StatCrashReporter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import cn.jpush.android.service.JPushMessageReceiver;
import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, update, picture preview, WeChat callback, push. */
public class SettingsUpdatePushTest extends JobTestBase {

    /**
     * Set on the server as a plain number: one above it, 10502, shows as 1.05.02 in the settings
     * label and as v1.05.02 in the forced dialog, while an equal value offers nothing.
     */
    private static final int APP_VERSION = 10501; // the manifest's versionCode

    /**
     * Signs the number in first, so HomeActivity starts with a saved session instead of sending
     * the user to login; setup runs the activity through create, start and resume.
     */
    private HomeActivity home() throws Exception {
        signIn("13800000031");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Reaches Settings the way a user does, the Mine tab and then its settings row, and returns
     * the SettingsActivity that the second tap started.
     */
    private SettingsActivity settings(HomeActivity home) {
        click(home.findViewById(R.id.view_mine));
        click(home.findViewById(R.id.view_settings));
        return next(SettingsActivity.class);
    }

    /**
     * Null while no fragment has been added under that tag, which is how the tests tell a
     * toast-only optional update from a shown dialog.
     */
    private static DialogFragment updateDialog(android.support.v4.app.FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
    }

    /** The Settings screen's share dialog, its target tapped. */
    private static void share(SettingsActivity settings, int target) {
        click(settings.findViewById(R.id.view_share_friend));
        // The target is looked up in the dialog's own view, not the activity's, because the share
        // choices exist only inside the ShareDialog.
        click(dialog(settings, ShareDialog.TAG).getDialog().findViewById(target));
    }

    @Test
    public void settingsPushSwitchShareCacheAndLogout() throws Exception {
        HomeActivity home = home();
        // The saved token must belong to this number's account, the one whose masked real name the
        // Mine tab shows next.
        verify(SharedPrefs.getInstance().getString("userCooker", ""), "13800000031", "李峰", "110101199001011234");
        click(home.findViewById(R.id.view_mine));
        // For this two-character name the masked form is a star and then the last character; the
        // wait covers the account request coming back.
        waitFor("the real name", () -> "*峰".equals(text(home, R.id.tv_real_name)));
        SettingsActivity settings = settings(home);
        SwitchCompat push = settings.findViewById(R.id.switch_message);
        assertTrue(push.isChecked());
        // Tapping the row, not only the switch, toggles it: the preference is written false and
        // push is stopped.
        click(settings.findViewById(R.id.message_push));
        assertFalse(push.isChecked());
        assertFalse(SharedPrefs.getInstance().getBoolean("push_switch", true));
        assertTrue(JPushInterface.pushStopped);
        // Tapping the switch turns push back on and resumes it; the third tap below leaves it off
        // for the reopened screen to read.
        click(push);
        assertTrue(SharedPrefs.getInstance().getBoolean("push_switch", false));
        assertFalse(JPushInterface.pushStopped);
        click(push);

        // Copy link puts the invite page on the clipboard, with the caller's invite code as its
        // query string, and confirms with a toast.
        share(settings, R.id.view_share_link);
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(settings.getString(R.string.invitePage) + "?" + server.inviteCodeOf("13800000031"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A file of 3 × 1024 × 1024 = 3,145,728 bytes in the cache directory gives the size label
        // something to count.
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        // A fresh SettingsActivity reads its state anew: the switch must come back off from the
        // saved preference, and the cache size is measured on creation.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_message)).isChecked());
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // 3,145,728 bytes shows as 3.00 M; the pattern also allows a decimal comma for locales
        // that write one, and the label text is the failure message.
        assertTrue(size.getText().toString(), size.getText().toString().matches("3[.,]\\d\\d M"));
        // Cleaning deletes the file and resets the label to 0 K.
        click(settings.findViewById(R.id.view_clean_cache));
        waitForToast("清除成功");
        assertFalse(cached.exists());
        assertEquals("0 K", size.getText().toString());

        // Logout clears the token and the number from preferences, finishes Settings and opens
        // login.
        click(settings.findViewById(R.id.view_login_exit));
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPrefs.getInstance().getString("userCooker", ""));
        assertEquals("", SharedPrefs.getInstance().getString("userNumber", ""));

        // the next user sees only their own account data
        signIn("13800000033");
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(next.findViewById(R.id.view_mine));
        String code = "邀请码：" + server.inviteCodeOf("13800000033");
        waitFor("the own account home", () -> code.equals(text(next, R.id.tv_account_id)));
        // The first user's masked name began with a star, so a name starting with one here would
        // mean that account's data outlived the logout.
        assertFalse(text(next, R.id.tv_real_name), text(next, R.id.tv_real_name).startsWith("*"));
    }

    @Test
    public void optionalUpdateFromSettingsDownloadsAndInstalls() throws Exception {
        // A non-forced release one version up: home only announces it in a toast, and no dialog
        // fragment is added.
        server.setAppVersion(APP_VERSION + 1, false, "修复问题");
        HomeActivity home = home();
        waitForToast("发现新版本，可在设置中检查更新");
        assertNull(updateDialog(home));
        SettingsActivity settings = settings(home);
        assertEquals("新版本：1.05.02", ((TextView) settings.findViewById(R.id.update_version)).getText().toString());

        // From Settings the check opens the update dialog, and its update button starts the
        // download screen.
        click(settings.findViewById(R.id.view_check_update));
        click(dialog(settings, "UpdateDialog").getDialog().findViewById(R.id.update));
        DownLoadApkActivity download = next(DownLoadApkActivity.class);
        // the app asks for the unknown-sources permission; the user allows it in the system settings,
        // whose list of apps answers cancelled on the way back
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent ask = shadowOf(download).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        // The permission is granted before the result arrives as cancelled, so the single download
        // request below shows that the activity checks the package manager rather than the result
        // code.
        shadowOf(download.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(download).receiveResult(ask, Activity.RESULT_CANCELED, null);

        // Robolectric's DownloadManager only records requests, so the test plays the system's
        // part: it fetches the URL from the test server, writes the bytes to the requested
        // destination and broadcasts completion with the request's id.
        DownloadManager manager = (DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        android.database.Cursor cursor = manager.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(request).getUri().toString()).build())
                .execute().body().bytes();
        try (OutputStream out = new FileOutputStream(new File(shadowOf(request).getDestination().getPath()))) {
            out.write(apk);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the completion receiver on the main looper, which then starts the installer.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the app's FileProvider, naming the same
        // file the download wrote, with a read grant so the installer can open it.
        assertEquals("com.platform.zhongbao.DownloadApkFileProvider", install.getData().getAuthority());
        assertEquals(shadowOf(request).getDestination().getLastPathSegment(), install.getData().getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void picturePreviewGrid() {
        // Built without extras, the screen lists thirty pictures.
        PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class).setup().get();
        android.support.v7.widget.RecyclerView grid = preview.findViewById(R.id.recycler_picture);
        assertEquals(30, grid.getAdapter().getItemCount());
        android.widget.ImageView second = grid.getChildAt(1).findViewById(R.id.iv);
        // Waits until the second cell's image has been decoded from the server's response into a
        // bitmap.
        waitFor("the picture served", () -> second.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        click(grid.getChildAt(1));
        GPreviewActivity full = next(GPreviewActivity.class);
        // The full-screen view counts from one, so child 1 is picture 2 of 30.
        assertEquals("[2/30]", visibleTexts(full.getWindow().getDecorView()).toString());
    }

    @Test
    public void forcedUpdateKeepsItsDialogAndBackExits() throws Exception {
        // A forced release: home shows the update dialog at once instead of a toast.
        server.setAppVersion(APP_VERSION + 1, true, "必须更新");
        HomeActivity home = home();
        Dialog forced = dialog(home, "UpdateDialog").getDialog();
        // Only the title, version, size and update-now button are visible, in that order; there is
        // no button to put the update off.
        assertEquals("[发现新版本, 最新版本号：v1.05.02, 安装包大小：0.00M, 立即更新]",
                visibleTexts(forced.getWindow().getDecorView()).toString());
        click(forced.findViewById(R.id.update_now));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownLoadApkActivity.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("apkUrl").startsWith(server.baseUrl() + "download/"));
        // A forced dialog stays up after it starts the download, so the user cannot get past it.
        assertTrue(forced.isShowing());

        SettingsActivity settings = settings(home);
        click(settings.findViewById(R.id.view_check_update));
        Dialog again = dialog(settings, "UpdateDialog").getDialog();
        // Opened again from Settings, it still shows update-now and hides the other button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.update_now).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.button_uptate).getVisibility());

        // back closes the dialog and the app's task; the task stops the test there, before the process ends
        boolean[] closed = {false};
        // finishAndRemoveTask sets the flag before it throws, so the assertion below proves the
        // task was asked to close even though the exit itself never runs.
        ActivityManager.AppTask task = new ActivityManager.AppTask(null) {
            @Override
            public void finishAndRemoveTask() {
                closed[0] = true;
                throw new IllegalStateException("the process exit comes next");
            }
        };
        // The app's task list holds only this task, which the back handling closes.
        shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        try {
            again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (IllegalStateException e) {
            // the app's exit, stopped here
        }
        assertTrue(closed[0]);
        assertFalse(again.isShowing());
    }

    @Test
    public void noUpdateWhenTheServerHasNoNewerVersion() throws Exception {
        // The same version as the app, so nothing is offered even with the forced flag set.
        server.setAppVersion(APP_VERSION, true, "同一版本");
        // The saved apkVersion matches as well, so nothing stored locally points to a newer
        // release either.
        SharedPrefs.getInstance().putString("apkVersion", String.valueOf(APP_VERSION));
        HomeActivity home = home();
        SettingsActivity settings = settings(home);
        // An empty label means there is no new version to name.
        assertEquals("", ((TextView) settings.findViewById(R.id.update_version)).getText().toString());
        click(settings.findViewById(R.id.view_check_update));
        waitForToast("已是最新版");
        // Idling lets any late posted work run before the test asserts that neither screen added a
        // dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(updateDialog(home));
        assertNull(updateDialog(settings));
        assertFalse(ShadowToast.showedToast("发现新版本，可在设置中检查更新"));
    }

    @Test
    public void weChatAnswerClosesItsCallbackScreen() throws Exception {
        SettingsActivity settings = settings(home());
        // Starting a WeChat share leaves the app waiting for the SDK's answer.
        share(settings, R.id.view_share_wechat);

        // WeChat answers the share as it does: through the SDK's channel, to the app's entry screen
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // An ERR_OK response, written into the bundle in the SDK's own format.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = settings.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // send starts WXEntryActivity with these extras, and the entry screen finishes once it has
        // handled them.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        assertTrue(next(WXEntryActivity.class).isFinishing());

        // an intent that did not come from WeChat is not answered
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pushInitRegistrationAndNotificationTap() throws Exception {
        // Clears the flags so the wait below sees this run's initialisation, not an earlier
        // test's.
        JPushInterface.initialized = false;
        JPushInterface.channel = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records started services, so the test builds InitService from that
        // intent and runs its start command by hand.
        Robolectric.buildService(InitService.class, service).create().startCommand(0, 1);
        Context app = RuntimeEnvironment.getApplication();
        waitFor("push init", () -> JPushInterface.initialized
                && StatCrashReporter.getStatCrashReporter(app).jniNativeCrashStatus);
        // Push is registered under the build's channel, and crash reporting has both its Java and
        // native handlers on.
        assertEquals(ChannelUtils.getChannel(app), JPushInterface.channel);
        assertTrue(StatCrashReporter.getStatCrashReporter(app).javaCrashHandlerStatus);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Init creates both notification channels, push_task and order.
        waitFor("the channels", () -> notifications.getNotificationChannel("push_task") != null
                && notifications.getNotificationChannel("order") != null);

        // the push library hands on the registration, then the user logs in
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the permission question
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are granted, so the start screen moves on to login.
        start.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LoginActivity login = nextWhenStarted(LoginActivity.class);
        type(login, R.id.edit_login_phone, "13800000032");
        click(login.findViewById(R.id.edit_login_code).findViewById(R.id.tv_edit_code));
        waitFor("the SMS code", () -> server.lastSmsCode("13800000032") != null);
        type(login, R.id.edit_login_code, server.lastSmsCode("13800000032"));
        click(login.findViewById(R.id.tv_login_submit));
        nextWhenStarted(HomeActivity.class);
        // After login the server holds, for that account, the push library's registration id
        // together with the provider name.
        assertArrayEquals(new String[]{JPushInterface.registrationId, "jpush"}, server.pushOf("13800000032"));

        // push messages as the push service delivers them: only type notification shows
        Intent push = new Intent(JPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("title", "新任务").putExtra("message", "有新的任务可以领取")
                .putExtra("extra", "{\"url\":\"app://AccountOrderActivity?showDialog=true&taskId=7\",\"type\":\"message\"}");
        // A message of type message posts no notification.
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        // The same intent with type notification; putExtra changes push itself, so the copy below
        // starts from these extras.
        app.sendBroadcast(push.putExtra("extra", push.getStringExtra("extra").replace("\"message\"", "\"notification\"")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without the pause both notifications could fall in one millisecond, and the second would
        // replace the first, leaving a count of 1.
        Thread.sleep(5); // a notification's id is its time in ms
        app.sendBroadcast(new Intent(push).putExtra("title", "活动通知")
                .putExtra("extra", "{\"url\":\"https://example.com/activity\",\"type\":\"notification\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(notifications).size());
        Notification shown = null;
        // Picks the task notification by its title, since the order of the list is not relied on.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if ("新任务".equals(shadowOf(n).getContentTitle().toString())) {
                shown = n;
            }
        }
        // Task messages go to the push_task channel.
        assertEquals("push_task", shown.getChannelId());
        // the older notification opens its own target
        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountOrderActivity.class.getName(), routed.getComponent().getClassName());
        assertTrue(routed.getBooleanExtra("showDialog", false));
        assertEquals("7", routed.getStringExtra("taskId"));
    }
}

/*
 * Runs one-time app setup on the IntentService worker thread, off the main thread. It configures
 * and starts JPush, turns on crash reporting for Java and native crashes, and on Android O and
 * later registers the notification channels. start is the entry point, and each start request runs
 * every step again.
 */
package com.platform.zhongbao.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.pushlib.JPushHelper;
import com.platform.zhongbao.utils.ChannelUtils;
import com.tencent.stat.StatCrashReporter;

public class InitService extends IntentService {

    public static void start(Context context) {
        context.startService(new Intent(context, InitService.class));
    }

    public InitService() {
        super("InitService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JPushHelper.disableDebugMode();
        // Debug mode and the channel are configured before init, and this method keeps that order.
        JPushHelper.setChannel(ZBApplication.getInstance(), ChannelUtils.getChannel(ZBApplication.getInstance()));
        JPushHelper.init(ZBApplication.getInstance());
        StatCrashReporter.getStatCrashReporter(ZBApplication.getInstance()).setJavaCrashHandlerStatus(true);

        // Android Ndk crash
        StatCrashReporter.getStatCrashReporter(ZBApplication.getInstance()).setJniNativeCrashStatus(true);

        // 通知栏多渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. NotificationHelper posts to push_task on those
            // versions, so this must run before such pushes arrive, or they will not be shown.
            createNotificationChannels();
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private static void createNotificationChannels() {
        NotificationManager manager = (NotificationManager) ZBApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // The order channel's sound is cleared below, so it stays silent, while the push channel
        // keeps the default sound.
        String CHANNEL_ONE_ID = "order";
        String CHANNEL_ONE_NAME = "领取任务";
        NotificationChannel notificationChannel;

        // 订单消息
        notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLightColor(Color.GREEN);
        // A null sound makes this channel silent. This choice is fixed once the channel is
        // created, because the platform later lets apps change only the name and description.
        notificationChannel.setSound(null, null);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(notificationChannel);
        //推送消息
        String pushChannelId = "push_task";
        // This id must match the push_task id that NotificationHelper sets on notifications for
        // Android O and later.
        NotificationChannel pushChannel = new NotificationChannel(pushChannelId,
                "任务推送", NotificationManager.IMPORTANCE_DEFAULT);
        pushChannel.setLightColor(Color.GREEN);
        pushChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(pushChannel);

    }
}

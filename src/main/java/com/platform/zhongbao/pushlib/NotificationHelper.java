/*
 * Turns a JPush custom message into a system notification when its extra JSON has type
 * "notification". The url from the same JSON travels in a broadcast PendingIntent to
 * NotificationAction, which routes it when the user taps. Malformed extra JSON is printed and no
 * notification is shown.
 */
package com.platform.zhongbao.pushlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.platform.zhongbao.R;

import cn.jpush.android.api.CustomMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    public static void showNotification(Context context, CustomMessage customMessage) {
        try {
            JSONObject jsonObject = new JSONObject(customMessage.extra);
            // Both keys are required: getString throws JSONException when url or type is missing,
            // so nothing is shown.
            String url = jsonObject.getString("url");
            String type = jsonObject.getString("type");

            // Any other type value is skipped without posting anything.
            if (TextUtils.equals("notification", type)) {
                NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle(customMessage.title)
                        .setContentText(customMessage.message)
                        .setSmallIcon(R.mipmap.ic_notification);
                // From Android O, the push_task channel created by InitService decides sound and
                // vibration. Older versions take the sound and vibration defaults set here
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId("push_task");
                } else {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
                }
                Intent notificationIntent = new Intent(context, NotificationAction.class);
                notificationIntent.putExtra("url", url);
                // A time-based id keeps notifications from replacing each other. The cast to int
                // keeps only the low 32 bits of the milliseconds. As the request code too, it
                // gives each notification its own PendingIntent and url.
                int notificationId = (int) System.currentTimeMillis();
                // FLAG_UPDATE_CURRENT refreshes the url extra if a PendingIntent with the same
                // request code already exists.
                PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, notificationId,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(resultPendingIntent);
                // The notification is removed from the shade once the user taps it.
                builder.setAutoCancel(true);
                mNM.notify(notificationId, builder.build());

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}

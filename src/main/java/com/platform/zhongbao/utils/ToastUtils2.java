/*
 * Static helpers that each take a Context and act at once, keeping no state between calls. Toasts
 * always end up on the main thread, the clipboard helpers guard against a missing service or an
 * empty clip, the install checks ask the package manager for a package by name, and getResourceUri
 * builds a URI from a resource id's package, type and entry names.
 */
package com.platform.zhongbao.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

/**
 * Small UI helpers: toasts, the clipboard, installed-app checks and resource URIs.
 */
public class ToastUtils2 {

    /**
     * Shows a short toast; from another thread it is posted to the main thread.
     */
    public static void show(final Context context, final String message) {
        // Comparing loopers tells whether this is already the main thread; if not, the toast is
        // posted there, because a toast needs a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows a saved image in the gallery by having the media scanner pick the file up.
     */
    public static void show(Context context, File imageFile) {
        // The broadcast asks the media scanner to index the file; the method returns at once and
        // does not wait for the scan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
        context.sendBroadcast(intent);
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The new clip replaces whatever the clipboard held; its label is the fixed text
            // "text".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * The text of the clipboard's first item, "" when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so a clip that holds no text
        // still yields a string.
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of packageName, or tells the user it isn't installed.
     */
    public static void openApp(Context context, String packageName) {
        // A null launch intent means the package is missing or has no launcher activity; both give
        // the same message.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            show(context, "未安装该应用");
            return;
        }
        // context may not be an Activity, and starting an activity from a context that isn't one
        // needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A new version that need not be installed now: the user is pointed at the settings screen.
     */
    public static void showUpdateHint(Activity activity) {
        show(activity, "发现新版本，可在设置中检查更新");
    }

    /**
     * An android.resource URI for a drawable or mipmap, as image loaders take it.
     */
    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }
}

/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads folder,
 * reports progress, and starts installation when the download completes. The caller builds the
 * manager with an activity, a wifi flag and a DownloadListener, then calls downloadApk.
 * downloadApk first registers a change observer (only outside wifi mode) and a completion
 * receiver, then enqueues the request. The observer re-queries the stored request id to push
 * percentage progress. The receiver unregisters both, resolves a Uri for the finished file
 * according to API level, and either launches the installer or reports 100. mReqId and apkName are
 * the shared state that links the enqueue to these callbacks.
 */
package com.platform.zhongbao.net.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppDownloadManager {
    public static final String TAG = "AppDownloadManager";

    private DownloadManager mDownloadManager;

    /**
     * The id returned by enqueue. updateView and getApkUri filter on it, and cancel removes it. It
     * is 0 until downloadApk runs.
     */
    private long mReqId;
    private WeakReference<Activity> weakReference;//注意内存泄漏
    /**
     * A strong reference held alongside the weak one. getApkUri uses it to launch the installer.
     */
    private Activity mActivity;
    private DownloadChangeObserver mDownLoadChangeObserver;
    private DownloadReceiver mDownloadReceiver;
    DownloadListener downloadListener;
    boolean isWifiStatus;

    /**
     * The file name used for the delete check, the download destination and, on N and above, the
     * FileProvider Uri. downloadApk sets it from title.
     */
    String apkName;

    /**
     * 1.获取下载服务
     * 2.注册ContentObserver 和 下载完成时的Broadcast
     * 3.下载并提示下载进度
     * 4.下载完毕后自动跳转到安装页面，或者点击通知栏的已下载项手动安装
     * 5.关闭资源
     */

    /**
     * @param activity
     * @param isWifi   是否为WiFi状态（不监听进度，下载完成后不自动安装）
     */
    public AppDownloadManager(Activity activity, boolean isWifi, DownloadListener downloadListener) {
        this.mActivity = activity;
        this.downloadListener = downloadListener;
        isWifiStatus = isWifi;
        weakReference = new WeakReference<Activity>(mActivity);
        // The service is fetched once here and reused by enqueue, query and remove.
        mDownloadManager = (DownloadManager) weakReference.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // The no-argument Handler binds to the constructing thread's Looper, so onChange is
        // delivered on that thread.
        mDownLoadChangeObserver = new DownloadChangeObserver(new Handler());
        mDownloadReceiver = new DownloadReceiver();
    }

    /**
     * 下载apk
     *
     * @param apkUrl 下载地址
     * @param title  通知标题，同时作为apk文件名
     * @param desc   通知信息
     */
    public void downloadApk(String apkUrl, String title, String desc) {
        // Listeners are registered before enqueue, so no change or completion notification for the
        // new id is missed.
        register();
        apkName = title;
        // This uses the same directory and name as the destination set below. Deleting any
        // leftover file first keeps the path rebuilt from apkName at completion matching this
        // download.
        File file = new File(weakReference.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        Logger.log("", file.getAbsolutePath());
        if (file.exists()) {
            /* 删除已经存在的文件 */
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setDestinationInExternalFilesDir(weakReference.get(), Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setMimeType("application/vnd.android.package-archive");
        // The id is stored for later queries. A second downloadApk overwrites it, so only the
        // latest download is tracked.
        mReqId = mDownloadManager.enqueue(request);
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Removes the current request by id. It leaves the observer and receiver registered.
        mDownloadManager.remove(mReqId);
    }

    /**
     * 注册下载进度监听和下载完成广播
     */
    public void register() {
        // Progress is watched only outside wifi mode. With notifyForDescendants true, the observer
        // fires for changes to any of this app's downloads, and updateView narrows the query to
        // mReqId.
        if (!isWifiStatus) {
            weakReference.get().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownLoadChangeObserver);
        }
        weakReference.get().registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 注销监听广播
     */
    public void unregister() {
        // This must mirror the condition in register. Call it at most once per register, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and getApkUri already calls it on the first completion broadcast.
        if (!isWifiStatus) {
            weakReference.get().getContentResolver().unregisterContentObserver(mDownLoadChangeObserver);
        }
        weakReference.get().unregisterReceiver(mDownloadReceiver);
    }


    /**
     * 下载状态更改的监听
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change under the watched URI triggers a fresh query, so the listener can
            // receive the same percentage several times.
            updateView();
        }
    }

    /**
     * 数据自动更新
     */
    private void updateView() {
        // The slots hold downloaded bytes, total bytes and status. They stay 0 when no row is
        // found, which skips the progress callback below.
        int[] bytesAndStatus = new int[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mReqId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();//防止内存泄漏
            }
        }
        Log.i(TAG, "下载进度：" + bytesAndStatus[0] + "/" + bytesAndStatus[1] + "");
        // 总大小未知时不计算进度
        if (bytesAndStatus[1] > 0) {
            // Multiplying by 100L makes the product a long, so it cannot overflow int before the
            // division. For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000
            // = 25.
            downloadListener.progress((int) (bytesAndStatus[0] * 100L / bytesAndStatus[1]));
        }
    }

    /**
     * 接受下载完成后的intent
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast this receiver gets is passed on. The id check happens in getApkUri.
            getApkUri(context, intent);
        }
    }

    /**
     * 通过downLoadID获取下载Apk所在的地址
     *
     * @param context 上下文对象
     * @param intent  intent
     */
    private void getApkUri(Context context, Intent intent) {
        // Unregistering happens before the id check, so a completion broadcast for a different
        // download id also stops progress and completion listening for this one.
        unregister();//内存泄漏   防止监听了两次
        // If the extra is absent, the value falls back to -1.
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Logger.error(TAG, "收到广播");
        if (downloadApkId == mReqId) {
            // 获取下载好的APK
            Uri uri = null;
            // There are three paths by API level. Below M, the path is DownloadManager's own
            // content Uri. From M up to N, it is a file Uri built from the stored local path. From
            // N on, it is a FileProvider content Uri, because file Uris cannot be handed to other
            // apps from N on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                uri = mDownloadManager.getUriForDownloadedFile(downloadApkId);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    File apkFile = queryDownloadedApk(context, downloadApkId);
                    uri = apkFile == null ? null : Uri.fromFile(apkFile);
                } else {
                    // This needs a FileProvider declared with the authority packageName +
                    // ".DownloadApkFileProvider" that covers this directory, otherwise
                    // getUriForFile throws. The path is rebuilt from apkName without checking the
                    // download status.
                    uri = FileProvider.getUriForFile(context, context.getPackageName()+".DownloadApkFileProvider", new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName));
                }
            }
            // 下载失败时没有可安装的apk
            if (uri == null) {
                // Only getUriForDownloadedFile and the M-to-N query can yield null here.
                // getUriForFile returns a Uri or throws.
                return;
            }
            Logger.error("janedoe", "下载完成了");
            /*立即安装*/
            if (!isWifiStatus) {
                // Uses the strong mActivity reference, not weakReference.
                installApk(mActivity, uri);
            } else {
                // In wifi mode no progress was observed, so this 100 is the only value the
                // listener receives.
                downloadListener.progress(100);
            }
        }
    }

    /**
     * @param mActivity 安装apk
     * @param uri       安装apk所需要的uri
     */
    public static void installApk(Activity mActivity, Uri uri) {
        // Resets the "apkUri" preference to an empty string before launching the installer.
        SharedPrefs.getInstance().putString("apkUri", "");
        Intent intents = new Intent();
        // NEW_TASK starts the installer in its own task.
        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件 //不然下载的apk就不存在了，找不到对应的文件
        }
        /*
         *设置安装apk文件 会直接给出界面选项，不需要再另外判断
         */
        intents.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(intents);
    }

    /**
     * * 通过downLoadId查询下载的apk，解决6.0以后安装的问题
     *
     * @param context    上下文对象
     * @param downLoadId 下载apk的id
     * @return apk文件
     */
    public static File queryDownloadedApk(Context context, long downLoadId) {
        // Returns null when the id is -1, the cursor is null, no successful row matches the id, or
        // the local Uri is empty.
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downLoadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoadId);
            // Filtering by STATUS_SUCCESSFUL means a failed or unfinished download returns no row,
            // so the result is null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        // COLUMN_LOCAL_URI holds a file Uri string, so its path becomes the File.
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    public interface AndroidOInstallPermissionListener {
        void permissionSuccess();
        void permissionFail();
    }
}

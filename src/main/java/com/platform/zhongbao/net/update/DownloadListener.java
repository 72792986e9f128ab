/*
 * Receives a download percentage from AppDownloadManager, computed from byte counts or sent as 100
 * on completion in wifi mode.
 */
package com.platform.zhongbao.net.update;

public interface DownloadListener {
    void progress(int progress);
}

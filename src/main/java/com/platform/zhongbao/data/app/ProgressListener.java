/*
 * Receives upload progress as a whole percentage, while ProgressRequestBody keeps the byte
 * counters in writtenBytes and totalBytes.
 */
package com.platform.zhongbao.data.app;

public abstract class ProgressListener {

    long writtenBytes;
    long totalBytes;

    public abstract void onProgress(long progress);
}

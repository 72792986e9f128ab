/*
 * Holds executors for disk, network and main-thread work, reached through a lazily created shared
 * instance, plus two static pools for direct use. The no-argument constructor gives disk work one
 * background thread, network work three threads, and main work a handler on the main looper.
 */
package com.platform.zhongbao.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    /**
     * 创建一个可缓存线程池，可重用之前线程，对于执行时间短，线程任务多的情况适用。
     * 如果当前线程池长度超过需要的线程数且当前线程空闲时间超过60秒，则将其回收
     */
    public static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    /**
     * 创建一个固定大小为2的线程池
     */
    public static ExecutorService fixedExecutor = Executors.newFixedThreadPool(2);

    private final Executor diskExecutor;

    private final Executor networkExecutor;

    private final Executor mainExecutor;


    public static final AppExecutors getInstance() {

        return SingletonHolder.instance;
    }

    public AppExecutors(Executor diskExecutor, Executor networkExecutor, Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;

    }
    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
             new MainThreadExecutor());
    }
    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(@NonNull Runnable runnable) {
            // Posting queues the runnable on the main thread's message queue, so it runs later
            // even when execute is called from the main thread.
            mainHandler.post(runnable);
        }
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, which creates the
     * instance once without explicit locking.
     */
    private static class SingletonHolder {
        private static final AppExecutors instance=new AppExecutors();
    }
}

/*
 * Runs as a started service that hands the shared NettyClient a listener and then connects on a
 * background thread, so onStartCommand returns at once. The listener keeps the client's connected
 * flag in step with the channel and forwards each pushed line to the order screen's handler, and
 * onDestroy switches off retries before closing the channel.
 */
package com.platform.zhongbao.netty;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.platform.zhongbao.activity.AccountOrderActivity;

/**
 * Keeps the task-push connection while it runs. Each pushed task JSON goes to the order screen's
 * handler as message 1.
 */
public class NettyService extends Service {

    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onStatus(int status) {
            // A dropped connection lets the next connect open a new one.
            NettyClient.getInstance().setConnected(status == 1);
        }

        @Override
        public void onMessage(String message) {
            // When the order screen has no handler to give, the pushed line is dropped, not
            // queued.
            Handler handler = AccountOrderActivity.getActivityHandler();
            if (handler != null) {
                Message msg = handler.obtainMessage(1, message);
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final NettyClient client = NettyClient.getInstance();
        client.setListener(connectionListener);
        client.setMaxRetries(Integer.MAX_VALUE);
        // connect blocks, and retries while the server can't be reached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.connect();
            }
        }, "NettyService-connect").start();
        // START_STICKY asks the system to recreate the service after it is killed; that calls
        // onStartCommand again, which starts another connect thread.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // No more retries, then the open connection is closed.
        NettyClient.getInstance().setMaxRetries(0);
        NettyClientHandler.closeChannel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

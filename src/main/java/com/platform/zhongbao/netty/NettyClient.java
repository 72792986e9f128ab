/*
 * Keeps one shared TCP client that connects to the push host and port from ApiConfig. It uses
 * Netty with a fresh NIO event loop group for each attempt. setListener must be called before
 * connect, because connect passes the listener to each NettyClientHandler and reports failures
 * through it. connect blocks the calling thread and loops through reconnect after each failed
 * attempt. reconnect spends one unit of the retry budget, sleeps, and frees the failed group. The
 * connected flag is shared state; setConnected lets other code clear it so that connect runs
 * again.
 */
package com.platform.zhongbao.netty;

import com.google.gson.Gson;
import com.platform.zhongbao.config.ApiConfig;
import com.linxiao.framework.log.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class NettyClient {
    /**
     * Created eagerly as the shared instance, but the public constructor still allows separate
     * instances, each with its own state.
     */
    private static NettyClient instance = new NettyClient();
    public static final String TAG =NettyClient.class.getName();
    private ConnectionListener listener;
    private EventLoopGroup group;
    private Channel channel;
    private boolean connected = false;
    private Bootstrap bootstrap;
    /**
     * Integer.MAX_VALUE lets retries go on while a budget of about 2.1 billion lasts.
     * setMaxRetries can lower it, and a value of 0 or less stops after the first failure.
     */
    private int maxRetries = Integer.MAX_VALUE;  // 最大重连次数
    /**
     * Each failed attempt waits this long before the next one, so ten failures take at least 50
     * seconds.
     */
    private long retryDelay = 5000;  // 重连间隔（毫秒）
    private final Gson gson = new Gson();

    public static NettyClient getInstance() {
        return instance;
    }

    public NettyClient() {
    }

    /**
     * Does nothing while already connected. Each attempt builds a new event loop group and
     * bootstrap. If the attempt throws, it reports status 0 to the listener and calls reconnect,
     * which says whether to try again in this loop.
     */
    public  synchronized NettyClient connect() {
        boolean retry = true;
        while (retry && !connected) {  // 只有当之前未连接时才执行连接操作
            retry = false;
            // A new group is built on each pass because cleanup shut down the previous one after
            // the failure.
            group = new NioEventLoopGroup();
            bootstrap = new Bootstrap()
                    .group(group)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .option(ChannelOption.SO_BACKLOG, 128)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .channel(NioSocketChannel.class)
                    .handler(new NettyClientHandler(listener));
            try {
                // sync blocks until the attempt finishes and rethrows its failure, which lands in
                // the catch below.
                ChannelFuture sync = bootstrap.connect(ApiConfig.pushHost, ApiConfig.pushPort).sync();
                if (sync != null && sync.isSuccess()) {
                    channel = sync.channel();
                    connected = true;
                } else {
                    connected = false;
                }
            } catch (Exception e) {
                Logger.error("connect", e);
                listener.onStatus(0);
                retry = reconnect();
            }
        }
        return this;
    }

    public boolean reconnect() {
        Logger.log("reconnect", "重连netty");
        // Each call spends one retry. With maxRetries 2, the first two failures retry and the
        // third returns false.
        if (maxRetries > 0 && !connected) {
            maxRetries--;
            try {
                Thread.sleep(retryDelay);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; cleanup and the retry still happen.
                e.printStackTrace();
            }
            cleanup();
            return true;
        }else{
            cleanup();
            return false;
        }
    }

    /**
     * Shuts down the failed attempt's event loop group, so its thread ends.
     */
    public void cleanup() {
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Clearing the flag lets a later connect call build a new connection; connect itself sets it
     * to true only on success.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setListener(ConnectionListener listener) {
        // Null is rejected because connect hands the listener to the handler and calls onStatus on
        // it directly.
        if (null == listener) {
            throw new IllegalArgumentException("listener == null ");
        }
        this.listener = listener;
    }
}

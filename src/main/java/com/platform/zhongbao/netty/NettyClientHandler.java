/*
 * Builds each new channel's pipeline so incoming bytes are cut into lines, decoded as UTF-8 and
 * passed to an inline handler that reports connection status and non-blank lines to the
 * ConnectionListener. The static activeChannel is shared by every instance and holds the most
 * recently activated channel, which closeChannel reads to end the connection from outside the
 * pipeline. An error closes the channel, and that in turn fires channelInactive and its status 0
 * report.
 */
package com.platform.zhongbao.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.util.CharsetUtil;

/**
 * Sets up the push connection: the server sends one JSON object per line, UTF-8. Each line goes to
 * the listener's onMessage; the listener hears status 1 when the connection is up and 0 when it
 * goes down.
 */
public class NettyClientHandler extends ChannelInitializer<SocketChannel> {

    /**
     * Longest line the decoder accepts, 1024 × 1024 = 1,048,576 bytes; a longer line makes
     * LineBasedFrameDecoder raise an exception, which exceptionCaught answers by closing the
     * channel.
     */
    private static final int MAX_LINE_LENGTH = 1024 * 1024;

    /**
     * The connection that is up, so closeChannel can end it.
     */
    private static volatile Channel activeChannel;

    private final ConnectionListener listener;

    public NettyClientHandler(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initChannel(SocketChannel channel) {
        // Order matters: the frame decoder comes first so the string decoder only sees whole
        // lines, and the last handler receives Strings.
        channel.pipeline()
                .addLast(new LineBasedFrameDecoder(MAX_LINE_LENGTH))
                .addLast(new StringDecoder(CharsetUtil.UTF_8))
                .addLast(new SimpleChannelInboundHandler<String>() {
                    @Override
                    public void channelActive(ChannelHandlerContext ctx) throws Exception {
                        activeChannel = ctx.channel();
                        listener.onStatus(1);
                        super.channelActive(ctx);
                    }

                    @Override
                    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                        // Clears the field only when it still points at this channel, so a late
                        // inactive event from an old channel can't wipe out a newer one that is
                        // already active.
                        if (activeChannel == ctx.channel()) {
                            activeChannel = null;
                        }
                        listener.onStatus(0);
                        super.channelInactive(ctx);
                    }

                    @Override
                    protected void channelRead0(ChannelHandlerContext ctx, String line) {
                        // Whitespace-only lines are skipped; the decoder has already stripped the
                        // line break from each line.
                        if (!line.trim().isEmpty()) {
                            listener.onMessage(line);
                        }
                    }

                    @Override
                    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                        cause.printStackTrace();
                        ctx.close();
                    }
                });
    }

    /**
     * Closes the connection that is up, if any; the listener then hears status 0.
     */
    public static void closeChannel() {
        Channel channel = activeChannel;
        if (channel != null) {
            channel.close();
        }
    }
}

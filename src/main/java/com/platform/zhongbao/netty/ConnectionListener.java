/*
 * Callback that receives integer connection status codes and string messages from the socket
 * client.
 */
package com.platform.zhongbao.netty;

public interface ConnectionListener {
    void onStatus(int status);

    void onMessage(String message);
}

/*
 * Reports a request's result as either a JSON string or an error message.
 */
package com.platform.zhongbao.net;

public interface Callback {
    void onSuccess(String jsonString);
    void onFail(String errorMsg);
}

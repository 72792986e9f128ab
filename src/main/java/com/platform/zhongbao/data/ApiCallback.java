/*
 * Turns a raw network result into one of two outcomes. onResult passes a BaseResponse whose code
 * is in okCodes to onSuccess, and sends any other code, or a null body, to onError as an
 * exception. onError shows a toast for timeouts and server-reported errors and logs the rest.
 * Subclasses supply onSuccess and onTimeout.
 */
package com.platform.zhongbao.data;

import com.linxiao.framework.log.Logger;
import com.linxiao.framework.net.ResultCallback;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.utils.ToastUtils2;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class ApiCallback<T> implements ResultCallback<T> {

    //视为成功的返回码
    int[] okCodes = {0, 600001, 600002, 222350, 222355};

    private static boolean containsCode(int[] codes, int code) {
        if (codes == null || codes.length == 0) {
            return false;
        }

        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResult(T t) {
        if (t == null) {
            onError(new NullPointerException("网络异常，请检查后再试"), "response data is null");
            return;
        }

        // A result that is not a BaseResponse reaches neither onSuccess nor onError.
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            int code = response.getCode();
            if (containsCode(okCodes, code)) {
                onSuccess(t);
            } else {
                onError(new ApiException(response.getCode(), response.getMessage()), null);
            }
        }

    }

    @Override
    public void onError(Throwable t, String msg) {
        if (t instanceof SocketTimeoutException) {
            ToastUtils2.show(ZBApplication.getContext(), "请求超时，请稍后重试");
            onTimeout();
            return;
        }
        // Checked after SocketTimeoutException, which extends IOException, so timeouts still get
        // their toast; other I/O failures are only logged.
        if (t instanceof IOException) {
            Logger.error(msg, t);
            return;
        }
        if (t instanceof ApiException) {
            ToastUtils2.show(ZBApplication.getContext(), t.getMessage());
        }
        Logger.error(msg, t);
    }

    public abstract void onTimeout();

    public abstract void onSuccess(T t);
}

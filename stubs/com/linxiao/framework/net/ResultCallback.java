// Stands in for com.linxiao.framework.net.ResultCallback of the linxiao framework library.
package com.linxiao.framework.net;

public interface ResultCallback<T> {

    void onResult(T result);

    void onError(Throwable throwable, String message);
}

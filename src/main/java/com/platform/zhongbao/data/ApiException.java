/*
 * Carries a server error code and message so ApiCallback can show the message as a toast.
 */
package com.platform.zhongbao.data;

public class ApiException extends Exception {
    private int code;
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

/*
 * The three fields have getters only, so outside code can read them but not set them; T is the
 * payload type each call names, for example List<AccountInfoBean>.
 */
package com.platform.zhongbao.data;

/**
 * The envelope of every server reply: a result code (0 is success), a message and the payload.
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

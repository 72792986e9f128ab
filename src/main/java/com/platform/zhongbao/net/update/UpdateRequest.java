/*
 * Holds a single appCode set through a setter. UpdateApi takes query parameters, not this object.
 */
package com.platform.zhongbao.net.update;

public class UpdateRequest {

    int appCode;

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }
}

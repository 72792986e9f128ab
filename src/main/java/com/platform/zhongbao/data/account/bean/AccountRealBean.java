/*
 * Response of the real-name insert and save calls; only its id is exposed.
 */
package com.platform.zhongbao.data.account.bean;

public class AccountRealBean {

    String id;

    public String getId() {
        return id;
    }
}

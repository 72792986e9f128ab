/*
 * A write-only holder for one account's order-taking switch: callers set the account, the user and
 * the status, and no getter reads them back; status stays 0 until set.
 */
package com.platform.zhongbao.net.requesttaskstate;

/**
 * One entry of buyAccount/work: status 1 starts and 0 stops taking orders for the account.
 */
public class RequestTaskStateRequest {
    private String accountId;
    private String userId;
    private int status;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

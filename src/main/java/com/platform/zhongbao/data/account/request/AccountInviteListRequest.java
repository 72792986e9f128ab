/*
 * An unchangeable page request whose values go out unchecked; for example, new
 * AccountInviteListRequest(1, 20) is the first page of twenty.
 */
package com.platform.zhongbao.data.account.request;

/**
 * Page request of the invited users: current is the 1-based page, size the page size.
 */
public class AccountInviteListRequest {
    private int current;
    private int size;

    public AccountInviteListRequest(int current, int size) {
        this.current = current;
        this.size = size;
    }
}

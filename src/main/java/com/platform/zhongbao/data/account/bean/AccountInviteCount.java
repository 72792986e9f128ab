/*
 * Result of getInviteCount: two int counts, each 0 when absent.
 */
package com.platform.zhongbao.data.account.bean;

public class AccountInviteCount {

    private int authCount;
    private int totalCount;

    public int getAuthCount() {
        return authCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

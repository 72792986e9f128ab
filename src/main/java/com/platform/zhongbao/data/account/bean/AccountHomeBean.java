/*
 * Carries the personal-center data from getHomePage. The money amounts arrive as Strings and are
 * handed out unchanged, while realNameAuthStatus is an int code that stays 0 when absent.
 */
package com.platform.zhongbao.data.account.bean;

public class AccountHomeBean {

    private String failAuditReason;
    //本金金额
    private String principalMoney;
    //奖励金额
    private String awardMoney;
    //邀请金额
    private String inviteMoney;

    private int realNameAuthStatus;

    private String realName;

    //邀请码
    private String inviteCode;

    public String getFailAuditReason() {
        return failAuditReason;
    }

    public String getPrincipalMoney() {
        return principalMoney;
    }

    public String getAwardMoney() {
        return awardMoney;
    }

    public String getInviteMoney() {
        return inviteMoney;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}

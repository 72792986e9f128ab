/*
 * One invited-user row from getInviteList. The two counts are boxed Integers, so they can be null
 * and unboxing one to int then throws NullPointerException. active is primitive and defaults to 0.
 */
package com.platform.zhongbao.data.account.bean;

public class InviteUserDetailBean {

    private Integer realAuthCount;

    private Integer inviteUserCount;

    private String mobile;

    private String createTime;

    private int active;

    public Integer getRealAuthCount() {
        return realAuthCount;
    }

    public Integer getInviteUserCount() {
        return inviteUserCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getActive() {
        return active;
    }
}

/*
 * Holds a phone, an id and three money amounts (principal, award, invite) as Strings behind
 * getters only, with no parsing or checks.
 */
package com.platform.zhongbao.data.account.bean;

public class AccountInfoMoney {

    private String phone;
    private String id;
    private String principal;
    private String award;
    private String invite;

    public String getPhone() {
        return phone;
    }

    public String getId() {
        return id;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getAward() {
        return award;
    }

    public String getInvite() {
        return invite;
    }
}

/*
 * Carries the user id and token that login and registration return.
 */
package com.platform.zhongbao.data.login.bean;

public class LoginBean {

    private String id;
    private String token;

    /**
     * Exposes the id field under the name getUserID, and toString labels the same value userID.
     */
    public String getUserID() {
        return id;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "userID=" + id +
                ", token='" + token + '\'' +
                '}';
    }
}

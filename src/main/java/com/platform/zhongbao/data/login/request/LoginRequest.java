/*
 * Holds the body fields that LoginApi.login sends. The constructor fills all five fields in
 * declaration order, and each setter replaces one field afterwards.
 */
package com.platform.zhongbao.data.login.request;

public class LoginRequest {
    private String mobile;
    private String password;
    private String authSmsCode;
    private String pushId;
    private String pushPlatform;

    /**
     * LoginRepository calls this with null for password and fills the other four fields from its
     * own arguments.
     */
    public LoginRequest(String mobile, String password, String authSmsCode, String pushId, String pushPlatform) {
        this.mobile = mobile;
        this.password = password;
        this.authSmsCode = authSmsCode;
        this.pushId = pushId;
        this.pushPlatform = pushPlatform;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAuthSmsCode(String authSmsCode) {
        this.authSmsCode = authSmsCode;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }
}

/*
 * Holds the registration body that LoginApi.register sends: the phone number, the picture and SMS
 * codes, the invite code, the push id and platform, and the password. The constructor takes all
 * seven values in field order, and each setter overwrites one field after construction.
 */
package com.platform.zhongbao.data.login.request;

public class RegisterRequest {
    private String mobile;
    private String authPictureCode;
    private String authSmsCode;
    private String inviteCode;
    private String pushId;
    private String pushPlatform;
    private String password;

    /**
     * LoginRepository.register passes null for authPictureCode, so in the shown code only
     * setAuthPictureCode can give it a value.
     */
    public RegisterRequest(String mobile, String authPictureCode, String authSmsCode, String inviteCode, String pushId, String pushPlatform, String password) {
        this.mobile = mobile;
        this.authPictureCode = authPictureCode;
        this.authSmsCode = authSmsCode;
        this.inviteCode = inviteCode;
        this.pushId = pushId;
        this.pushPlatform = pushPlatform;
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAuthPictureCode(String authPictureCode) {
        this.authPictureCode = authPictureCode;
    }

    public void setAuthSmsCode(String authSmsCode) {
        this.authSmsCode = authSmsCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Holds the server addresses as static fields, set once when the class loads, together with the
 * push socket endpoint. It also offers helpers that read the renlian licence id and build the
 * invite text.
 */
package com.platform.zhongbao.config;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;

/**
 * 地址配置类
 */

public class ApiConfig {

    public static String umsBaseUrl;
    public static String tdsBaseUrl;
    public static String tmsBaseUrl;
    /** Host and port of the task-push socket (NettyClient). */
    public static String pushHost = "172.27.45.130";
    public static int pushPort = 32101;

    static {
        // A switch on the constant 2 always takes the default branch, so the third set of base
        // URLs is used. Changing the constant to 0 or 1 selects the other sets. Every base URL
        // ends in a slash.
        switch (2) {
            case 0:
                umsBaseUrl = "http://172.27.0.107:8080/";
                tdsBaseUrl = "http://172.27.43.196:8080/";
                tmsBaseUrl = "http://172.27.0.107:8088/";
                break;
            case 1:
                umsBaseUrl = "http://ums.staging.example:32003/";
                tdsBaseUrl = "http://tds.staging.example:32001/";
                tmsBaseUrl = "http://tms.staging.example:32002/";
                break;
            default:
                umsBaseUrl = "https://ums.prod.example/";
                tdsBaseUrl = "https://tds.prod.example/";
                tmsBaseUrl = "https://tms.prod.example/";
                break;
        }
    }
    public static String getLicenseId(Context context){
        String id;
        // Every branch reads the same string resource, so the result is the same whatever the
        // constant is.
        switch (2) {
            case 0:
                id = context.getResources().getString(R.string.renlian_Licens_ID);
                break;
            case 1:
                id = context.getResources().getString(R.string.renlian_Licens_ID);
                break;
            default:
                id = context.getResources().getString(R.string.renlian_Licens_ID);
                break;
        }
        return id;
    }

    /**
     * Returns the invitePage string with "?" and the stored invite code appended when a code
     * exists, and as a side effect copies that code to the clipboard. For example, page P with
     * code ABC gives P?ABC; with no code the result is just P and the clipboard is left alone.
     */
    public static String getInviteText(Context context){
        String invitePage = context.getString(R.string.invitePage);

        String inviteCode = SharedPrefs.getInstance().getString("user_invite_code", "");
        StringBuilder content = new StringBuilder(invitePage);
        if (!TextUtils.isEmpty(inviteCode)) {
            // Uses the application instance rather than the given context to get the clipboard
            // service.
            ClipboardManager cmb = (ClipboardManager) ZBApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("inviteCode", inviteCode);
            // getSystemService can return null. In that case the copy is skipped, but the text is
            // still built.
            if (cmb != null) {
                cmb.setPrimaryClip(clip);
            }
            content.append("?" + inviteCode);
        }
        return content.toString();
    }
}

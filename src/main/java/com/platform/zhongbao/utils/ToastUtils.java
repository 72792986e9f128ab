/*
 * Shows short toasts near the top of the screen and masks account strings for display.
 */
package com.platform.zhongbao.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static void  showToast(final Activity activity, final String string) {
        // runOnUiThread lets this be called from any thread, because the toast is built on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int y = activity.getResources().getDisplayMetrics().heightPixels;
                Toast toast = Toast.makeText(activity,
                        string, Toast.LENGTH_SHORT);
                // The toast is offset down from the top by a fifth of the screen height, for
                // example 384 px on a 1920 px screen.
                toast.setGravity(Gravity.TOP, 0, y/5);
                toast.show();
            }
        });
    }
    /**
     * 账号隐私：每隔一个字符替换为指定字符串
     */
    public static String maskString(String orginStr,String patchString ) {
        if(TextUtils.isEmpty(orginStr))
            return "";
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<orginStr .length();i ++){
            String str = orginStr.substring(i, i+1);
            // Characters at odd indices are replaced, so "abcde" with "*" gives "a*c*e"; a longer
            // patchString makes the result longer.
            if (i%2!=0) {
                str = patchString;
            }
            sb.append(str);
        }
        return sb.toString();
    }
}

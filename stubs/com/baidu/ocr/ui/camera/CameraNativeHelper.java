// Stand-in for Baidu OCR UI's CameraNativeHelper: the camera's local quality control needs a
// licence token and the native model. Without a token init reports the licence error (11) to the
// callback; with one it reports that no native library is loaded (10).
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.text.TextUtils;

public class CameraNativeHelper {

    private static final int NATIVE_SOLOAD_FAIL = 10;
    private static final int NATIVE_AUTH_FAIL = 11;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    /**
     * Always reports an error, unlike the SDK's helper, which loads the native model.
     */
    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onError(NATIVE_AUTH_FAIL, new IllegalStateException("no licence token for local quality control"));
        } else {
            callback.onError(NATIVE_SOLOAD_FAIL, new UnsatisfiedLinkError("no native quality control library"));
        }
    }

    public static void release() {
    }
}

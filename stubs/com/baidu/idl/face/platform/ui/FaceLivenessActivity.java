// Stand-in for Baidu face's FaceLivenessActivity. Without a licence the SDK runs no detection, and
// the stand-in holds none (FaceSDKManager): the screen shows its black preview and, once the camera
// permission is granted and the screen is shown, the check ends without a face, with
// FaceStatusEnum.Error_DetectTimeout and no images. base64ToBitmap turns a base64 photo into a Bitmap.
package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    protected boolean mIsCompletion = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean checking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsCompletion || checking
                || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        checking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                checking = false;
                if (isFinishing() || mIsCompletion) {
                    return;
                }
                mIsCompletion = true;
                onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "no licence: no face detected",
                        new HashMap<String, String>());
            }
        });
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        checking = false;
        super.onPause();
    }

    /** Called once the check ends; the subclass reads the status and the base64 images. */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }

    protected static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

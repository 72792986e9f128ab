// Stand-in for Baidu face's FaceLivenessActivity. There is no camera or detector: once the camera
// permission is granted and the screen is shown, the check completes with FaceStatusEnum.OK and
// placeholder photos (one filled oval each), base64 JPEG, one best image plus one per liveness
// action of the FaceConfig. base64ToBitmap turns such a photo back into a Bitmap.
package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.io.ByteArrayOutputStream;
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
                HashMap<String, String> images = capture(FaceSDKManager.getInstance().getFaceConfig());
                mIsCompletion = true;
                onLivenessCompletion(FaceStatusEnum.OK, "OK", images);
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

    private static HashMap<String, String> capture(FaceConfig config) {
        HashMap<String, String> images = new HashMap<>();
        int size = config.getCropFaceValue() > 0 ? config.getCropFaceValue() : 400;
        images.put("bestImage0", placeholder(size));
        if (config.getLivenessTypeList() != null) {
            for (LivenessTypeEnum type : config.getLivenessTypeList()) {
                images.put(type.name(), placeholder(size));
            }
        }
        return images;
    }

    private static String placeholder(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xE0, 0xAC, 0x69));
        canvas.drawOval(size * 0.2f, size * 0.1f, size * 0.8f, size * 0.9f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

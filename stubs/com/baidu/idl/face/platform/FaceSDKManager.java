// Stand-in for Baidu face's FaceSDKManager: holds the FaceConfig that FaceLivenessActivity uses.
// initialize reads no licence: there is none here, and the stand-in check needs none.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}

// Stand-in for Baidu face's FaceSDKManager: holds the FaceConfig the app sets. It holds no licence
// and can verify none, so initialize records nothing and the SDK stays unlicensed: the liveness
// screen then runs no detection (see ui/FaceLivenessActivity).
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads and verifies no licence, unlike the SDK's manager.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}

// Stand-in for Baidu face's FaceSDKManager: keeps the licence names it is initialised with
// (licenseId, licenseFileName: readable by tests) and the FaceConfig that FaceLivenessActivity uses.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    public volatile String licenseId;
    public volatile String licenseFileName;
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
        this.licenseFileName = licenseFileName;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}

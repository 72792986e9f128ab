// Stand-in for Baidu face's FaceConfig: the settings of a liveness check. The stand-in check uses
// the liveness actions and the crop size; it has no detector, so the quality settings go unread.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {

    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private int cropFaceValue = 400;

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypeList;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList;
    }

    public void setLivenessRandom(boolean livenessRandom) {
    }

    public void setBlurnessValue(float blurnessValue) {
    }

    public void setBrightnessValue(float brightnessValue) {
    }

    public int getCropFaceValue() {
        return cropFaceValue;
    }

    public void setCropFaceValue(int cropFaceValue) {
        this.cropFaceValue = cropFaceValue;
    }

    public void setHeadPitchValue(int headPitchValue) {
    }

    public void setHeadRollValue(int headRollValue) {
    }

    public void setHeadYawValue(int headYawValue) {
    }

    public void setMinFaceSize(int minFaceSize) {
    }

    public void setNotFaceValue(float notFaceValue) {
    }

    public void setOcclusionValue(float occlusionValue) {
    }

    public void setCheckFaceQuality(boolean checkFaceQuality) {
    }

    public void setFaceDecodeNumberOfThreads(int faceDecodeNumberOfThreads) {
    }
}

// Stand-in for Baidu face's FaceConfig: the settings of a liveness check. The stand-in check uses
// the liveness actions and the crop size; the quality values are only kept.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {

    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;
    private float blurnessValue;
    private float brightnessValue;
    private int cropFaceValue = 400;
    private int headPitchValue;
    private int headRollValue;
    private int headYawValue;
    private int minFaceSize;
    private float notFaceValue;
    private float occlusionValue;
    private boolean checkFaceQuality;
    private int faceDecodeNumberOfThreads;

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypeList;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList;
    }

    public void setLivenessRandom(boolean livenessRandom) {
        this.livenessRandom = livenessRandom;
    }

    public void setBlurnessValue(float blurnessValue) {
        this.blurnessValue = blurnessValue;
    }

    public void setBrightnessValue(float brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    public int getCropFaceValue() {
        return cropFaceValue;
    }

    public void setCropFaceValue(int cropFaceValue) {
        this.cropFaceValue = cropFaceValue;
    }

    public void setHeadPitchValue(int headPitchValue) {
        this.headPitchValue = headPitchValue;
    }

    public void setHeadRollValue(int headRollValue) {
        this.headRollValue = headRollValue;
    }

    public void setHeadYawValue(int headYawValue) {
        this.headYawValue = headYawValue;
    }

    public void setMinFaceSize(int minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public void setNotFaceValue(float notFaceValue) {
        this.notFaceValue = notFaceValue;
    }

    public void setOcclusionValue(float occlusionValue) {
        this.occlusionValue = occlusionValue;
    }

    public void setCheckFaceQuality(boolean checkFaceQuality) {
        this.checkFaceQuality = checkFaceQuality;
    }

    public void setFaceDecodeNumberOfThreads(int faceDecodeNumberOfThreads) {
        this.faceDecodeNumberOfThreads = faceDecodeNumberOfThreads;
    }
}

// Stand-in for Baidu OCR's IDCardParams: the photo and options of an ID card recognition.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}

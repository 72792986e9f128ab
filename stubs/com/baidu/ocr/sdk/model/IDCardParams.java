// Stand-in for Baidu OCR's IDCardParams: the photo and options of an ID card recognition. The
// stand-in OCR reads no words from the photo, so it keeps none of them.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    /**
     * Each setter drops its value, unlike the SDK's params.
     */
    public void setImageFile(File imageFile) {
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}

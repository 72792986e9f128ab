// Stand-in for Baidu OCR's BankCardParams: the photo of a bank card recognition.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}

// Stand-in for Baidu OCR's BankCardParams: the photo of a bank card recognition. The stand-in
// OCR reads no words from it, so it keeps nothing.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    /**
     * The file is dropped; the SDK keeps it.
     */
    public void setImageFile(File imageFile) {
    }
}

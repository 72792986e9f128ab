// Stand-in for Baidu OCR's IDCardResult: the fields read from an ID card photo.
package com.baidu.ocr.sdk.model;

/**
 * The SDK's result has many more fields than these two.
 */
public class IDCardResult {

    private final Word name;
    private final Word idNumber;

    public IDCardResult(Word name, Word idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", idNumber=" + idNumber + "}";
    }
}

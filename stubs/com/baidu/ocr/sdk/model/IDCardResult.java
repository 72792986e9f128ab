// Stand-in for Baidu OCR's IDCardResult: the fields read from an ID card photo.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final String idCardSide;
    private final Word name;
    private final Word idNumber;

    public IDCardResult(String idCardSide, Word name, Word idNumber) {
        this.idCardSide = idCardSide;
        this.name = name;
        this.idNumber = idNumber;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    @Override
    public String toString() {
        return "IDCardResult{idCardSide=" + idCardSide + ", name=" + name + ", idNumber=" + idNumber + "}";
    }
}

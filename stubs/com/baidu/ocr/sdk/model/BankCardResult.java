// Stand-in for Baidu OCR's BankCardResult: the fields read from a bank card photo.
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    public enum BankCardType {
        Unknown, Debit, Credit
    }

    private final String bankCardNumber;
    private final BankCardType bankCardType;
    private final String bankName;

    public BankCardResult(String bankCardNumber, BankCardType bankCardType, String bankName) {
        this.bankCardNumber = bankCardNumber;
        this.bankCardType = bankCardType;
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }

    public String getBankName() {
        return bankName;
    }
}

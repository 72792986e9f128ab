/*
 * A mutable holder for one bank card's fields, filled through setters before it is sent; nothing
 * here checks the values, so a blank or malformed card number passes through unchanged.
 */
package com.platform.zhongbao.net.addbankcard;

/**
 * Body of bankCard/add and bankCard/update. Add sends userId, update sends the card's id.
 */
public class AddBankCardRequest {
    private String bankName;
    private String branchName;
    private String cardNumber;
    private String cardOwner;
    /**
     * Stays null unless setId is called, as userId does unless setUserId is, so whichever
     * identifier the caller skips is simply null in the body.
     */
    private String id;
    private String userId;
    /**
     * Stays 0 until setType is called.
     */
    private int type;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

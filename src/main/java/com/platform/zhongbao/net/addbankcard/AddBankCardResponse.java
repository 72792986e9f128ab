/*
 * Holds the card record returned after a card is added, exposed through getters only.
 */
package com.platform.zhongbao.net.addbankcard;

public class AddBankCardResponse {


    /**
     * The fields are package-private and have no setters, so code outside this package can only
     * read them. A field that is never filled keeps its Java default: null for the strings and 0
     * for type.
     */
    String mobile;
    String bankName;
    String cardOwner;
    String id;
    String updateTime;
    String createUserId;
    String branchName;
    String cardNumber;
    String userId;
    String createTime;
    int type;

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }
}

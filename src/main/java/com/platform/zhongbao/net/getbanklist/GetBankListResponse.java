/*
 * Holds one entry of the bank-card list: the card's bank, branch, number, owner and mobile, its
 * record ids and timestamps, a numeric type and an SMS code field.
 */
package com.platform.zhongbao.net.getbanklist;

public class GetBankListResponse {

    /**
     * The fields are private and have getters only, so nothing outside this class can change an
     * entry. A string that is never set stays null, and type stays 0.
     */
    private String authSmsCode;
    private String bankName;
    private String branchName;
    private String cardNumber;
    private String cardOwner;
    private String createTime;
    private String createUserId;
    private String id;
    private String mobile;
    private int type;
    private String updateTime;
    private String userId;


    public String getAuthSmsCode() {
        return authSmsCode;
    }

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

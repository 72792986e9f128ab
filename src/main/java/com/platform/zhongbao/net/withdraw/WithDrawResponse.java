/*
 * Read-only withdrawal record returned by the withdrawal POST, populated by deserialization into
 * private fields and exposed through getters. Amounts and fees are doubles, status, type and
 * tradeType are int codes, and times stay as strings.
 */
package com.platform.zhongbao.net.withdraw;

public class WithDrawResponse {

    /**
     * All timestamps stay as raw strings, and this class does no parsing.
     */
    private String auditTime;
    private String createTime;
    private String updateTime;
    private String createUserId;
    private String mobile;
    /**
     * serviceFee and cashAmount are separate doubles, and nothing here derives one from the other.
     */
    private double serviceFee;
    private int tradeType;
    private String cardNumber;
    private double cashAmount;
    private String bankName;
    private String remark;
    private String branchName;
    private String id;
    /**
     * status, type and tradeType default to 0 when the response omits them.
     */
    private int status;
    private String userId;
    private String cardOwner;
    private int type;

    public String getAuditTime() {
        return auditTime;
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

    public double getCashAmount() {
        return cashAmount;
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

    public String getRemark() {
        return remark;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public int getStatus() {
        return status;
    }

    public int getTradeType() {
        return tradeType;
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

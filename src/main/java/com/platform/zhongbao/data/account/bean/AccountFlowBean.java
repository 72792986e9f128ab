/*
 * Holds one account flow entry from getFlowList, with private fields and only getters, so its
 * values are set only by whatever deserializes the response.
 */
package com.platform.zhongbao.data.account.bean;

public class AccountFlowBean {

    private String id;

    //创建人
    private String createUserId;

    //创建时间
    private String createTime;

    //修改时间
    private String updateTime;

    /**
     * tradeType, type and status are primitive ints, so each stays 0 when the response leaves it
     * out.
     */
    private int tradeType;

    //用户id
    private String userId;

    //标记
    private String remark;

    /**
     * amount and balanceAmount are doubles, so a value such as 0.1 is held only approximately and
     * sums of many entries can drift.
     */
    private double amount;

    private double balanceAmount;

    private String reason;

    private String sourceId;

    //类型
    private int type;

    //状态
    private int status;


    public String getReason() {
        return reason;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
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

    public String getRemark() {
        return remark;
    }

    public String getSourceId() {
        return sourceId;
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

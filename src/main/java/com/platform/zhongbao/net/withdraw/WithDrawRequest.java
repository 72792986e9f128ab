/*
 * Request body for the withdrawal POST, filled only through setters.
 */
package com.platform.zhongbao.net.withdraw;

public class WithDrawRequest {

    private String bankId;
    /**
     * When left unset, this amount defaults to 0.0 and tradeType defaults to 0.
     */
    private double cashAmount;
    private String remark;
    private int tradeType;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}

/*
 * Carries the amount and trade type for a withdrawal check; CheckCashDataManager reads both
 * through the getters and sends them as query parameters.
 */
package com.platform.zhongbao.net.checkcash;

public class CheckCashRequest {


    private double cashAmount;
    private int tradeType;

    /**
     * 体现金额
     */
    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }


    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public int getTradeType() {
        return tradeType;
    }
}

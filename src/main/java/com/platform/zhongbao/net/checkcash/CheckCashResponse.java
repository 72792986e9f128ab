/*
 * Holds the number of withdrawals made today and in the last seven days, plus the service fee,
 * exposed through getters only.
 */
package com.platform.zhongbao.net.checkcash;

public class CheckCashResponse {

    /**
     * 当天提现次数
     */
    private int dayCount;
    /**
     * 7天内提现次数
     */
    private int weekCount;

    /**
     *  服务费
     */
    private double serviceFee;


    public int getDayCount() {
        return dayCount;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public double getServiceFee() {
        return serviceFee;
    }
}

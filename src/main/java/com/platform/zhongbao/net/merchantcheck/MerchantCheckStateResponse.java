/*
 * Carries the reply to the merchant check query: one status code plus a separate failure reason
 * for the goods review and for the payment-amount review, read only through getters.
 */
package com.platform.zhongbao.net.merchantcheck;

public class MerchantCheckStateResponse {
    /**
     *  状态, 0:审核支付金额未通过; 1:审核未通过; 2:正在审核支付金额; 3:正在审核; 4:支付金额通过; 5:通过
     */
    private int status;

    /**
     * 商品审核未通过原因
     */
    private String goodsFailAuditReason;

    /**
     * 支付金额未通过原因
     */
    private String moneyFailAuditReason;

    public String getGoodsFailAuditReason() {
        return goodsFailAuditReason;
    }

    public String getMoneyFailAuditReason() {
        return moneyFailAuditReason;
    }

    public int getStatus() {
        return status;
    }
}

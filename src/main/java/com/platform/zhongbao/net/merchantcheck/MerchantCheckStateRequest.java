/*
 * Holds the type and taskId pair for a merchant check; toString prints type bare and taskId in
 * single quotes.
 */
package com.platform.zhongbao.net.merchantcheck;

public class MerchantCheckStateRequest {
    // type   0 审核支付金额 1审核订单
    public int type;
    public String taskId;

    @Override
    public String toString() {
        return "MerchantCheckStateRequest{" +
                "type=" + type +
                ", taskId='" + taskId + '\'' +
                '}';
    }
}

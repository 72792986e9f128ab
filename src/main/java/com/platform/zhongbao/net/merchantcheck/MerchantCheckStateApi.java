package com.platform.zhongbao.net.merchantcheck;

import c.b.f;
import c.b.t;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;

/**
 * 查询商家支付金额和认款状态
 */

public interface MerchantCheckStateApi {
    /**
     * type follows the codes documented on MerchantCheckStateRequest; taskId is sent as given.
     */
    @f(a = "v1/tms/progress/getCheck")
    b_2<BaseResponse<MerchantCheckStateResponse>> checkState(@t(a = "type") int type,
                                                             @t(a = "taskId") String taskId);
}

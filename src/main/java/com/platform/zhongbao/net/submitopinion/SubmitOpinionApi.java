package com.platform.zhongbao.net.submitopinion;

import c.b.a_2;
import c.b.o;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;

/**
 * 提交意见
 *
 */

public interface SubmitOpinionApi {
    @o(a = "manager/v1/taskProcess/task/commitComplete")
    b_2<BaseResponse> submit(@a_2 SubmitOpinionRequest input);

    /**
     * Posts to the same path as SubmitTaskApi.submitTaskNew; only the body type differs.
     */
    @o(a = "v1/tms/progress/operate")
    b_2<BaseResponse> submitNew(@a_2 SubmitOpinionRequest input);
}

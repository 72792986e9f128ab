package com.platform.zhongbao.net.receivetask;

import c.b.a_2;
import c.b.o;
import c.b.p;
import c.b.t;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;

/**
 * 领取任务
 */

public interface ReceiveTaskApi {

    /**
     * Takes the whole ReceiveTaskRequest as the body and returns a typed ReceiveTaskResponse.
     */
    @o(a = "manager/v1/taskProcess/task/commitTaskData")
    b_2<BaseResponse<ReceiveTaskResponse>> receiveTask(@a_2 ReceiveTaskRequest receiveTaskRequest);

    /**
     * Confirms a task unit by id alone; the response carries no typed data.
     */
    @p(a = "v1/tds/taskUnit/confirm")
    b_2<BaseResponse> receiveTaskNew(@t(a = "id") String id);
}

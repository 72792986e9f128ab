package com.platform.zhongbao.net.submittask;

import c.b.a_2;
import c.b.o;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;

public interface SubmitTaskApi {
    /**
     * submitTask posts to the getTaskStatus path; submitTaskNew posts to the shared operate path.
     */
    @o(a = "manager/v1/taskProcess/task/getTaskStatus")
    b_2<BaseResponse<SubmitTaskResponse>> submitTask(@a_2 SubmitTaskRequest input);

    @o(a = "v1/tms/progress/operate")
    b_2<BaseResponse<SubmitTaskResponse>> submitTaskNew(@a_2 SubmitTaskRequest input);
}

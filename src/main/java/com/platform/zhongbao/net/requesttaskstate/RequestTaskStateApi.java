package com.platform.zhongbao.net.requesttaskstate;

import c.b.a_2;
import c.b.o;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;

import java.util.List;

public interface RequestTaskStateApi {
    /**
     * The whole list goes as one body; an empty list is still sent.
     */
    @o(a = "v1/ums/buyAccount/work")
    b_2<BaseResponse> request(@a_2 List<RequestTaskStateRequest> requestTaskStateRequest);
}

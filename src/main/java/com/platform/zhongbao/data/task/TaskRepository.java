/*
 * Loads task lists from TaskApi for the home screen and for paged lists. Both methods build a
 * TaskListRequest, pass the Call to bindCall from CancellableCalls and enqueue it with the
 * caller's callback. Both return before the response arrives. A single lazily created instance
 * serves all callers.
 */
package com.platform.zhongbao.data.task;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.data.task.api.TaskApi;
import com.platform.zhongbao.data.task.bean.TaskBean;
import com.platform.zhongbao.data.task.request.TaskListRequest;

public class TaskRepository extends CancellableCalls {

    private static TaskRepository instance;

    public static TaskRepository getInstance() {
        if (instance == null) {
            instance = new TaskRepository();
        }
        return instance;
    }

    /**
     * 加载近期任务，用于首页展示
     */
    public void loadRecentTasks(ApiCallback<BaseResponse<BasePageResponse<TaskBean>>> callback) {
        // Uses fixed request arguments instead of caller paging, so every call for recent tasks
        // sends the same request.
        Call<BaseResponse<BasePageResponse<TaskBean>>> call = ServiceFactory.createWithTertiaryUrl(TaskApi.class)
                .listTasks(new TaskListRequest(1, 0, 2, 1, 1));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

    /**
     * 分页加载任务
     */
    public void loadTasks(ApiCallback<BaseResponse<BasePageResponse<TaskBean>>> callback,
                          int page, int pageSize, int status) {
        // Derives the second argument as page times pageSize and the last one as page plus one.
        // Page 2 with pageSize 10 gives 20 and 3, and page 0 gives 0 and 1.
        Call<BaseResponse<BasePageResponse<TaskBean>>> call = ServiceFactory.createWithTertiaryUrl(TaskApi.class)
                .listTasks(new TaskListRequest(
                        2, page * pageSize, pageSize, status, page + 1
                ));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}

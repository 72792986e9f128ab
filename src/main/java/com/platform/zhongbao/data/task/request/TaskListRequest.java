/*
 * Holds the list query as given. offset and current must agree: page index 2 with size 10 gives
 * offset 20 and current 3, and nothing here checks that.
 */
package com.platform.zhongbao.data.task.request;

/**
 * Body of task/app/list. type 1 is the home list, 2 the user's own lists; offset is the index of
 * the first record (page * size), current the 1-based page and status the list's filter.
 */
public class TaskListRequest {
    private int type;
    private int offset;
    private int size;
    private int status;
    private int current;

    public TaskListRequest(int type, int offset, int size, int status, int current) {
        this.type = type;
        this.offset = offset;
        this.size = size;
        this.status = status;
        this.current = current;
    }
}

/*
 * Holds the reply to taking a task: a single task id and its submit time.
 */
package com.platform.zhongbao.net.receivetask;

public class ReceiveTaskResponse {

    String singleTaskId;
    String submitTime;

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSingleTaskId() {
        return singleTaskId;
    }
}

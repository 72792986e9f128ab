/*
 * Holds the submit reply; only submitTime has a getter.
 */
package com.platform.zhongbao.net.submittask;

public class SubmitTaskResponse {
    String submitTime;
    String taskId;

    public String getSubmitTime() {
        return submitTime;
    }
}

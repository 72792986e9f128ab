/*
 * Body of the task-completion request posted by OpinionApi; its public fields are filled directly
 * by the caller.
 */
package com.platform.zhongbao.net.getopinion;

public class HighOpinionRequest {
    public String singleTaskId;
    public String taskId;
    public String token;
    public int addEvaluatesType;
    public String userId;
    public String accountId;

    /**
     * Prints every field, including token, with the string values in single quotes.
     */
    @Override
    public String toString() {
        return "HighOpinionRequest{" +
                "singleTaskId='" + singleTaskId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", token='" + token + '\'' +
                ", addEvaluatesType=" + addEvaluatesType +
                ", userId='" + userId + '\'' +
                ", accountId='" + accountId + '\'' +
                '}';
    }
}

/*
 * Holds the public fields of an opinion submission, filled in directly by the caller. toString
 * prints all eleven fields, quoting every string.
 */
package com.platform.zhongbao.net.submitopinion;

/**
 * 提交意见
 *
 */

public class SubmitOpinionRequest {
    public String id;
    public String taskId;
    public String splitId;
    /**
     * A primitive int, so it is 0 when never assigned.
     */
    public int status;
    /**
     * 对接客户操作 0无操作 1追评中 2修改评价 3有操作
     */
    public int evaluateType;
    /**
     * Free text of the opinion, sent together with addImgUrl.
     */
    public String text;
    public String addImgUrl;
    public String token;
    public String praiseId;
    public String userId;
    public String accountId;

    @Override
    public String toString() {
        return "SubmitOpinionRequest{" +
                "id='" + id + '\'' +
                ", taskId='" + taskId + '\'' +
                ", splitId='" + splitId + '\'' +
                ", status=" + status +
                ", evaluateType=" + evaluateType +
                ", text='" + text + '\'' +
                ", addImgUrl='" + addImgUrl + '\'' +
                ", token='" + token + '\'' +
                ", praiseId='" + praiseId + '\'' +
                ", userId='" + userId + '\'' +
                ", accountId='" + accountId + '\'' +
                '}';
    }
}

/*
 * Holds the public fields of a task submission, filled in directly by the caller. toString prints
 * all fifteen fields, quoting the strings but not status or realMoney.
 */
package com.platform.zhongbao.net.submittask;

public class SubmitTaskRequest {
    public String id;
    public String taskId;
    public String splitId;
    /**
     * A primitive int, so it is 0 if the caller never assigns it.
     */
    public int status;
    public String askRemark;
    public String shopPicture;
    public String keyWordImgUrl;
    public String shopContrastUrl;
    /**
     * Boxed Double, so it can stay null when no amount is given, and toString then prints null.
     */
    public Double realMoney;
    public String tbOrder;
    public String token;
    public String praiseId;
    public String userId;
    public String accountId;
    public String evaluateImgUrl;

    @Override
    public String toString() {
        return "SubmitTaskRequest{" +
                "id='" + id + '\'' +
                ", taskId='" + taskId + '\'' +
                ", splitId='" + splitId + '\'' +
                ", status=" + status +
                ", askRemark='" + askRemark + '\'' +
                ", shopPicture='" + shopPicture + '\'' +
                ", keyWordImgUrl='" + keyWordImgUrl + '\'' +
                ", shopContrastUrl='" + shopContrastUrl + '\'' +
                ", realMoney=" + realMoney +
                ", tbOrder='" + tbOrder + '\'' +
                ", token='" + token + '\'' +
                ", praiseId='" + praiseId + '\'' +
                ", userId='" + userId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", evaluateImgUrl='" + evaluateImgUrl + '\'' +
                '}';
    }
}

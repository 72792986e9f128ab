/*
 * Holds the evaluation returned after a task is completed: its id, task, evaluate type, text,
 * image address and praise id.
 */
package com.platform.zhongbao.net.getopinion;

public class HighOpinionResponse {
    public String id;
    public String taskId;
    public int evaluateType;
    public String text;
    public String addImgUrl;
    public String praiseId;

    /**
     * Every string is quoted except praiseId, which is printed bare.
     */
    @Override
    public String toString() {
        return "HighOpinionResponse{" +
                "id='" + id + '\'' +
                ", taskId='" + taskId + '\'' +
                ", evaluateType=" + evaluateType +
                ", text='" + text + '\'' +
                ", addImgUrl='" + addImgUrl + '\'' +
                ", praiseId=" + praiseId +
                '}';
    }
}

/*
 * Gathers the data for taking a task, set field by field through setters. toJson writes only
 * userId, taobaoAccount, taskId and uqId into a JSON string, and toString prints those four plus
 * token. The other fields, such as reward, praiseId and the overtime and follow-up flags, can be
 * set but are not read by either method.
 */
package com.platform.zhongbao.net.receivetask;

import com.linxiao.framework.log.Logger;

import org.json.JSONObject;

/**
 * 领取任务
 *
 */

public class ReceiveTaskRequest {
    String userId;
    String taobaoAccount;
    String taskId;
    String uqId;
    String askRemark;

    /**
     * Not written by toJson, though toString prints it.
     */
    String token;
    String isOvertime;// 是否超时 0否 1是
    /**
     * Stays 0 unless setAddEvaluatesType is called.
     */
    int addEvaluatesType;// 是否追评  0否  1是
    String praiseId;
    /**
     * Written only by setReward; no getter is defined.
     */
    double reward;

    public void setReward(double reward) {
        this.reward = reward;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    /**
     * setIsOvertime and setOvertime both write this same String field.
     */
    public void setIsOvertime(String isOvertime) {
        this.isOvertime = isOvertime;
    }

    public void setAddEvaluatesType(int addEvaluatesType) {
        this.addEvaluatesType = addEvaluatesType;
    }

    /**
     * Despite its name, this returns the stored String flag rather than a boolean.
     */
    public String isOvertime() {
        return isOvertime;
    }

    public void setOvertime(String overtime) {
        isOvertime = overtime;
    }

    public String getAskRemark() {
        return askRemark;
    }

    public void setAskRemark(String askRemark) {
        this.askRemark = askRemark;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaobaoAccount() {
        return taobaoAccount;
    }

    public void setTaobaoAccount(String taobaoAccount) {
        this.taobaoAccount = taobaoAccount;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUqId() {
        return uqId;
    }

    public void setUqId(String uqId) {
        this.uqId = uqId;
    }

    /**
     * Puts the four fields in order; if a put throws, the error is logged and the JSON built up to
     * that point is returned instead of an exception.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("taobaoAccount", taobaoAccount);
            jsonObject.put("taskId", taskId);
            jsonObject.put("uqId", uqId);
        } catch (Exception e) {
            Logger.error("ReceiveTaskRequest", e);
        }

        return jsonObject.toString();
    }

    /**
     * uqId is printed without quotes, unlike the other string fields.
     */
    @Override
    public String toString() {
        return "ReceiveTaskRequest{" +
                "userId='" + userId + '\'' +
                ", taobaoAccount='" + taobaoAccount + '\'' +
                ", taskId='" + taskId + '\'' +
                ", uqId=" + uqId +
                ", token='" + token + '\'' +
                '}';
    }
}

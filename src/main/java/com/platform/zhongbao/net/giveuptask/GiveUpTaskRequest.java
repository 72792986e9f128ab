/*
 * Builds the body for GiveUpTaskApi.request. Callers fill it through setters, and the body
 * converter reads the fields directly, since the class has no getters.
 */
package com.platform.zhongbao.net.giveuptask;

public class GiveUpTaskRequest {
    private String praiseId;
    String taskId;
    String taobaoAccount;
    String askRemark;
    String shopUqId;
    String token;
    /**
     * This is a primitive int, so it is sent as 0 when never set, while unset string fields stay
     * null.
     */
    int addEvaluatesType;
    String userId;

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public void setAddEvaluatesType(int addEvaluatesType) {
        this.addEvaluatesType = addEvaluatesType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTaobaoAccount(String taobaoAccount) {
        this.taobaoAccount = taobaoAccount;
    }

    public void setShopUqId(String shopUqId) {
        this.shopUqId = shopUqId;
    }

    public void setAskRemark(String askRemark) {
        this.askRemark = askRemark;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

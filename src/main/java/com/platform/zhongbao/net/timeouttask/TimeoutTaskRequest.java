/*
 * Mutable request body for the timeout-cancel POST. Callers fill it only through setters and pass
 * it to TimeoutTaskApi.request, with no getters or validation. Any field left unset keeps its Java
 * default.
 */
package com.platform.zhongbao.net.timeouttask;

public class TimeoutTaskRequest {

    String websiteId;
    String id;
    String taskId;
    String userId;
    String taobaoAccount;
    String shopUqId;
    String askRemark;
    /**
     * This is a primitive int, so when the setter is never called it holds 0 rather than null,
     * unlike the String fields.
     */
    int addEvaluatesType;
    String token;

    public void setAddEvaluatesType(int addEvaluatesType) {
        this.addEvaluatesType = addEvaluatesType;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public void setId(String id) {
        this.id = id;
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

/*
 * Holds one task unit fetched by id through GetTaskApi.requestGet: its ids, type, reward and
 * price, buying account, time limit and expiry.
 */
package com.platform.zhongbao.net.gettask;

public class GetNewResponse {

    private String id;
    private String taskId;
    private String splitId;
    /**
     * This field is boxed, like limitMinutes, so it can be null when no value was set, whereas the
     * double fields default to 0. Unboxing a null from getType or getLimitMinutes into an int
     * throws NullPointerException.
     */
    private Integer type;
    private double reward;
    private double taskPrice;
    private String buyAccountId;
    private Integer limitMinutes;
    private String expireTime;

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSplitId() {
        return splitId;
    }

    public Integer getType() {
        return type;
    }

    public double getReward() {
        return reward;
    }

    public double getTaskPrice() {
        return taskPrice;
    }

    public String getBuyAccountId() {
        return buyAccountId;
    }

    public Integer getLimitMinutes() {
        return limitMinutes;
    }

    public String getExpireTime() {
        return expireTime;
    }


    /**
     * Prints every field, with the string fields in single quotes and the boxed ones as null when
     * unset.
     */
    @Override
    public String toString() {
        return "GetNewResponse{" +
                "id='" + id + '\'' +
                ", taskId='" + taskId + '\'' +
                ", splitId='" + splitId + '\'' +
                ", type=" + type +
                ", reward=" + reward +
                ", taskPrice=" + taskPrice +
                ", buyAccountId='" + buyAccountId + '\'' +
                ", limitMinutes=" + limitMinutes +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }
}

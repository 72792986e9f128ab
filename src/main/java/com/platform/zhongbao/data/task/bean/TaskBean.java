/*
 * Describes one task in a list: its id, image, title, type and status codes with their
 * descriptions, creation and deadline times as strings, and reward. Only status has a setter,
 * which HomeFragment.processTasks uses to change a task's status locally once its deadline has
 * passed.
 */
package com.platform.zhongbao.data.task.bean;

public class TaskBean {

    private String id;
    private String imgUrl;
    private String title;
    private int type;
    private int status;
    private String statusDesc;
    private String createTime;
    /**
     * Deadline text that HomeFragment parses with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String upToTime;
    private String reward;
    private String typeDesc;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpToTime() {
        return upToTime;
    }

    public String getReward() {
        return reward;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

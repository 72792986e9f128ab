/*
 * Holds the data part of a task-detail response, the type GetTaskDetailApi wraps in BaseResponse.
 * The class has no setters and no constructor, so its fields are filled only by reflective
 * deserialization and then read through the getters. A key missing from the payload leaves a
 * string field null and a numeric field 0. The taskModules list stays untyped and becomes
 * GetTaskModules objects through GetTaskModules.praseJson, whose units in turn go through
 * TaskUnits.praseJson.
 */
package com.platform.zhongbao.net.gettaskdetail;

import java.util.List;

public class GetTaskDetailResponse {

    /**
     * There are no naming annotations, so a reflective converter matches payload keys to these
     * field names exactly, and renaming a field silently drops its value.
     */
    private String taskId;
    private String productId;
    /**
     * Times stay strings exactly as sent, and nothing in this class parses or compares them.
     */
    private String taskSubmitTime;
    private String taskEndTime;
    private String auditTime;
    private String location;
    private String productTitle;
    private String text;
    /**
     * The prices are primitive doubles, so an absent value reads as 0.0 and cannot be told apart
     * from a real zero price.
     */
    private double price;
    private double priceLeft;
    private double priceRight;
    private String keyword;
    private double realMoney;
    /**
     * Counts are primitive ints, so an absent count reads as 0.
     */
    private int buyCounts;
    private int receiveCounts;
    /**
     * The code gives no meaning to the values of this int, so it reads as 0 when absent.
     */
    private int evaluateType;
    private double evaluateReward;
    private String shopPicture;
    private String shopPicture1;
    private String shopContrastUrl;
    private String shopContrastUrl1;
    private String scalper;
    private String productImgUrl;
    private String addImgUrl;
    private String evaluateImgUrl;
    private String askRemark;
    /**
     * This is a primitive int like evaluateType and status, so a missing key gives 0, the same as
     * a sent 0.
     */
    private int type;
    private String keyWordImgUrl;
    private String productName;
    private String upToTime;
    private String uniqueId;
    private String id;
    private String tbOrder;
    /**
     * Any code that branches on status must treat 0 as possibly "not sent", because the primitive
     * cannot hold null.
     */
    private int status;
    private String shopName;
    private String shopId;
    private String accountMobile;
    private String platName;


    private int sortType;
    private String url;
    private String websiteId;

    private String createUserId;

    private String createTime;
    private String updateTime;
    // 关联任务模式列表
    private List<Object> taskModules;

    public String getAuditTime() {
        return auditTime;
    }

    public String getText() {
        return text;
    }

    public String getAddImgUrl() {
        return addImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public String getAskRemark() {
        return askRemark;
    }

    public int getBuyCounts() {
        return buyCounts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getEvaluateImgUrl() {
        return evaluateImgUrl;
    }

    public double getEvaluateReward() {
        return evaluateReward;
    }

    public String getId() {
        return id;
    }

    public String getKeyWordImgUrl() {
        return keyWordImgUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLocation() {
        return location;
    }

    public String getPlatName() {
       return platName;
    }

    public double getPrice() {
        return price;
    }


    public double getPriceLeft() {
        return priceLeft;
    }

    public double getPriceRight() {
        return priceRight;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public int getReceiveCounts() {
        return receiveCounts;
    }

    public String getScalper() {
        return scalper;
    }

    public String getShopContrastUrl() {
        return shopContrastUrl;
    }

    public String getShopContrastUrl1() {
        return shopContrastUrl1;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPicture() {
        return shopPicture;
    }

    public String getShopPicture1() {
        return shopPicture1;
    }

    public int getSortType() {
        return sortType;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns the list object itself, not a copy, so a caller's changes show up here. With Gson,
     * each entry is a generic map rather than a GetTaskModules until it goes through
     * GetTaskModules.praseJson. The value is null when the payload lacks the key.
     */
    public List<Object> getTaskModules() {
        return taskModules;
    }

    public String getTaskSubmitTime() {
        return taskSubmitTime;
    }

    public String getTbOrder() {
        return tbOrder;
    }

    public int getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUpToTime() {
        return upToTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getWebsiteId() {
        return websiteId;
    }
}

/*
 * Carries order description data as a plain mutable bean. Every field is a String with a matching
 * getter and setter, and nothing in the class validates or converts the values.
 */
package com.platform.zhongbao.net.javabean;

public class OrderDescBean {

    private String erchantName;//商家名称
    private String erchantAccount;
    private String productPhoto;//商品照片
    private String productName;//产品名称
    /**
     * The price is held as display text, so any arithmetic on it needs parsing by the caller, and
     * no number format is enforced.
     */
    private String showPrice;//展示价格
    private String productNumber;//商品编号

    private String taskNumber;//任务编号
    private String orderAccount;//接货账号

    /**
     * Each getter returns null until its setter has been called.
     */
    public String getErchantName() {
        return erchantName;
    }

    /**
     * Setters store the value exactly as given, including null or empty strings, with no trimming
     * or checks.
     */
    public void setErchantName(String erchantName) {
        this.erchantName = erchantName;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getOrderAccount() {
        return orderAccount;
    }

    public void setOrderAccount(String orderAccount) {
        this.orderAccount = orderAccount;
    }

    public String getErchantAccount() {
        return erchantAccount;
    }

    public void setErchantAccount(String erchantAccount) {
        this.erchantAccount = erchantAccount;
    }

    public String getProductPhoto() {
        return productPhoto;
    }

    public void setProductPhoto(String productPhoto) {
        this.productPhoto = productPhoto;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }
}

/*
 * Carries one buyer account from the form to the server as a request body. The constructor only
 * copies its fourteen arguments, in declared order, into fields that have no getters or setters,
 * so the object cannot change once built.
 */
package com.platform.zhongbao.data.account.request;

/**
 * Body of buyAccount/insert. The field names are those of the AccountInfoBean the server returns.
 */
public class AccountAddRequest {
    //卡片类型
    private int type;
    //登录账号
    private String accountId;
    //昵称
    private String name;
    //性别
    private int gender;
    //生日
    private String birthday;
    //手机号码
    private String phone;
    //国家
    private String country;
    //省份
    private String province;
    //城市
    private String city;
    /**
     * The street address, kept apart from the country, province and city above.
     */
    private String address;
    //级别
    private int starLevel;
    /**
     * The three picture fields hold string values for the ID, Huabei and level proof pictures.
     */
    private String idPicture;
    private String huabeiPicture;
    private String levelPicture;

    /**
     * Many String parameters sit next to each other, so swapping two of them still compiles and
     * goes unnoticed.
     */
    public AccountAddRequest(int type, String accountId, String name, int gender, String birthday, String phone,
                             String country, String province, String city, String address, int starLevel,
                             String idPicture, String huabeiPicture, String levelPicture) {
        this.type = type;
        this.accountId = accountId;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.phone = phone;
        this.country = country;
        this.province = province;
        this.city = city;
        this.address = address;
        this.starLevel = starLevel;
        this.idPicture = idPicture;
        this.huabeiPicture = huabeiPicture;
        this.levelPicture = levelPicture;
    }
}

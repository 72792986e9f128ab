/*
 * Models an account card from getBuyAccountList and addBuyAccount, and implements Parcelable so it
 * can be passed between Android components. writeToParcel writes all nineteen fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two lists must stay
 * aligned. toString prints the data fields but leaves out checkStatus and successCount.
 */
package com.platform.zhongbao.data.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoBean implements Parcelable {

    private String id;

    //用户id
    private String userId;

    //昵称
    private String name;

    //上架状态
    private int status;

    //卡片类型
    private int type;

    //登录账号
    private String accountId;

    //级别
    private int starLevel;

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

    private String address;

    private String idPicture;

    private String levelPicture;

    private String huabeiPicture;

    //自己定义上架状态
    private int checkStatus;

    //成功的个数
    private int successCount;

    public int getSuccessCount() {
        return successCount;
    }

    public String getId() {
        return id;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getIdPicture() {
        return idPicture;
    }

    public String getLevelPicture() {
        return levelPicture;
    }

    public String getHuabeiPicture() {
        return huabeiPicture;
    }

    @Override
    public String toString() {
        // Strings are quoted except id and userId, so a null name prints as 'null' while a null id
        // prints as null.
        return "AccountInfoBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", accountId='" + accountId + '\'' +
                ", starLevel=" + starLevel +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", idPicture='" + idPicture + '\'' +
                ", levelPicture='" + levelPicture + '\'' +
                ", huabeiPicture='" + huabeiPicture + '\'' +
                '}';
    }

    /**
     * Public no-argument constructor; the Parcel constructor is protected, so other code rebuilds
     * instances from a Parcel through CREATOR.
     */
    public AccountInfoBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only special content this flag
        // reports.
        return 0;
    }

    /**
     * Writes in an order that differs from the declarations: checkStatus follows status directly
     * and successCount comes last. Every read in the Parcel constructor must match this sequence
     * and type. Adding a field here but not there shifts every later read; for example, an extra
     * string after name would make status read string data as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.checkStatus);
        dest.writeInt(this.type);
        dest.writeString(this.accountId);
        dest.writeInt(this.starLevel);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.phone);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.idPicture);
        dest.writeString(this.levelPicture);
        dest.writeString(this.huabeiPicture);
        dest.writeInt(this.successCount);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, since a Parcel holds no
     * field names, only positions.
     */
    protected AccountInfoBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.checkStatus = in.readInt();
        this.type = in.readInt();
        this.accountId = in.readString();
        this.starLevel = in.readInt();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.phone = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.idPicture = in.readString();
        this.levelPicture = in.readString();
        this.huabeiPicture = in.readString();
        this.successCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR when unparceling; createFromParcel delegates to the
     * protected constructor, and newArray allocates typed arrays for parcelled arrays.
     */
    public static final Creator<AccountInfoBean> CREATOR = new Creator<AccountInfoBean>() {
        @Override
        public AccountInfoBean createFromParcel(Parcel source) {
            return new AccountInfoBean(source);
        }

        @Override
        public AccountInfoBean[] newArray(int size) {
            return new AccountInfoBean[size];
        }
    };
}

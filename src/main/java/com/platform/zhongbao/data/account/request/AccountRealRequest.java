/*
 * Body for insertRealAuth and saveRealAuth; with no getters or setters, every value is fixed at
 * construction and leaves only through serialization of the fields.
 */
package com.platform.zhongbao.data.account.request;

public class AccountRealRequest {

    //身份证号
    private String idCard;

    //身份证
    private String imgUrlPos;

    //反面
    private String imgUrlAspect;

    //手持
    private String imgUrlHold;

    //生物活体
    private String biologicalPic;

    //真实姓名
    private String realName;

    private String id;

    /**
     * Argument order differs from field order: realName comes first, and biologicalPic is last,
     * after id.
     */
    public AccountRealRequest(String realName, String idCard, String imgUrlPos, String imgUrlAspect, String imgUrlHold, String id, String biologicalPic) {
        this.realName = realName;
        this.idCard = idCard;
        this.imgUrlPos = imgUrlPos;
        this.imgUrlAspect = imgUrlAspect;
        this.imgUrlHold = imgUrlHold;
        this.id = id;
        this.biologicalPic = biologicalPic;
    }
}

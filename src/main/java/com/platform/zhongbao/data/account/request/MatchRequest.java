/*
 * Body for matchRealAuth, filled through setters; a field never set stays null.
 */
package com.platform.zhongbao.data.account.request;

public class MatchRequest {

    private String biologicalPic;
    private String imgUrlPos;

    public void setBiologicalPic(String biologicalPic) {
        this.biologicalPic = biologicalPic;
    }

    public void setImgUrlPos(String imgUrlPos) {
        this.imgUrlPos = imgUrlPos;
    }
}

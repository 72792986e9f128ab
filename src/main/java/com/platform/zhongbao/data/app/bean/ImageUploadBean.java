/*
 * Holds one uploaded image's name and visit URL, and has getters only.
 */
package com.platform.zhongbao.data.app.bean;

public class ImageUploadBean {
    private String imageName;
    private String visitUrl;

    public String getImageName() {
        return imageName;
    }

    public String getVisitUrl() {
        return visitUrl;
    }
}

/*
 * Returns a new list of 30 URLs on each call, each made of tmsBaseUrl, then picture/, then an
 * index from 0 to 29, then .png (for example picture/7.png).
 */
package com.platform.zhongbao;

import com.platform.zhongbao.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the preview grid: 30 images served under the TMS base URL.
 */
public class PictureData {

    public static List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            urls.add(ApiConfig.tmsBaseUrl + "picture/" + i + ".png");
        }
        return urls;
    }
}

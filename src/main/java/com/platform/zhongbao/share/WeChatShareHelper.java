/*
 * Shares plain text to WeChat through the Tencent Open SDK. Construction creates an IWXAPI for the
 * stored app id and registers that id, and getInstance keeps one helper in a static field.
 * shareText wraps the text in a text object inside a media message. sendMessage then builds a
 * request carrying that message, the target scene and a transaction id, and hands it to the same
 * IWXAPI.
 */
package com.platform.zhongbao.share;

import android.app.Application;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;

/**
 * 微信分享帮助类
 */

public class WeChatShareHelper {
    private static WeChatShareHelper instance;
    private String appId = "YOUR_WECHAT_APP_ID";
    private Application application;
    private IWXAPI wxApi;

    /**
     * Builds the helper on the first call only; later calls return the stored instance and ignore
     * their application argument.
     */
    public static WeChatShareHelper getInstance(Application application) {
        if (instance == null) {
            synchronized (WeChatShareHelper.class) {
                instance = new WeChatShareHelper(application);
            }
        }
        return instance;
    }


    public WeChatShareHelper(Application application) {
        this.application = application;
        wxApi = WXAPIFactory.createWXAPI(application, appId, false);
        // Registers the app id with the SDK once here, so each later sendReq goes through this
        // registered api.
        wxApi.registerApp(appId);
    }

    /**
     * 分享文本
     *
     * @param scene  [WXSceneSession, WXSceneTimeline, WXSceneFavorite] 会话,朋友圈,收藏
     */
    public void shareText(String urlStr, int scene) {
        // 初始化一个 WXTextObject 对象，填写分享的文本内容
        WXTextObject textObject = new WXTextObject();
        textObject.text = urlStr;
        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = urlStr;
        // The tag becomes the prefix of the request's transaction id, for example "text_" followed
        // by the current milliseconds.
        sendMessage("text", mediaMessage, scene);
    }

    /**
     * 发送消息
     *
     * @param tag          标记
     * @param mediaMessage 消息
     * @param scene        场景
     */
    private void sendMessage(String tag, WXMediaMessage mediaMessage, int scene) {
        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction 字段用于唯一标识一个请求
        req.transaction = String.format(Locale.getDefault(), "%s_%d", tag, System.currentTimeMillis());
        // 设置要发送的消息
        req.message = mediaMessage;
        // 设置要发送到哪里 [WXSceneSession, WXSceneTimeline, WXSceneFavorite]
        req.scene = scene;
        req.userOpenId = appId;
        // 调用 api 接口，发送数据到微信
        wxApi.sendReq(req);
    }
}

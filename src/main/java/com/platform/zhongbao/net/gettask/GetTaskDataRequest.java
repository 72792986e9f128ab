/*
 * Holds the user, account, type and token for a task-data request, and can render them as an
 * org.json object.
 */
package com.platform.zhongbao.net.gettask;

import com.linxiao.framework.log.Logger;

import org.json.JSONObject;

public class GetTaskDataRequest {

    public String userId;
    public String taobaoAccount;
    public int type;
    public String token;

    /**
     * A null string is left out, because org.json put with null drops the key. On failure the
     * error is logged and the object built so far is returned.
     */
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("taobaoAccount", taobaoAccount);
            jsonObject.put("type", type);
            jsonObject.put("token", token);
        } catch (Exception e) {
            Logger.error("GetTaskDataRequest", e);
        }

        return jsonObject;
    }
}

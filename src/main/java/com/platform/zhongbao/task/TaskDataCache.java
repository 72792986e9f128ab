/*
 * Keeps per-task and per-order values in the taskData preferences store. Each value is keyed by an
 * id plus a fixed suffix, such as orderNo + "submitTime". Form data for a task is one JSON object
 * under the task id: putTaskField merges a field into it and saveSubmitTaskData writes it back.
 * Price and order id share one JSON value per item. The time getters return an empty string when
 * nothing is stored, and getPriceAndOrderId returns null.
 */
package com.platform.zhongbao.task;

import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;

import org.json.JSONObject;

public class TaskDataCache {
    /**
     * Created lazily by getInstance; the store is opened once in the constructor.
     */
    static TaskDataCache instance;
    SharedPrefs store;

    public static TaskDataCache getInstance() {
        if (instance == null) {
            instance = new TaskDataCache();
        }
        return instance;
    }

    TaskDataCache() {
        store = SharedPrefs.open("taskData");
    }

    /**
     * 不存在则新建，返回写入字段后的 JSON 字符串，出错时返回空串
     */
    public String putTaskField(String taskId, String key, String value) {
        // Builds the merged JSON but does not write it, so callers store the returned string
        // themselves. For example, stored {"a":"1"} with key b and value 2 returns
        // {"a":"1","b":"2"}.
        String json = store.getString(taskId, "");
        // An empty stored value means there is no entry yet, so a new object holding only this
        // field is built; stored JSON that cannot be parsed goes to the catch, which returns an
        // empty string.
        if (!json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put(key, value);
                return jsonObject.toString();
            } catch (Exception e) {
                Logger.error("SP", e);
                return "";
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(key, value);
                return jsonObject.toString();
            } catch (Exception e) {
                Logger.error("SP", e);
                return "";
            }
        }
    }

    /**
     * Always ends with the merged JSON written under taskId, whether or not an entry existed; an
     * empty entry is only logged first.
     */
    public void saveSubmitTaskData(String taskId, String submitTaskFragmentData) {
        String json = store.getString(taskId, "");
        if (json.isEmpty()) {
            Logger.log("SP", "好评模板没有对应任务id=" + taskId + "，调用错误");
        } else {
            store.putString(taskId, putTaskField(taskId, "SubmitTaskFragmentData", submitTaskFragmentData));
        }
        store.putString(taskId, putTaskField(taskId, "SubmitTaskFragmentData", submitTaskFragmentData));
    }

    public void saveSubmitTime(String orderNo, String submitTime) {
        store.putString(orderNo + "submitTime", submitTime);
    }

    public void saveCompleteTime(String orderNo, String completeTime) {
        store.putString(orderNo + "completeTime", completeTime);
    }

    /**
     * Both values are stored together as one JSON object under itemId + "priceAndOrderId"; if
     * building the JSON fails, the error is logged and nothing is written.
     */
    public void savePriceAndOrderId(String itemId, String realMoney, String tbOrder) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("realMoney", realMoney);
            jsonObject.put("tbOrder", tbOrder);
            store.putString(itemId + "priceAndOrderId", jsonObject.toString());
        } catch (Exception e) {
            Logger.error("", e);
        }

    }

    public void saveReceiveTaskTime(String itemId, String ReceiveTaskTime) {
        store.putString(itemId + "ReceiveTaskTime", ReceiveTaskTime);
    }

    /**
     * 获取实付金额和订单号，出错时返回 null
     */
    public String[] getPriceAndOrderId(String itemId) {
        // Index 0 holds realMoney and index 1 holds tbOrder, each empty if its key is missing.
        // With no stored entry, parsing the empty default throws, so null is returned.
        String[] priceAndOrderId = null;
        try {
            String json = store.getString(itemId + "priceAndOrderId", "");
            JSONObject jsonObject = new JSONObject(json);
            priceAndOrderId = new String[2];
            priceAndOrderId[0] = jsonObject.optString("realMoney");
            priceAndOrderId[1] = jsonObject.optString("tbOrder");
            Logger.log("getPriceAndOrderId", priceAndOrderId.toString());
        } catch (Exception e) {
            Logger.error("SP", e);
            return null;
        }
        return priceAndOrderId;
    }

    /**
     * The try guards only the preferences read; a missing entry yields the empty default.
     */
    public String getReceiveTaskTime(String itemId) {
        String ReceiveTaskTime = "";
        try {
            ReceiveTaskTime = store.getString(itemId + "ReceiveTaskTime", "");
        } catch (Exception e) {
            Logger.error("SP", e);
        }
        return ReceiveTaskTime;
    }

    public String getSubmitTime(String orderNo) {
        String submitTime = "";
        try {
            submitTime = store.getString(orderNo + "submitTime", "");
        } catch (Exception e) {
            Logger.error("SP", e);
        }
        return submitTime;
    }

    public String getCompleteTime(String orderNo) {
        String completeTime = "";
        try {
            completeTime = store.getString(orderNo + "completeTime", "");
        } catch (Exception e) {
            Logger.error("SP", e);
        }
        return completeTime;
    }
}

/*
 * Models one task's data and converts it to and from JSON text with org.json, key by key.
 * parseJson builds a new instance from a JSON object, deriving typyText from type and decoding
 * taskModules with Gson. toJson writes every field back under the same keys except typyText, which
 * parseJson recomputes. Text produced by toJson can therefore be passed to parseJson again, except
 * that null strings come back as empty strings.
 */
package com.platform.zhongbao.net.gettask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linxiao.framework.log.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTaskDataResponse {


    public String taskId;
    public String platId;
    public String accountId;
    public int type;
    /**
     * A derived label that toJson never writes; parseJson sets it for type 1, 2 or 3 and leaves it
     * null otherwise.
     */
    public String typyText;
    public int orderChannel;
    public double realPrice;
    public int scalpCounts;
    public int buyCounts;
    public double titalMoney;
    public int refundType;
    public String startDate;
    public String beginTime;
    public String endTime;
    public int timeCounts;
    public int countsConfigType;
    public String shopId;
    public String shopName;
    public String title;
    public String url;
    public String imgUrl;
    public int freeShiping;
    public double postage;
    public int isPlan;
    public int sortType;
    public double price;
    public String location;
    /**
     * Holds raw objects; TaskModules.praseJson turns them into typed entries. parseJson reads
     * them back with Gson, as the network converter does; a missing key leaves the field null.
     */
    public List<Object> taskModules;
    public String addEvaluates;
    public double priceLeft;
    public double priceRight;
    public String limitRegional;
    public String limitAge;
    public String limitSez;
    public String pushTime;
    public double commission;
    public int addEvaluatesType;

    /**
     * toJson writes uqId and praiseId, and parseJson reads them back.
     */
    public String uqId;
    public String praiseId;

    /**
     * Reads one JSON object text into a new model. Missing keys fall back to the opt defaults: ""
     * for strings, 0 for ints and, through the explicit second argument, 0 for doubles. Any
     * exception, such as input that is not a JSON object text, returns null instead of a partly
     * filled model, so callers must check for null.
     */
    public static GetTaskDataResponse parseJson(String json) {

        try {

            JSONObject jsonObject = new JSONObject(json);
            GetTaskDataResponse response = new GetTaskDataResponse();
            // type is read first because the label chosen just below depends on it.
            response.type = jsonObject.optInt("type");
            // Types 1, 2 and 3 each get a fixed Chinese label. Any other value, including 0 for a
            // missing key, leaves typyText null.
            if (response.type == 1) {
                response.typyText = "垫付任务";
            } else if (response.type == 2) {
                response.typyText = "浏览任务";
            } else if (response.type == 3) {
                response.typyText = "地推任务";
            }
            response.addEvaluates = jsonObject.optString("addEvaluates");
            response.accountId = jsonObject.optString("accountId");
            response.beginTime = jsonObject.optString("beginTime");
            response.buyCounts = jsonObject.optInt("buyCounts");
            response.countsConfigType = jsonObject.optInt("countsConfigType");
            response.endTime = jsonObject.optString("endTime");
            response.freeShiping = jsonObject.optInt("freeShiping");
            response.imgUrl = jsonObject.optString("imgUrl");
            response.isPlan = jsonObject.optInt("isPlan");
            response.limitAge = jsonObject.optString("limitAge");
            response.limitRegional = jsonObject.optString("limitRegional");
            response.limitSez = jsonObject.optString("limitSez");
            response.location = jsonObject.optString("location");
            response.taskId = jsonObject.optString("taskId");
            response.platId = jsonObject.optString("platId");
            response.orderChannel = jsonObject.optInt("orderChannel");
            // Passing a default of 0 keeps a missing or non-numeric value at 0 instead of the NaN
            // that the one-argument optDouble returns, and toJson could not write a NaN.
            response.realPrice = jsonObject.optDouble("realPrice", 0);
            response.scalpCounts = jsonObject.optInt("scalpCounts");
            response.titalMoney = jsonObject.optDouble("titalMoney", 0);
            response.refundType = jsonObject.optInt("refundType");
            response.startDate = jsonObject.optString("startDate");
            response.timeCounts = jsonObject.optInt("timeCounts");
            response.shopId = jsonObject.optString("shopId");
            response.url = jsonObject.optString("url");
            response.postage = jsonObject.optDouble("postage", 0);
            response.sortType = jsonObject.optInt("sortType");
            response.price = jsonObject.optDouble("price", 0);
            response.priceLeft = jsonObject.optDouble("priceLeft", 0);
            response.priceRight = jsonObject.optDouble("priceRight", 0);
            response.shopName = jsonObject.optString("shopName");
            response.title = jsonObject.optString("title");
            response.pushTime = jsonObject.optString("pushTime");
            response.commission = jsonObject.optDouble("commission", 0);
            response.addEvaluatesType = jsonObject.optInt("addEvaluatesType");
            // The key holds a JSON array, and optString yields its text, which Gson then parses.
            // Inside List<Object>, Gson turns objects into maps and numbers into doubles, so 3
            // reads as 3.0. If that text is not a JSON array, Gson throws and the whole parse
            // returns null.
            response.taskModules = new Gson().fromJson(jsonObject.optString("taskModules"), new TypeToken<List<Object>>() {
            }.getType());
            response.uqId = jsonObject.optString("uqId");
            response.praiseId = jsonObject.optString("praiseId");
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * model to json
     */
    public static String toJson(GetTaskDataResponse model) {


        // Created outside the try, so the keys put before an exception are still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", model.type);
            // A null string field is not written, because put with null removes the key; parseJson
            // then reads it back as "".
            jsonObject.put("addEvaluates", model.addEvaluates);
            jsonObject.put("accountId", model.accountId);
            jsonObject.put("beginTime", model.beginTime);
            jsonObject.put("buyCounts", model.buyCounts);
            jsonObject.put("countsConfigType", model.countsConfigType);
            jsonObject.put("endTime", model.endTime);

            jsonObject.put("freeShiping", model.freeShiping);
            jsonObject.put("imgUrl", model.imgUrl);
            jsonObject.put("isPlan", model.isPlan);
            jsonObject.put("limitAge", model.limitAge);
            jsonObject.put("limitRegional", model.limitRegional);
            jsonObject.put("limitSez", model.limitSez);
            jsonObject.put("location", model.location);

            jsonObject.put("taskId", model.taskId);
            jsonObject.put("platId", model.platId);
            jsonObject.put("orderChannel", model.orderChannel);
            // Doubles are written as JSON numbers. A NaN or infinite value makes put throw, which
            // skips every key after it.
            jsonObject.put("realPrice", model.realPrice);
            jsonObject.put("scalpCounts", model.scalpCounts);
            jsonObject.put("titalMoney", model.titalMoney);
            jsonObject.put("refundType", model.refundType);
            jsonObject.put("startDate", model.startDate);
            jsonObject.put("timeCounts", model.timeCounts);
            jsonObject.put("shopId", model.shopId);
            jsonObject.put("url", model.url);
            jsonObject.put("postage", model.postage);
            jsonObject.put("sortType", model.sortType);
            jsonObject.put("price", model.price);
            jsonObject.put("priceLeft", model.priceLeft);
            jsonObject.put("priceRight", model.priceRight);
            jsonObject.put("shopName", model.shopName);
            jsonObject.put("title", model.title);
            jsonObject.put("pushTime", model.pushTime);
            jsonObject.put("commission", model.commission);
            jsonObject.put("addEvaluatesType", model.addEvaluatesType);

            // Wrapping the list as a JSONArray writes taskModules as a real array, which parseJson
            // reads back through optString and Gson.
            JSONArray array = new JSONArray(model.taskModules);
            jsonObject.put("taskModules", array);

            // These are written after taskModules, so an exception above leaves praiseId and uqId
            // out.
            jsonObject.put("praiseId", model.praiseId);
            jsonObject.put("uqId", model.uqId);


        } catch (Exception e) {
            Logger.error("", e);
        }
        return jsonObject.toString();
    }

    /**
     * Lists every field except uqId and praiseId, and shopId is printed without quotes;
     * taskModules prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "GetTaskDataResponse{" +
                "taskId='" + taskId + '\'' +
                ", platId='" + platId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", type=" + type +
                ", typyText='" + typyText + '\'' +
                ", orderChannel=" + orderChannel +
                ", realPrice=" + realPrice +
                ", scalpCounts=" + scalpCounts +
                ", buyCounts=" + buyCounts +
                ", titalMoney=" + titalMoney +
                ", refundType=" + refundType +
                ", startDate='" + startDate + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", timeCounts=" + timeCounts +
                ", countsConfigType=" + countsConfigType +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", freeShiping=" + freeShiping +
                ", postage=" + postage +
                ", isPlan=" + isPlan +
                ", sortType=" + sortType +
                ", price=" + price +
                ", location='" + location + '\'' +
                ", taskModules=" + taskModules +
                ", addEvaluates='" + addEvaluates + '\'' +
                ", priceLeft=" + priceLeft +
                ", priceRight=" + priceRight +
                ", limitRegional='" + limitRegional + '\'' +
                ", limitAge='" + limitAge + '\'' +
                ", limitSez='" + limitSez + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", commission=" + commission +
                ", addEvaluatesType=" + addEvaluatesType +
                '}';
    }
}

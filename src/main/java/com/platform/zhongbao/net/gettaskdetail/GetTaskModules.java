/*
 * Describes one task module and turns the untyped module list from GetTaskDetailResponse into
 * typed objects. praseJson writes the generic list back out as JSON with Gson and reads it again
 * as List<GetTaskModules>. This round trip is needed because Gson keeps the entries of a
 * List<Object> as maps. Each module's own taskUnits list stays untyped in the same way and is
 * converted by TaskUnits.praseJson.
 */
package com.platform.zhongbao.net.gettaskdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linxiao.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class GetTaskModules {

    private String id;
    private String taskId;
    private String plat;
    private int type;
    private String name;
    private String remark;
    private String description;
    private int isTemplate;
    private int taskIndex;
    private String userId;
    private String createUserId;
    private String updateTime;
    private String createTime;
    /**
     * Holds the same kind of generic maps as GetTaskDetailResponse.taskModules, so pass it to
     * TaskUnits.praseJson to get typed units.
     */
    private List<Object> taskUnits;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getIsTemplate() {
        return isTemplate;
    }

    public String getName() {
        return name;
    }

    public String getPlat() {
        return plat;
    }

    public String getRemark() {
        return remark;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public List<Object> getTaskUnits() {
        return taskUnits;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * An error in either Gson step is logged and leaves the empty list in place. A null input
     * serializes to the JSON literal null, which Gson reads back as null, so that case returns
     * null rather than an empty list. JSON keys with no matching field are ignored.
     */
    public static List<GetTaskModules> praseJson(List<Object> objectList) {
        List<GetTaskModules> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(objectList);
            list = gson.fromJson(json, new TypeToken<List<GetTaskModules>>() {
            }.getType());
        } catch (Exception e) {
            Logger.error("GetTaskModules",e);
        }
        return list;
    }
}

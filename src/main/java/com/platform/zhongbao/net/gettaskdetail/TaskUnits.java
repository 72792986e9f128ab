/*
 * Describes one unit inside a task module and turns a module's untyped taskUnits list into typed
 * objects. It uses the same Gson round trip as GetTaskModules.praseJson: the generic list is
 * written out as JSON and read back as List<TaskUnits>.
 */
package com.platform.zhongbao.net.gettaskdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linxiao.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskUnits {

    private String id;
    private String moduleId;
    private String name;
    private String askRemark;
    private String askPrompt;
    /**
     * This is a primitive int, so a count missing from the payload reads as 0.
     */
    private int allocateCounts;
    /**
     * Both answers are kept as raw strings, and nothing in this class compares them.
     */
    private String workerAnswer;
    private String correctAnswer;
    /**
     * This is a primitive int, so an absent index reads as 0, which is the same as a real first
     * position.
     */
    private int moduleIndex;
    private String updateTime;
    private String createUserId;
    private String createTime;

    public int getAllocateCounts() {
        return allocateCounts;
    }

    public String getAskPrompt() {
        return askPrompt;
    }

    public String getAskRemark() {
        return askRemark;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public String getName() {
        return name;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWorkerAnswer() {
        return workerAnswer;
    }

    /**
     * Exceptions from either step are logged under the tag TaskUnits and keep the empty list.
     * Callers therefore get an empty list on malformed data but null when objectList is null,
     * because Gson turns null into the literal null and back.
     */
    public static List<TaskUnits> praseJson(List<Object> objectList) {
        List<TaskUnits> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(objectList);
            list = gson.fromJson(json, new TypeToken<List<TaskUnits>>() {
            }.getType());
        } catch (Exception e) {
            Logger.error("TaskUnits",e);
        }
        return list;
    }
}

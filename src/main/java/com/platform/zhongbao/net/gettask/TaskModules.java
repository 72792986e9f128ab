/*
 * Describes one step module of a task and turns the loosely typed list held in
 * GetTaskDataResponse.taskModules into typed entries. praseJson writes that list back to JSON with
 * Gson and reads it again as TaskModules, matching JSON keys to the private field names. A key
 * with no matching field is ignored, and a field with no key keeps its Java default.
 */
package com.platform.zhongbao.net.gettask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linxiao.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskModules {

    private String name;
    private int taskIndex;
    private String stepName;
    private long moduleIndex;
    private String askPrompt;
    private String askRemark;
    private String keyWord;

    public String getName() {
        return name;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public String getStepName() {
        return stepName;
    }

    public long getModuleIndex() {
        return moduleIndex;
    }

    public String getAskPrompt() {
        return askPrompt;
    }

    public String getAskRemark() {
        return askRemark;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setModuleIndex(long moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    public void setAskPrompt(String askPrompt) {
        this.askPrompt = askPrompt;
    }

    public void setAskRemark(String askRemark) {
        this.askRemark = askRemark;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override

    public String toString() {
        return "TaskModules{" +
                "name='" + name + '\'' +
                ", taskIndex=" + taskIndex +
                ", stepName='" + stepName + '\'' +
                ", moduleIndex=" + moduleIndex +
                ", askPrompt='" + askPrompt + '\'' +
                ", askRemark='" + askRemark + '\'' +
                ", keyWord='" + keyWord + '\'' +
                '}';
    }

    /**
     * The list goes through JSON text instead of being cast, because Gson stores the elements of a
     * List<Object> as maps rather than as TaskModules. Whole numbers stored as doubles convert
     * back, so 3.0 fills taskIndex with 3, but 2.5 cannot fill an int; that error is logged and
     * the empty list is returned. A null argument serializes to null and yields null, not an empty
     * list.
     */
    public static List<TaskModules> praseJson(List<Object> json) {

        List<TaskModules> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String jsonString = gson.toJson(json);
            list = gson.fromJson(jsonString, new TypeToken<List<TaskModules>>() {
            }.getType());
        } catch (Exception e) {
            Logger.error("TaskModules", e);
        }

        return list;
    }
}

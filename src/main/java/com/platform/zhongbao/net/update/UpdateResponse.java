/*
 * Read-only model of the update-check result, filled by deserialization into private fields and
 * exposed only through getters. Every field except isForce is a String, so numbers and times
 * arrive unparsed.
 */
package com.platform.zhongbao.net.update;

public class UpdateResponse {

    private String code;
    private String createTime;
    private String createUserId;
    private String description;
    private String fileUrl;
    private String id;
    /**
     * This is an int, not a boolean, and reads 0 when the response omits it.
     */
    private int isForce;
    private String name;
    private String platform;
    private String releaseDate;
    /**
     * size and version are Strings, so callers must parse them before any numeric comparison.
     */
    private String size;
    private String updateTime;
    private String version;

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public int getIsForce() {
        return isForce;
    }
}

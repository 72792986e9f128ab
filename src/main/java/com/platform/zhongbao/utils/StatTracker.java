/*
 * Reports custom key-value events to Tencent's StatService with the application context, each
 * event carrying one "name" property.
 */
package com.platform.zhongbao.utils;

import com.platform.zhongbao.ZBApplication;
import com.tencent.stat.StatService;

import java.util.Properties;

public class StatTracker {

    /**
     * 统计点击事件
     *
     * @param name 点击名称
     */
    public static void trackClick(String name) {
        try {
            Properties properties = new Properties();
            properties.setProperty("name", name);
            StatService.trackCustomKVEvent(ZBApplication.getContext(),
                    "onclick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计开关事件
     *
     * @param name   开关名称
     * @param isOpen 开关是否打开
     */
    public static void trackSwitch(String name, boolean isOpen) {
        try {
            Properties properties = new Properties();
            properties.setProperty("name", name);
            // The event id depends on isOpen, either switch_open or switch_close, with the switch
            // name as the property.
            StatService.trackCustomKVEvent(ZBApplication.getContext(),
                    isOpen ? "switch_open" : "switch_close", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Describes one user-center entry: the page class to open, its default and school-set names, and
 * an icon resource id. All four values are fixed at construction.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 用户中心的一个入口：打开的页面、默认名称、学校自定义名称（为空时用默认名称）和图标资源id。
 */
public class UserHold {

    /**
     * Uses the raw Class type, so any page type can be stored.
     */
    private Class clazz;

    private String name;

    private String holeName;

    private int id;

    public UserHold(Class clazz, String name, String holeName, int id) {
        this.clazz = clazz;
        this.name = name;
        this.holeName = holeName;
        this.id = id;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getName() {
        return name;
    }

    public String getHoleName() {
        return holeName;
    }

    public int getId() {
        return id;
    }
}

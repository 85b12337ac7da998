/*
 * Holds the identity-type reply: flag and msg carry the outcome, and data lists the card types,
 * each an id paired with the name to display.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * 证件类型：user/queryIdentityType 的回复。
 */
public class CardTypeBean {

    private int flag;

    private String msg;

    /**
     * Stays null unless the reply sets it, because nothing here defaults it to an empty list.
     */
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一种证件类型。
     */
    public static class DataBean {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

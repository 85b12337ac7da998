/*
 * Wraps the message reply: flag and msg status around a list of DataBean messages. Every message
 * field is read-only except readFlag, whose setter changes the state on the held object.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * 我的消息：user/getStudentMessage 的回复，data 为当前用户的消息，新的在前。
 */
public class MsgBean {

    private int flag;

    private String msg;

    /**
     * Null when the reply has no list, so callers should check it before walking the messages.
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
     * 一条消息：标题、HTML正文、创建时间（yyyy-MM-dd HH:mm:ss）和是否已读（1 已读）。
     */
    public static class DataBean {

        /**
         * The message's id as a long.
         */
        private long id;

        private String title;

        private String content;

        private String createTime;

        private int readFlag;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadFlag() {
            return readFlag;
        }

        /**
         * Changes only this object; telling the server that the message was read is left to the
         * caller.
         */
        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }
    }
}

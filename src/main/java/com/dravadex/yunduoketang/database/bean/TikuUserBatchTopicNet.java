package com.dravadex.yunduoketang.database.bean;

/**
 * One topic of a batch: its id, text and key, in the order shown.
 */
public class TikuUserBatchTopicNet {
    private long topicId;
    private String topicContent;
    private String topicAnswer;
    private int sort;

    public long getTopicId() {
        return topicId;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getTopicAnswer() {
        return topicAnswer;
    }

    public int getSort() {
        return sort;
    }
}

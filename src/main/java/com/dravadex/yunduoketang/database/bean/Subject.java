package com.dravadex.yunduoketang.database.bean;

/**
 * A subject of an old-style question bank (TikuBean's children).
 */
public class Subject {
    private long subjectId;
    private String subjectName;
    private int topicCount;

    public long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTopicCount() {
        return topicCount;
    }
}

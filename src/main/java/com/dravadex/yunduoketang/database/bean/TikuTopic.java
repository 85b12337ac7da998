/*
 * An immutable topic for the pager: all four values are set once in the constructor and only read
 * back, with no setters and no table behind it.
 */
package com.dravadex.yunduoketang.database.bean;

/**
 * A topic of the topic pager: remote_id is the question bank's topic id.
 */
public class TikuTopic {
    private long remote_id;
    private String content;
    private String answer;
    private String userAnswer;

    /**
     * Values are stored exactly as given; null strings are kept as null.
     */
    public TikuTopic(long remote_id, String content, String answer, String userAnswer) {
        this.remote_id = remote_id;
        this.content = content;
        this.answer = answer;
        this.userAnswer = userAnswer;
    }

    public long getRemote_id() {
        return remote_id;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }
}

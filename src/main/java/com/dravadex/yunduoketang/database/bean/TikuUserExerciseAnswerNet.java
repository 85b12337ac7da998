package com.dravadex.yunduoketang.database.bean;

/**
 * The user's answer to one topic of the exercise.
 */
public class TikuUserExerciseAnswerNet {
    private long topicId;
    private String answer;

    public long getTopicId() {
        return topicId;
    }

    public String getAnswer() {
        return answer;
    }
}

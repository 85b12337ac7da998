package com.dravadex.yunduoketang.database.bean;

/**
 * A user's exercise of the old question bank: which exercise, its name and how many topics it has.
 */
public class TikuUserExerciseNet {
    private long exerciseId;
    private String exerciseName;
    private int topicCount;

    public long getExerciseId() {
        return exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public int getTopicCount() {
        return topicCount;
    }
}

package com.dravadex.yunduoketang.database.bean;

/**
 * The batch of topics the user was given for an exercise.
 */
public class TikuUserBatchNet {
    private long batchId;
    private long exerciseId;

    public long getBatchId() {
        return batchId;
    }

    public long getExerciseId() {
        return exerciseId;
    }
}

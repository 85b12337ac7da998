/*
 * Holds the counts and timing of the user's latest hand-in of one exercise, readable only through
 * getters.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 练习报告: the user's last hand-in of an exercise.
 */
public class Tk2ExerciseReportBean {
    private long exerciseId;
    private String exerciseName;
    private int totalCount;
    private int finishCount;
    private int rightCount;
    /**
     * Kept as the int the reply gives; nothing here derives it from rightCount, finishCount or
     * totalCount.
     */
    private int accuracy;
    private long costTime;

    public long getExerciseId() {
        return exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public long getCostTime() {
        return costTime;
    }
}

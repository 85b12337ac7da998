package com.dravadex.yunduoketang.view.bean;

/**
 * One exercise of a subject (exerciseType is a YdTk2ExerciseTypeEnum code) and how many of its
 * questions the user answered.
 */
public class Tk2ExerciseBean {
    private long id;
    private String name;
    private int exerciseType;
    private int questionCount;
    private int finishCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getFinishCount() {
        return finishCount;
    }
}

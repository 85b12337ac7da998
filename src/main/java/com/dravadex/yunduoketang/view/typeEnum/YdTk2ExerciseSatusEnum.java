package com.dravadex.yunduoketang.view.typeEnum;

/**
 * Status of a logged-out user's exercise (已提交 and so on), stored in
 * Tk2UnLoginSubject.exerciseSatus. The column's default 0 means not yet submitted.
 */
public enum YdTk2ExerciseSatusEnum {
    SUBMITTED(1);

    private final int code;

    YdTk2ExerciseSatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;

/**
 * 练习已提交: the exercise of typeEnum with recordId was handed in; lists showing its status
 * reload it.
 */
public class YdTK2UpdateExerciseStatus {

    public final YdTk2ExerciseTypeEnum typeEnum;
    public final long recordId;

    public YdTK2UpdateExerciseStatus(YdTk2ExerciseTypeEnum typeEnum, long recordId) {
        this.typeEnum = typeEnum;
        this.recordId = recordId;
    }
}

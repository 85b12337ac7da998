/*
 * Opens a lesson's after-class test once the question bank login is in place, or tells the user
 * the test cannot be entered. It keeps the activity it was built with and passes it to the screen
 * launcher and the error notice.
 */
package com.dravadex.yunduoketang.data;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.view.bean.CheckVideoPlayAndCourseTestBean;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 课时测验：进入题库做课后测验
 */
public class ExaminationManager {

    private final BaseActivity activity;

    private ExaminationManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the activity reaches the instance.
     */
    public static ExaminationManager newInstance(BaseActivity activity, DaoSession daoSession, NetManager netManager) {
        return new ExaminationManager(activity);
    }

    /**
     * 已取得题库登录：打开测验的章节或试卷
     */
    public void initTiKu2Data(CheckVideoPlayAndCourseTestBean cpt) {
        // Test type 2 opens the paper exercise. Any other value, including 0 or an unknown code,
        // opens the chapter exercise.
        YdTk2ExerciseTypeEnum type = cpt.getTestType() == 2 ? YdTk2ExerciseTypeEnum.AFTER_TEST_PAPER_EXERCISE
                : YdTk2ExerciseTypeEnum.AFTER_TEST_CHAPTER_EXERCISE;
        ModeController.startYdTk2TopicActivityActivity(activity, type, cpt.getTestId());
    }

    /**
     * 未取得题库登录：不能做题
     */
    public void initData(CheckVideoPlayAndCourseTestBean cpt) {
        // The lecture name is placed inside the message. A null name shows as "null" through
        // string concatenation.
        BaseActivity.noticeError(activity, "题库登录失败，无法进入测验「" + cpt.getLectureName() + "」");
    }
}

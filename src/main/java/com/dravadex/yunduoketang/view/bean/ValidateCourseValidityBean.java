package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * course/validateCourseValidity: the course's state and, per lesson, the plays left.
 */
public class ValidateCourseValidityBean {

    private int courseStatus;
    private List<LessonsBean> lessons;

    public int getCourseStatus() {
        return courseStatus;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public static class LessonsBean {

        private long lessonId;
        private int residueDegree;

        public long getLessonId() {
            return lessonId;
        }

        public int getResidueDegree() {
            return residueDegree;
        }
    }
}

/*
 * Holds the course-validity check. courseStatus covers the course as a whole, a list gives each
 * lesson's remaining plays, and three integer columns hold the course's study settings.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * course/validateCourseValidity: the course's state and, per lesson, the plays left.
 */
public class ValidateCourseValidityBean {

    private int courseStatus;
    /**
     * Lessons are matched by lessonId, not by position. The list stays null unless the reply
     * includes it.
     */
    private List<LessonsBean> lessons;
    private VideoStudySet videoStudySet;

    public int getCourseStatus() {
        return courseStatus;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public VideoStudySet getVideoStudySet() {
        return videoStudySet;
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

    /**
     * The course's study settings, kept with each downloaded lesson's permission.
     */
    public static class VideoStudySet {

        /**
         * Read only through getters; nothing here interprets these values.
         */
        private int column1;
        private int column2;
        private int column3;

        public int getColumn1() {
            return column1;
        }

        public int getColumn2() {
            return column2;
        }

        public int getColumn3() {
            return column3;
        }
    }
}

package com.dravadex.yunduoketang.view.bean;

/**
 * course/checkVideoPlayAndCourseTest: whether the lecture may be played (a video) or taken (a
 * test), and for a test the question-bank paper or chapter it is (testType 1 chapter, 2 paper).
 */
public class CheckVideoPlayAndCourseTestBean {

    private boolean allowContinue;
    private long testId;
    private int testType;
    private String lectureName;
    private long lectureId;

    public boolean isAllowContinue() {
        return allowContinue;
    }

    public long getTestId() {
        return testId;
    }

    public int getTestType() {
        return testType;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }
}

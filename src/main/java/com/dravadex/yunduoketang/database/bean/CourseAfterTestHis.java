package com.dravadex.yunduoketang.database.bean;

/**
 * 随堂测试历史: the summary of a user's in-class tests of a course.
 */
public class CourseAfterTestHis {
    private long testId;
    private int testCount;
    private double maxScore;

    public long getTestId() {
        return testId;
    }

    public int getTestCount() {
        return testCount;
    }

    public double getMaxScore() {
        return maxScore;
    }
}

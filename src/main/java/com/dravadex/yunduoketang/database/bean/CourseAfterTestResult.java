/*
 * A read-only holder of a user's last in-class test result: its test id, its score, and its pass
 * flag.
 */
package com.dravadex.yunduoketang.database.bean;

/**
 * 随堂测试结果: a user's last in-class test result.
 */
public class CourseAfterTestResult {
    private long testId;
    private double score;
    private int passFlag;

    public long getTestId() {
        return testId;
    }

    public double getScore() {
        return score;
    }

    public int getPassFlag() {
        return passFlag;
    }
}

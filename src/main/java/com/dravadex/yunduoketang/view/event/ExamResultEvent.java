package com.dravadex.yunduoketang.view.event;

/**
 * A lecture's test (testId) was passed.
 */
public class ExamResultEvent {

    public long testId;

    public ExamResultEvent(long testId) {
        this.testId = testId;
    }
}

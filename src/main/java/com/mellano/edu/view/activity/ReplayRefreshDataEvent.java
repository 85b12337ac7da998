package com.mellano.edu.view.activity;

/**
 * EventBus event: the replay cache of a course was left, so screens showing its replays read
 * their download states again.
 */
public class ReplayRefreshDataEvent {

    private final long courseId;

    public ReplayRefreshDataEvent(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }
}

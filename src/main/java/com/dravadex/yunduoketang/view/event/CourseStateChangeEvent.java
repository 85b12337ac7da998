package com.dravadex.yunduoketang.view.event;

/**
 * Posted when the cache manager moved a stored download to the course's changed lesson list.
 */
public class CourseStateChangeEvent {
}

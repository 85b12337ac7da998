package com.dravadex.yunduoketang.view.event;

/**
 * The course's chapters as JSON, posted sticky for the chapter download page.
 */
public class CourseDownloadDataStrEvent {

    private final String data;

    public CourseDownloadDataStrEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

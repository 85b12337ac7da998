package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;

/**
 * A lecture of the video list was tapped.
 */
public class VideoItemCourseClickEvent {

    private final VideoCourseBean videoCourseBean;
    private final YunduoLecture lecture;

    public VideoItemCourseClickEvent(VideoCourseBean videoCourseBean, YunduoLecture lecture) {
        this.videoCourseBean = videoCourseBean;
        this.lecture = lecture;
    }

    public VideoCourseBean getVideoCourseBean() {
        return videoCourseBean;
    }

    public YunduoLecture getLecture() {
        return lecture;
    }
}

/*
 * Event that carries a chapter and one of its lectures, with an optional type. The two-argument
 * constructor leaves type at 0. The three-argument one chains to it and then sets type.
 */
package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;

/**
 * A lecture of the video list was tapped.
 */
public class VideoItemCourseClickEvent {

    private final VideoCourseBean videoCourseBean;
    private final YunduoLecture lecture;
    /**
     * 3: the player moved on to the next lecture by itself.
     */
    private int type;

    public VideoItemCourseClickEvent(int type, VideoCourseBean videoCourseBean, YunduoLecture lecture) {
        // this(...) must come first, so type is assigned after the shared fields are set.
        this(videoCourseBean, lecture);
        this.type = type;
    }

    public VideoItemCourseClickEvent(VideoCourseBean videoCourseBean, YunduoLecture lecture) {
        this.videoCourseBean = videoCourseBean;
        this.lecture = lecture;
    }

    public VideoCourseBean getVideoCourseBean() {
        return videoCourseBean;
    }

    /**
     * Returns 0 when the event was built with the two-argument constructor.
     */
    public int getType() {
        return type;
    }

    public YunduoLecture getLecture() {
        return lecture;
    }
}

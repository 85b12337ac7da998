package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * One live, face-to-face or one-to-one (meet) lesson of a course (course/liveAndFace/list,
 * course/getNowLiveing): its date and times (yyyy-MM-dd, HH:mm), names, teacher, state (1 while
 * on), and for meet lessons whether the student may still cancel it.
 */
public class LiveFace implements Serializable {

    private String lessonId;
    private String lessonName;
    private String classModuleName;
    private String lessonDate;
    private String lessonTimeStart;
    private String lessonTimeEnd;
    private String teacherName;
    private String playType;
    private int status;
    private int canCancel;

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getClassModuleName() {
        return classModuleName;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public String getLessonTimeStart() {
        return lessonTimeStart;
    }

    public String getLessonTimeEnd() {
        return lessonTimeEnd;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPlayType() {
        return playType;
    }

    public int getStatus() {
        return status;
    }

    public int getCanCancel() {
        return canCancel;
    }
}

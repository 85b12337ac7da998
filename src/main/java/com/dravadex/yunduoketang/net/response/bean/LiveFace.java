/*
 * Carries one lesson of a course as plain fields and exposes them through BasicLive, so live-entry
 * code can read this lesson as it reads other live sources. Several interface methods return
 * fields under other names: getLiveCompanyType gives liveServiceProvider, getClassType gives
 * liveClassType, getMaxUsers gives maxStreams and getClassLessonId gives lessonId. isMeet and
 * allowWatchPlayback derive booleans from playType and watchPlaybackFlag. getCustomer always
 * returns null.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.view.bean.BasicLive;

import java.io.Serializable;

/**
 * One live, face-to-face or one-to-one (meet) lesson of a course (course/liveAndFace/list,
 * course/getNowLiveing): its date and times (yyyy-MM-dd, HH:mm), names, teacher, state (1 while
 * on), and for meet lessons whether the student may still cancel it. A live lesson also names
 * its live platform and room, which CourseLiveManager enters.
 */
public class LiveFace implements Serializable, BasicLive {

    private String lessonId;
    private String lessonName;
    private String classModuleName;
    private String lessonDate;
    private String lessonTimeStart;
    private String lessonTimeEnd;
    private String teacherName;
    /**
     * The value "meet" marks a one-to-one lesson; isMeet compares against it.
     */
    private String playType;
    private int status;
    /**
     * Returned raw as an int; callers decide which value allows cancelling.
     */
    private int canCancel;
    private String liveServiceProvider;
    private String liveClassType;
    private String liveroomNo;
    private String watchPassword;
    private String serviceType;
    private String address;
    /**
     * Each provider's parameters sit in their own object, and any of them may be null when the
     * reply names another provider.
     */
    private YunduoBjy bjy;
    private YunduoCCCloudClassParams ccsl;
    private YunduoBlvsParam blvsParam;
    private int modetype;
    private int maxStreams;
    /**
     * An int field left unset is 0, so a lesson whose reply has no flag allows the replay.
     */
    private int watchPlaybackFlag;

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

    @Override
    public String getLiveCompanyType() {
        // The provider name is what BasicLive calls the company type.
        return liveServiceProvider;
    }

    @Override
    public YunduoCCCloudClassParams getCCCloudClassParams() {
        return ccsl;
    }

    @Override
    public YunduoBjy getBjy() {
        return bjy;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getLiveroomNo() {
        return liveroomNo;
    }

    @Override
    public String getWatchPassword() {
        return watchPassword;
    }

    @Override
    public String getServiceType() {
        return serviceType;
    }

    @Override
    public YunduoBlvsParam getBlvsParam() {
        return blvsParam;
    }

    @Override
    public String getClassType() {
        return liveClassType;
    }

    /**
     * As for open courses, a flag of 0 allows the replay.
     */
    @Override
    public boolean allowWatchPlayback() {
        return watchPlaybackFlag == 0;
    }

    @Override
    public int getModetype() {
        return modetype;
    }

    @Override
    public int getMaxUsers() {
        // maxStreams is reported to BasicLive as the maximum number of users.
        return maxStreams;
    }

    @Override
    public String getClassLessonId() {
        // The same id that getLessonId returns.
        return lessonId;
    }

    @Override
    public String getCustomer() {
        // This lesson type carries no customer, so BasicLive callers must accept null here.
        return null;
    }

    @Override
    public boolean isMeet() {
        // Calling equals on the constant means a null playType gives false and does not throw.
        return "meet".equals(playType);
    }
}

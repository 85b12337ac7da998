/*
 * Carries one open course's live session data and serves it through the BasicLive getters,
 * returning the provider parameter objects and strings as stored. The main logic is getStatus: it
 * joins the date string with the start and end times to turn a READY course into BEGINING during
 * the half hour before its start, and returns the stored playStatus in every other case.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.BasicLive;

import java.text.ParseException;
import java.util.Date;

public class OpenCourseBean implements BasicLive {
    /**
     * Status codes used by getStatus: READY is the only stored value it reworks, and BEGINING is
     * what it returns for a READY course that is close to its start.
     */
    public static final int END = 0;
    public static final int SHOWING = 1;
    public static final int BEGINING = 2;
    public static final int READY = -1;

    String liveroomIdGh;
    String startOpenData;
    String startTime;
    String endTime;
    int id;
    int playStatus;
    String openCourseName;
    String liveServiceProvider;
    private String liveClassType;
    String cover;
    String detailDesc;
    String teacherName;
    String liveroomNo;
    String watchPassword;
    String replayUrlGh;
    String studentUrlGh;
    String serviceType;
    private String address;

    YunduoBjy bjy;
    YunduoCCCloudClassParams ccsl;
    YunduoCcLiveParams ccPaream;
    YunduoBlvsParam blvsParam;
    private int modetype;
    private int watchPlaybackFlag;
    private int maxStreams;
    int itemOneId;
    int itemSecondId;
    private String classType;
    private int maxUsers;
    int hasReplay;

    /**
     * Builds date-time text as startOpenData, a space and a time, parses it with
     * DateUtil.FORMATOR_HM, and compares it to DateUtil.getNow(). Example: with a 19:00 start, a
     * time of 18:45 lies between 18:30 and 19:00, so BEGINING is returned. At exactly 18:30 or
     * 19:00 the strict comparisons fail, so READY is returned.
     */
    public int getStatus() {
        if (playStatus == READY) {
            Date now = DateUtil.getNow();
            String dstart = getStartOpenData() + " " + getStartTime();
            // The end text reuses the start date and is parsed before the check. An end time that
            // fails to parse therefore drops into the catch, and the course stays READY even when
            // the start time is valid.
            String dend = getStartOpenData() + " " + getEndTime();
            try {
                Date start = DateUtil.FORMATOR_HM.parse(dstart);
                Date end = DateUtil.FORMATOR_HM.parse(dend);
                long milliTimeNow = now.getTime();
                long milliTimeStart = start.getTime();
                // within the 30 minutes before the start time
                if (milliTimeNow < milliTimeStart && milliTimeNow > milliTimeStart - 1800000L) {
                    return BEGINING;
                }
            } catch (ParseException e) {
                // A parse failure is only logged, and control falls through to return the stored
                // READY value.
                Logger.d(e.getMessage());
            }
        }
        return playStatus;
    }

    /**
     * Returns the raw int flag unchanged, with no boolean conversion.
     */
    public int isHasReplay() {
        return hasReplay;
    }

    public String getStartOpenData() {
        return startOpenData;
    }

    public void setStartOpenData(String startOpenData) {
        this.startOpenData = startOpenData;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getLiveCompanyType() {
        return liveServiceProvider;
    }

    @Override
    public YunduoCCCloudClassParams getCCCloudClassParams() {
        return this.ccsl;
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
    public String getLessonName() {
        return openCourseName;
    }

    @Override
    public YunduoBlvsParam getBlvsParam() {
        return blvsParam;
    }


    @Override
    public String getClassType() {
        return liveClassType;
    }

    @Override
    public boolean allowWatchPlayback() {
        // Playback is allowed only when the flag is 0; any other value disallows it.
        return watchPlaybackFlag == 0;
    }

    @Override
    public int getModetype() {
        return modetype;
    }

    @Override
    public int getMaxUsers() {
        return maxStreams;
    }


    @Override
    public String getClassLessonId() {
        // The int id becomes its decimal string, so 42 gives "42".
        return "" + id;
    }

    @Override
    public String getCustomer() {
        // Fixed answers: no customer value is held, so this returns null, and isMeet always
        // returns false.
        return null;
    }

    @Override
    public boolean isMeet() {
        return false;
    }

    public String getLiveroomIdGh() {
        return liveroomIdGh;
    }

    public int getId() {
        return id;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getLiveServiceProvider() {
        return liveServiceProvider;
    }

    public String getCover() {
        return cover;
    }

    public String getOpenCourseName() {
        return openCourseName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}

package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.bean.YunduoBjy;
import com.dravadex.yunduoketang.net.response.bean.YunduoBlvsParam;
import com.dravadex.yunduoketang.net.response.bean.YunduoCCCloudClassParams;

/**
 * A lesson that is entered as a live room or a replay (CourseLiveManager.live): its live platform
 * (LiveCompanyTypeEnum's code) and that platform's room parameters.
 */
public interface BasicLive {

    String getLiveCompanyType();

    YunduoCCCloudClassParams getCCCloudClassParams();

    YunduoBjy getBjy();

    String getAddress();

    String getLiveroomNo();

    String getWatchPassword();

    String getServiceType();

    String getLessonName();

    YunduoBlvsParam getBlvsParam();

    /**
     * The room kind, e.g. "BJY_CLOUD_SMALL_CLASS", "LIVE_ONE_TO_ONE_ROOM", "LIVE_BIG_CLASS_ROOM".
     */
    String getClassType();

    boolean allowWatchPlayback();

    int getModetype();

    int getMaxUsers();

    String getClassLessonId();

    String getCustomer();

    boolean isMeet();
}

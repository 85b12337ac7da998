package com.mellano.edu.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a downloaded CC video with the ijk player (SpeedIjkMediaPlayActivity), and gives the local
 * players the course's stored chapters for their episode list.
 */
public class IjkHelper {

    public static final IjkHelper INSTANCE = new IjkHelper();

    /**
     * Set when a looped replay starts on WIFI, so the non-WIFI confirm is not shown for it.
     */
    public static boolean isLoopNot2showDialog;

    /**
     * Opens the downloaded CC video in the local player, from seekToPosition (s), with the study
     * thresholds of its permission and the marquee JSON when there is one.
     */
    public static void toIjkPlay(Activity activity, DownLoadVideoPermission permission, DownLoadVideo video, int seekToPosition, String marqueeJson) {
        Intent intent = new Intent(activity, SpeedIjkMediaPlayActivity.class);
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_VIDEOID, video.getVid());
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_TITLE, video.getVideoName());
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_ISLOCALPLAY, true);
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_CLASSTYPEID, video.getCourseId());
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_LECTUREID, video.getLessonId());
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_SEEKTOPOSITION, seekToPosition);
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_PALYUUID, CommonUtil.toCreatePlayUUID());
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_STUDYCOUNTPERCENT, permission.getStudyCountPercentDouble());
        intent.putExtra(SpeedIjkMediaPlayActivity.KEY_STUDYFINISHPERCENT, permission.getStudyFinishPercentDouble());
        if (!TextUtils.isEmpty(marqueeJson)) {
            intent.putExtra("marqueeBean", marqueeJson);
        }
        activity.startActivity(intent);
    }

    /**
     * The stored lecture of the course with this id, or null.
     */
    public YunduoLecture getPlayingBean(long classTypeId, String vid, long lectureId) {
        for (VideoCourseBean chapter : getVideoCourseBeanList(classTypeId, lectureId)) {
            if (chapter.getLectures() != null) {
                for (YunduoLecture lecture : chapter.getLectures()) {
                    if (lecture.getId() == lectureId) {
                        return lecture;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The course's chapters as the cache manager stored them for the user (none when it has not
     * stored them), each with its lectures as its items, as the course detail lists them.
     */
    public List<VideoCourseBean> getVideoCourseBeanList(long classTypeId, long lectureId) {
        List<com.dravadex.yunduoketang.database.bean.VideoCourseBean> stored = SqlUtil.getVideCourseBean(
                YunApplation.getYunApplation().getMDaoSession(), Setting.getInstance().getUserId(), classTypeId);
        if (CheckUtil.isEmpty(stored)) {
            return new ArrayList<>();
        }
        List<VideoCourseBean> chapters = JsonUtil.json2List(JsonUtil.list2Json(stored), new TypeToken<List<VideoCourseBean>>() {
        });
        for (VideoCourseBean chapter : chapters) {
            chapter.setSubItems(chapter.getLectures());
        }
        return chapters;
    }
}

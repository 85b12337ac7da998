package com.dravadex.yunduoketang.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.mellano.edu.view.activity.cc.ConfigUtil;

import java.io.File;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the screens: resources through the application context, the app's
 * name, button backgrounds, and the video SDK accounts (Polyv and CC).
 */
public class CommonUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(YunApplation.context, colorRes);
    }

    /**
     * A stored image path as a full address: network paths as they are, others under
     * UrlList.IMAGE_URL; "" for an empty path.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || UrlList.isNetPath(path)) {
            return path == null ? "" : path;
        }
        return UrlList.IMAGE_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(YunApplation.context, drawableRes);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * Fills the view's background with the colour. A shape background keeps its shape (corners,
     * stroke); any other background is replaced by a plain fill.
     */
    public static void setGradientDrawable(View view, int colorRes) {
        Drawable background = view.getBackground();
        GradientDrawable drawable = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        drawable.setColor(getColor(colorRes));
        view.setBackground(drawable);
    }

    public static void initBlVSConfig(Context context, String secretKey, String paramsKey, String secretStr) {
        initBlVSConfig(context, secretKey, paramsKey, secretStr, false);
    }

    /**
     * Gives the Polyv SDK the school's account. Unless forced (fresh keys from the server), an
     * account already set is kept.
     */
    public static void initBlVSConfig(Context context, String secretKey, String paramsKey, String secretStr,
                                      boolean force) {
        if (force || !PolyvDownloaderManager.hasAccount()) {
            PolyvDownloaderManager.setAccount(secretKey, paramsKey, secretStr);
        }
    }

    public static void initCCConfig(YunApplation application, String userId, String apiKey) {
        initCCConfig(application, userId, apiKey, false);
    }

    /**
     * Sets the school's CC account that CC downloads and playback use. Unless forced (fresh keys
     * from the server), an account already set is kept.
     */
    public static void initCCConfig(YunApplation application, String userId, String apiKey, boolean force) {
        if (force || CheckUtil.isEmpty(ConfigUtil.USERID)) {
            ConfigUtil.USERID = userId;
            ConfigUtil.API_KEY = apiKey;
        }
    }

    /**
     * A background that shows the selected drawable while the view is checked or activated, the
     * normal one otherwise.
     */
    public static StateListDrawable newSelector(int normalRes, int selectRes) {
        StateListDrawable selector = new StateListDrawable();
        Drawable select = getDrawable(selectRes);
        selector.addState(new int[]{android.R.attr.state_checked}, select);
        selector.addState(new int[]{android.R.attr.state_activated}, select);
        selector.addState(new int[]{}, getDrawable(normalRes));
        return selector;
    }

    /**
     * Text colours: the checked colour while checked or activated, the normal one otherwise.
     */
    public static ColorStateList createColorStateList(int normal, int checked) {
        int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_activated}, {}};
        return new ColorStateList(states, new int[]{checked, checked, normal});
    }

    /**
     * The live lesson on now, else the next one to start; null when none is left or no lessons
     * are known yet (null).
     */
    public static LiveFace getRecentLive(Date now, List<LiveFace> lessons) {
        LiveFace recent = null;
        long recentStart = Long.MAX_VALUE;
        if (lessons == null) {
            return null;
        }
        for (LiveFace lesson : lessons) {
            long[] time = lessonTime(lesson);
            if (time != null && time[1] >= now.getTime() && time[0] < recentStart) {
                recent = lesson;
                recentStart = time[0];
            }
        }
        return recent;
    }

    /**
     * The face-to-face lesson on now (start <= now <= end), or null (also when no lessons are
     * known yet).
     */
    public static LiveFace getCurrentFace(Date now, List<LiveFace> lessons) {
        if (lessons == null) {
            return null;
        }
        for (LiveFace lesson : lessons) {
            long[] time = lessonTime(lesson);
            if (time != null && time[0] <= now.getTime() && now.getTime() <= time[1]) {
                return lesson;
            }
        }
        return null;
    }

    /**
     * A lesson's start and end in milliseconds, or null when its date or times cannot be read.
     */
    private static long[] lessonTime(LiveFace lesson) {
        try {
            return new long[]{
                    DateUtil.FORMATOR_HM.parse(lesson.getLessonDate() + " " + lesson.getLessonTimeStart()).getTime(),
                    DateUtil.FORMATOR_HM.parse(lesson.getLessonDate() + " " + lesson.getLessonTimeEnd()).getTime()};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A price in yuan as shown: two decimals, without trailing zeros (199, 19.9, 0.5).
     */
    public static String covertYuanToString(double yuan) {
        return covertYuanToString(yuan, 2);
    }

    /**
     * A price in yuan with at most the given decimals, without trailing zeros.
     */
    public static String covertYuanToString(double yuan, int scale) {
        return new BigDecimal(yuan).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A price as shown with its sign: "￥ 199".
     */
    public static String covertRMB(double yuan) {
        return "￥ " + covertYuanToString(yuan);
    }

    /**
     * Whether a downloaded lesson may be played: 1 when the course has expired (courseStatus 2),
     * 2 when no plays are left (residueDegree 0; negative is unlimited), 0 otherwise or when
     * nothing is known yet.
     */
    public static int toCheackVideoPermission(DownLoadVideoPermission permission) {
        if (permission == null) {
            return 0;
        }
        if (permission.getCourseStatus() == 2) {
            return 1;
        }
        return permission.getResidueDegree() == 0 ? 2 : 0;
    }

    /**
     * A new id for one play of a lecture; the study reports of that play share it.
     */
    public static long toCreatePlayUUID() {
        return System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000);
    }

    /**
     * The downloadable lectures of the chapters (videos stored at Polyv or CC) as download rows
     * of the course and the current user, in chapter order.
     */
    public static List<DownLoadVideo> getDownLoadVideoByVCB(CourseBean course, List<VideoCourseBean> chapters, Context context) {
        List<DownLoadVideo> videos = new ArrayList<>();
        if (course == null || chapters == null) {
            return videos;
        }
        for (VideoCourseBean chapter : chapters) {
            if (chapter.getLectures() == null) {
                continue;
            }
            for (YunduoLecture lecture : chapter.getLectures()) {
                DownLoadVideo video = lectureToDownLoadVideo(course, lecture, chapter.getId(), chapter.getName());
                if (video != null && VideoFileTypeEnum.getTypeEnumByName(lecture.getFileType()) == VideoFileTypeEnum.FILE_TYPE_VIDEO) {
                    video.setBitrate(lecture.getBitrate());
                    video.setCourseName(course.getName());
                    video.setUserId(Setting.getInstance().getUserId());
                    video.setCompanyId(Setting.getInstance().getCompanyId());
                    videos.add(video);
                }
            }
        }
        return videos;
    }

    /**
     * The downloads of the chapters (each chapter's video list), in chapter order.
     */
    public static List<DownLoadVideo> getDownLoadLists(List<VideoCourseBean> chapters) {
        List<DownLoadVideo> videos = new ArrayList<>();
        if (chapters == null) {
            return videos;
        }
        for (VideoCourseBean chapter : chapters) {
            if (chapter.getVideo() != null) {
                videos.addAll(chapter.getVideo());
            }
        }
        return videos;
    }

    /**
     * The downloadable lectures of the stored chapters as download rows of the course, with their
     * chapter (id, name, time), file type and sort.
     */
    public static List<DownLoadVideo> getDownLoadVideoByVCB2(CourseBean course, List<com.dravadex.yunduoketang.database.bean.VideoCourseBean> chapters, Context context) {
        List<DownLoadVideo> videos = new ArrayList<>();
        if (course == null || chapters == null) {
            return videos;
        }
        for (com.dravadex.yunduoketang.database.bean.VideoCourseBean chapter : chapters) {
            if (chapter.getLectures() == null) {
                continue;
            }
            for (YunduoLecture lecture : chapter.getLectures()) {
                DownLoadVideo video = lectureToDownLoadVideo(course, lecture, chapter.getId(), chapter.getChapterName());
                if (video != null) {
                    video.setChapterUpdateTime(chapter.getUpdateTime());
                    videos.add(video);
                }
            }
        }
        return videos;
    }

    /**
     * The lecture (stored at Polyv or CC, else null) as a download row of the course in its chapter.
     */
    private static DownLoadVideo lectureToDownLoadVideo(CourseBean course, YunduoLecture lecture, long chapterId, String chapterName) {
        VideoStorageTypeEnum storage = VideoStorageTypeEnum.getTypeEnumByName(lecture.getStorageType());
        boolean blvs = storage == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS;
        if (!(blvs || storage == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC)) {
            return null;
        }
        DownLoadVideo video = new DownLoadVideo();
        video.setLessonId(lecture.getId());
        video.setVid(blvs ? lecture.getWebVideoId() : lecture.getVideoCcId());
        video.setStorageType(lecture.getStorageType());
        video.setVideoName(lecture.getLectureName());
        video.setCourseId(course.getId());
        video.setModuleId(chapterId);
        video.setChapterID(chapterId);
        video.setChapterName(chapterName);
        video.setFileType(lecture.getFileType());
        video.setSort(lecture.getSort());
        return video;
    }

    /**
     * The host of the address, e.g. "http://zs.example.com/training/" gives "zs.example.com";
     * throws when the address is no URL.
     */
    public static String getDomain(String address) throws MalformedURLException {
        return new URL(address).getHost();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Keeps the screen on while the activity shows.
     */
    public static void keepScreenLongLight(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

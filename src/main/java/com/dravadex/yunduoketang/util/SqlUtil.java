package com.dravadex.yunduoketang.util;

import android.content.Context;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoPermissionDao;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoDao;
import com.dravadex.yunduoketang.database.dao.LessonsBeanDao;
import com.dravadex.yunduoketang.database.dao.SubmitStudyProgressBeanDao;
import com.dravadex.yunduoketang.database.dao.Tk2UnLoginSubjectDao;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.mellano.edu.view.activity.cc.MediaUtil;
import com.mellano.edu.view.activity.cc.downloadutil.DownloadController;
import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;

import java.io.File;
import java.util.List;
import com.dravadex.yunduoketang.database.bean.VideoCourseBean;
import com.dravadex.yunduoketang.database.dao.VideoCourseBeanDao;

/**
 * Static queries and updates over the app's database for downloads, offline viewing rights, study
 * progress and the question-bank practice done before signing in. Values go into the queries as
 * parameters.
 */
public class SqlUtil {

    /**
     * Nothing downloads right after the app starts, so downloads left waiting or running by the
     * last run are marked paused; the user resumes them from the cache list.
     */
    public static void changeDownLoadtoPause(DaoSession daoSession) {
        List<DownLoadVideo> running = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.State.in(DownloadState.WAITING.getName(),
                        DownloadState.DOWNLOGING.getName()))
                .list();
        if (CheckUtil.isEmpty(running)) {
            return;
        }
        for (DownLoadVideo video : running) {
            video.setState(DownloadState.PAUSEING.getName());
        }
        daoSession.getDownLoadVideoDao().updateInTx(running);
    }

    /**
     * Every download of a user in a company, oldest first.
     */
    public static List<DownLoadVideo> getDownLoadVideoListWithUserAndCompany(DaoSession daoSession, long userId,
            long companyId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.UserId.eq(userId),
                        DownLoadVideoDao.Properties.CompanyId.eq(companyId))
                .orderAsc(DownLoadVideoDao.Properties.Id)
                .list();
    }

    /**
     * The user's download of one lesson's video, or null.
     */
    public static DownLoadVideo getDownLoadVideoByVid(Context context, DaoSession daoSession, long lessonId, String vid, long userId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.LessonId.eq(lessonId),
                        DownLoadVideoDao.Properties.Vid.eq(vid),
                        DownLoadVideoDao.Properties.UserId.eq(userId))
                .limit(1)
                .unique();
    }

    /**
     * Stores a new state on the current user's download of one lesson.
     */
    public static void updateDownLoadVideoState(DaoSession daoSession, long lessonId, String vid, String state) {
        List<DownLoadVideo> list = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.LessonId.eq(lessonId),
                        DownLoadVideoDao.Properties.Vid.eq(vid),
                        DownLoadVideoDao.Properties.UserId.eq(Setting.getInstance().getUserId()),
                        DownLoadVideoDao.Properties.CompanyId.eq(Setting.getInstance().getCompanyId()))
                .list();
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        for (DownLoadVideo video : list) {
            video.setState(state);
        }
        daoSession.getDownLoadVideoDao().updateInTx(list);
    }

    /**
     * Deletes the given downloads of a user. A video file is removed, together with the
     * provider's record of it, only when no other download row still uses its vid.
     */
    public static void delecteDownLoadVideo(PolyvDownloadSQLiteHelper downloadSQLiteHelper, DaoSession daoSession,
            List<DownLoadVideo> downLoadVideos, long userId, long companyId) {
        if (CheckUtil.isEmpty(downLoadVideos)) {
            return;
        }
        DownLoadVideoDao dao = daoSession.getDownLoadVideoDao();
        for (DownLoadVideo video : downLoadVideos) {
            List<DownLoadVideo> rows = dao.queryBuilder()
                    .where(DownLoadVideoDao.Properties.LessonId.eq(video.getLessonId()),
                            DownLoadVideoDao.Properties.Vid.eq(video.getVid()),
                            DownLoadVideoDao.Properties.UserId.eq(userId),
                            DownLoadVideoDao.Properties.CompanyId.eq(companyId))
                    .list();
            dao.deleteInTx(rows);
            long stillUsed = dao.queryBuilder().where(DownLoadVideoDao.Properties.Vid.eq(video.getVid())).count();
            if (stillUsed == 0) {
                deleteVideoFile(downloadSQLiteHelper, video);
            }
        }
    }

    private static void deleteVideoFile(PolyvDownloadSQLiteHelper downloadSQLiteHelper, DownLoadVideo video) {
        String vid = video.getVid();
        if (CheckUtil.isEmpty(vid)) {
            return;
        }
        switch (VideoStorageTypeEnum.getTypeEnumByName(video.getStorageType())) {
            case VIDEO_STORAGE_TYPE_BLVS:
                if (CheckUtil.isNotEmpty(downloadSQLiteHelper)) {
                    PolyvDownloadInfo info = downloadSQLiteHelper.getDownloadFileByVid(vid);
                    if (CheckUtil.isNotEmpty(info)) {
                        downloadSQLiteHelper.delete(info);
                    }
                }
                int bitrate = video.getBitrate() == null ? 0 : video.getBitrate();
                PolyvDownloaderManager.getPolyvDownloader(vid, bitrate).deleteVideo();
                break;
            case VIDEO_STORAGE_TYPE_CC:
                DownloadController.deleteDownloadInfo(vid);
                File file = MediaUtil.createFile(vid);
                if (CheckUtil.isNotEmpty(file) && file.exists()) {
                    file.delete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The newest report of the same play that already carries the server's study record ids, or
     * null when none does.
     */
    public static SubmitStudyProgressBean getSubmitStudyProgressBeanByPalyUUIDForHistoryId(DaoSession daoSession,
            long palyUUID) {
        List<SubmitStudyProgressBean> list = daoSession.getSubmitStudyProgressBeanDao().queryBuilder()
                .where(SubmitStudyProgressBeanDao.Properties.PalyUUID.eq(palyUUID),
                        SubmitStudyProgressBeanDao.Properties.HistoryId.gt(0),
                        SubmitStudyProgressBeanDao.Properties.HistoryAllId.gt(0))
                .orderDesc(SubmitStudyProgressBeanDao.Properties.Id)
                .limit(1)
                .list();
        return CheckUtil.isEmpty(list) ? null : list.get(0);
    }

    /**
     * The user's newest stored progress report for a lecture, or null when there is none.
     */
    public static SubmitStudyProgressBean getLastSubmitStudyProgressBeanByLectureId(DaoSession daoSession,
            long userId, long lectureId) {
        List<SubmitStudyProgressBean> list = daoSession.getSubmitStudyProgressBeanDao().queryBuilder()
                .where(SubmitStudyProgressBeanDao.Properties.UserId.eq(userId),
                        SubmitStudyProgressBeanDao.Properties.LectureId.eq(lectureId))
                .orderDesc(SubmitStudyProgressBeanDao.Properties.Id)
                .limit(1)
                .list();
        return CheckUtil.isEmpty(list) ? null : list.get(0);
    }

    /**
     * After signing in, the question-bank practice done as a visitor on this device moves to the
     * signed-in user. Does nothing while no user is signed in.
     */
    public static void upNoLoginUserExercise2LoginUserExercise(DaoSession daoSession, Context context) {
        long userId = Setting.getInstance().getUserId();
        if (userId <= 0) {
            return;
        }
        List<Tk2UnLoginSubject> visitorRecords = daoSession.getTk2UnLoginSubjectDao().queryBuilder()
                .where(Tk2UnLoginSubjectDao.Properties.UserId.le(0))
                .list();
        if (CheckUtil.isEmpty(visitorRecords)) {
            return;
        }
        for (Tk2UnLoginSubject record : visitorRecords) {
            record.setUserId(userId);
        }
        daoSession.getTk2UnLoginSubjectDao().updateInTx(visitorRecords);
    }

    /**
     * The stored permission of the user's downloaded lesson in the course, or null.
     */
    public static DownLoadVideoPermission getDownLoadVideoPermissionByFilter(DaoSession daoSession, long userId, long courseId, long lessonId) {
        return daoSession.getDownLoadVideoPermissionDao().queryBuilder()
                .where(DownLoadVideoPermissionDao.Properties.UserId.eq(userId),
                        DownLoadVideoPermissionDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoPermissionDao.Properties.LessonId.eq(lessonId))
                .limit(1).unique();
    }

    /**
     * The replays of a course the user chose to download, in the order they were chosen.
     */
    public static List<LessonsBean> getReVideoListByKey(DaoSession daoSession, long courseId, long userId, long companyId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.CourseId.eq(courseId),
                        LessonsBeanDao.Properties.UserId.eq(userId),
                        LessonsBeanDao.Properties.CompanyId.eq(companyId))
                .list();
    }

    /**
     * The replays of a course whose download has not completed yet: the ones start all and stop
     * all act on.
     */
    public static List<LessonsBean> getReVideoListData(DaoSession daoSession, long courseId, long userId, long companyId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.CourseId.eq(courseId),
                        LessonsBeanDao.Properties.UserId.eq(userId),
                        LessonsBeanDao.Properties.CompanyId.eq(companyId),
                        LessonsBeanDao.Properties.State.notEq(DownloadState.COMPLETED.getName()))
                .list();
    }

    /**
     * How many replays of the course the user has downloaded completely.
     */
    public static long getReDownLoadVideoCompleteNum(DaoSession daoSession, long userId, long courseId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.UserId.eq(userId),
                        LessonsBeanDao.Properties.CourseId.eq(courseId),
                        LessonsBeanDao.Properties.State.eq(DownloadState.COMPLETED.getName()))
                .count();
    }

    /**
     * Stores a new download state on a replay's row; key names the vendor's task it came from.
     */
    public static void updateReDownLoadVideoState(DaoSession daoSession, long lessonId, String key, String state) {
        LessonsBean lesson = daoSession.getLessonsBeanDao().load(lessonId);
        if (CheckUtil.isEmpty(lesson)) {
            return;
        }
        lesson.setState(state);
        daoSession.getLessonsBeanDao().update(lesson);
    }

    /**
     * Removes the given replay downloads: the vendor's task and file first, then the rows.
     */
    public static void deleteReplayDownView(YunduoReplayDownloadService service, DaoSession daoSession, List<LessonsBean> lessonsBeans) {
        if (CheckUtil.isEmpty(lessonsBeans)) {
            return;
        }
        for (LessonsBean lesson : lessonsBeans) {
            service.deleteDownload(lesson);
            daoSession.getLessonsBeanDao().deleteByKey(lesson.getLessonId());
        }
    }

    /**
     * The replay's row when its download has completed; empty otherwise.
     */
    public static List<LessonsBean> getLessonsBean2(DaoSession daoSession, Long lessonId) {
        return daoSession.getLessonsBeanDao().queryBuilder()
                .where(LessonsBeanDao.Properties.LessonId.eq(lessonId),
                        LessonsBeanDao.Properties.State.eq(DownloadState.COMPLETED.getName()))
                .list();
    }


    /**
     * How many downloads the user has in the course, in any state.
     */
    public static long getDownLoadVideoNum(DaoSession daoSession, long userId, long courseId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.UserId.eq(userId),
                        DownLoadVideoDao.Properties.CourseId.eq(courseId))
                .count();
    }

    /**
     * How many downloads of the user in the course have completed.
     */
    public static long getDownLoadVideoCompleteNum(DaoSession daoSession, long userId, long courseId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.UserId.eq(userId),
                        DownLoadVideoDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoDao.Properties.State.eq(DownloadState.COMPLETED.getName()))
                .count();
    }

    /**
     * The stored download of the user's lesson with this video, or null.
     */
    public static DownLoadVideo getDownLoadVideoByVid(Context context, DaoSession daoSession, Long lessonId, String vid, long userId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.LessonId.eq(lessonId),
                        DownLoadVideoDao.Properties.Vid.eq(vid),
                        DownLoadVideoDao.Properties.UserId.eq(userId))
                .limit(1).unique();
    }

    /**
     * The user's downloads of the course in the company.
     */
    public static List<DownLoadVideo> getCourseVideoListByKey(DaoSession daoSession, long courseId, long userId, long companyId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoDao.Properties.UserId.eq(userId),
                        DownLoadVideoDao.Properties.CompanyId.eq(companyId))
                .list();
    }

    /**
     * Every stored download of the course.
     */
    public static List<DownLoadVideo> getDownLoadVideoListWithCourseId(DaoSession daoSession, long courseId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.CourseId.eq(courseId))
                .list();
    }

    /**
     * The user's stored download of the course's lesson with this video, or null.
     */
    public static DownLoadVideo getCourseVideoLessonId(DaoSession daoSession, long courseId, long userId, long companyId,
                                                       String vid, Long lessonId) {
        return daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoDao.Properties.UserId.eq(userId),
                        DownLoadVideoDao.Properties.CompanyId.eq(companyId),
                        DownLoadVideoDao.Properties.Vid.eq(vid),
                        DownLoadVideoDao.Properties.LessonId.eq(lessonId))
                .limit(1).unique();
    }

    /**
     * Moves the stored download of the lesson in the course to the lesson's current video and
     * names.
     */
    public static void update2DownLoadVideo(DaoSession daoSession, long courseId, DownLoadVideo video) {
        List<DownLoadVideo> rows = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                        DownLoadVideoDao.Properties.LessonId.eq(video.getLessonId()))
                .list();
        for (DownLoadVideo row : rows) {
            row.setVid(video.getVid());
            row.setStorageType(video.getStorageType());
            row.setVideoName(video.getVideoName());
            row.setChapterName(video.getChapterName());
            row.setChapterID(video.getChapterID());
            row.setModuleId(video.getModuleId());
        }
        daoSession.getDownLoadVideoDao().updateInTx(rows);
    }

    /**
     * The stored chapters of the course for the user.
     */
    public static List<VideoCourseBean> getVideCourseBean(DaoSession daoSession, long userId, long courseId) {
        return daoSession.getVideoCourseBeanDao().queryBuilder()
                .where(VideoCourseBeanDao.Properties.UserId.eq(userId),
                        VideoCourseBeanDao.Properties.CourseId.eq(courseId))
                .list();
    }
}

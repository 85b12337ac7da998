/*
 * Decides how to show one course lecture and shows it, either by swapping a player fragment into
 * the detail container or by opening FileDisplayActivity. The choice uses the lecture's file type
 * and, for video, its storage type. toPlayCacheVD is the entry point that first looks for a
 * completed local download; it asks the server whether the lesson may still be watched before
 * playing, and otherwise plays straight away. currentFragment, mPlayingBean and playingType are
 * shared across calls, so the next lecture can reuse a fragment of the same player kind.
 * setCallback must be called before any play path, because the callback is used without a null
 * check.
 */
package com.dravadex.yunduoketang.data;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.BJYPlayerSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.FileDisplayActivity;
import com.mellano.edu.view.fragment.video.VideoBjyFragment;
import com.mellano.edu.view.fragment.video.VideoCCNewFragment;
import com.mellano.edu.view.fragment.video.VideoPolyvFragment;
import com.mellano.edu.view.fragment.video.VideoWebFragment;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.sollavo.yunduoketang.ydappstatistics.event.TransportRequestEvent;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportReqTypeMsg;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.VideoPlayFalgEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/***
 *创建课程播放的管理类
 */

public class CourseVideoPlayManager {

    //播放器的类型
    private static final int PLAY_TYPE_DEFAULT = -1; //默认值
    /**
     * Values stored in playingType to record which player kind the current fragment belongs to.
     */
    private static final int CC = 0;
    private static final int LETV = 1;
    private static final int WEB = 2;
    private static final int BLVS = 3;  //保利威
    private static final int BJY = 4;   //百加云


    private BaseActivity activity;
    private CourseBean mCourseDetail;
    /**
     * Lecture currently flagged as playing; restPlayBean clears its flag when another lecture
     * takes over.
     */
    private YunduoLecture mPlayingBean;
    /**
     * Supplies the image host used to build SCORM URLs and the full lecture list handed to every
     * player fragment.
     */
    VideoListResult<VideoCourseBean> videoListResult;

    private final ConfirmDialog mConfirmDialog;
    private DaoSession mDaoSession;

    //播放的类型
    private int playingType = PLAY_TYPE_DEFAULT;
    private CourseVideoPlayManagerCallback callback;
    /**
     * Kept after a play so the next lecture of the same player kind is loaded into this fragment
     * instead of a new one; set to null once it is removed.
     */
    public Fragment currentFragment = null;   // 当前播放的fragment


    //初始化方法
    public CourseVideoPlayManager(BaseActivity activity, CourseBean mCourseDetail, VideoListResult<VideoCourseBean> videoListResult) {
        this.activity = activity;
        this.mCourseDetail = mCourseDetail;
        this.videoListResult = videoListResult;
        mConfirmDialog = new ConfirmDialog(this.activity);
        // Database session used to look up downloaded videos and to store per-lesson viewing
        // permissions.
        mDaoSession = YunApplation.getYunApplation().getMDaoSession();
    }
    //创建接口
    public interface CourseVideoPlayManagerCallback {
        void PrepareVideoFragment();

        void PrepareResetView();

        public void RefreshAllVideoStatus();
        void isPlayed(boolean isVideo);
    }
    public void setCallback(CourseVideoPlayManagerCallback callback) {
        this.callback = callback;
    }


    /*
	 *  开始视频的播放
	 */
    private void play(final YunduoLecture bean) {
        // Plays without autoPlay; the cached-download path calls the two-argument form with true
        // instead.
        play(bean, false);
    }
    //开始视频的播放
    private void play(final YunduoLecture bean, boolean autoPlay) {
        // Flags the lecture as playing first, so the list refreshes even for file types that open
        // no player.
        restPlayBean(bean);
        Setting.getInstance().setBooleanSp("VIDEO_PLAY", true);
        // When a player is already on screen, the "video out" event is posted before the "video
        // in" event below, so the previous video is closed out first.
        if (CheckUtil.isNotEmpty(this.currentFragment)) {
            EventBus.getDefault().post(new TransportRequestEvent(TransportReqTypeMsg.NETTY_VIDEO_OUT_REQ));
        }
        if ("video".equalsIgnoreCase(bean.getFileType())) {

            callback.isPlayed(true);

            EventBus.getDefault().post(new TransportRequestEvent(TransportReqTypeMsg.NETTY_VIDEO_IN_REQ));
            // SCORM content opens in FileDisplayActivity with type 1000 and the URL imgHost + "/"
            // + webVideoId; for example, host "h" and id "x" give "h/x".
            if (bean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_SCORM.getName())) {

                toFileDisplay(1000, videoListResult.getImgHost() + "/" + bean.getWebVideoId(), bean);
                //使用百家云播放器的
            } else if (bean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BJY.getName())) {
                try {
                    // A private domain is applied only when the lecture has one, so an earlier
                    // value stays in BJYPlayerSDK.CUSTOM_DOMAIN otherwise.
                    if (CheckUtil.isNotEmpty(bean.getPrivateDomain())) {
                        BJYPlayerSDK.CUSTOM_DOMAIN = bean.getPrivateDomain();
                    }

                    BJYPlayerSDK.IS_DEVELOP_MODE = false;
                    playingType = BJY;
                    // Reuses the existing player of this kind by loading the new lecture into it
                    // with a fresh play UUID; any other fragment kind is replaced through a new
                    // fragment transaction.
                    if (!CheckUtil.isEmpty(currentFragment) && currentFragment instanceof VideoBjyFragment) {
                        ((VideoBjyFragment) currentFragment).changeData(mCourseDetail, bean, videoListResult.getData(), CommonUtil.toCreatePlayUUID());
                        ((VideoBjyFragment) currentFragment).playByBjy();
                    } else {
                        currentFragment = VideoBjyFragment.newInstance(mCourseDetail, bean, (ArrayList<VideoCourseBean>) videoListResult.getData(), CommonUtil.toCreatePlayUUID());//创建fragment
                        prepareVideoPlay(currentFragment);
                    }
                } catch (Exception e) {
                    YDToastUtil.showToast(activity, R.string.config_info_is_error);
                }

            } else if (bean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS.getName())) {
                //使用保利威播放器播放
                Setting.getInstance().setBooleanSp("VIDEO_TYPE", true);
                try {
                    playingType = BLVS;
                    if (!CheckUtil.isEmpty(currentFragment) && currentFragment instanceof VideoPolyvFragment) {
                        ((VideoPolyvFragment) currentFragment).changeData(mCourseDetail, bean, videoListResult.getData(), CommonUtil.toCreatePlayUUID());
                        ((VideoPolyvFragment) currentFragment).playNextVideo(autoPlay);

                    } else {
                        currentFragment = VideoPolyvFragment.newInstance(mCourseDetail, bean, (ArrayList<VideoCourseBean>) videoListResult.getData(), CommonUtil.toCreatePlayUUID());//创建fragment
                        prepareVideoPlay(currentFragment);
                    }
                } catch (Exception e) {
                    YDToastUtil.showToast(activity, R.string.config_info_is_error);
                }
                // Posted even when the try block failed.
                EventBus.getDefault().post(new VideoPlayFalgEvent(0));
            } else if (bean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC.getName())) {
                Setting.getInstance().setBooleanSp("VIDEO_TYPE", true);
                try {
                    playingType = CC;
                    if (!CheckUtil.isEmpty(currentFragment) && currentFragment instanceof VideoCCNewFragment) {
                        ((VideoCCNewFragment) currentFragment).changeData(false, mCourseDetail, bean, videoListResult.getData(), CommonUtil.toCreatePlayUUID());
                        ((VideoCCNewFragment) currentFragment).playNextVideo(autoPlay);

                    } else {
                        currentFragment = VideoCCNewFragment.newInstance(false, mCourseDetail, bean, (ArrayList<VideoCourseBean>) videoListResult.getData(), CommonUtil.toCreatePlayUUID());//创建fragment
                        prepareVideoPlay(currentFragment);
                    }
                } catch (Exception e) {
                    YDToastUtil.showToast(activity, R.string.config_info_is_error);
                }
                EventBus.getDefault().post(new VideoPlayFalgEvent(0));
            } else {
                // Every other storage type plays in a web view of webVideoDomain, and a new
                // fragment is always created.
                playingType = WEB;
                currentFragment = VideoWebFragment.newInstance(bean.getWebVideoDomain());
                prepareVideoPlay(currentFragment);
            }

        } else if ("flash".equalsIgnoreCase(bean.getFileType())) {
            // Flash is not played. The view is reset and the fragment reference is dropped.
            YDToastUtil.showStringToast(activity, "暂不支持此类文件的播放");
            callback.PrepareResetView();
            currentFragment = null;
        } else if ("doc".equalsIgnoreCase(bean.getFileType()) || "ppt".equalsIgnoreCase(bean.getFileType())) {
            // Documents and slides fetch a file path with type 1004, which toFileDisplay sends to
            // FileDisplayActivity.
            getCourseVideoPath(1004, bean);
            callback.PrepareResetView();
        } else if ("tests".equalsIgnoreCase(bean.getFileType()) || "test".equalsIgnoreCase(bean.getFileType())) {
            // Tests are not opened here (prepareTest handles the test page). This branch only
            // shows a toast and resets the view.
            YDToastUtil.showToast(activity, R.string.bar_no_open);
            callback.PrepareResetView();
            currentFragment = null;
        } else if ("audio".equalsIgnoreCase(bean.getFileType())) {
            // Audio fetches a path with type 1003, which toFileDisplay plays in the page through
            // toPlayMp3. Any file type not matched above gets only the playing flag and events set
            // earlier.
            getCourseVideoPath(1003, bean);
        }
    }

    /**
     * 重置状态
     */
    private void refreshVideoStatus() {
        callback.RefreshAllVideoStatus();
    }

    /*
	 * 实现音频的播放
	 */
    public void toPlayMp3(String url, YunduoLecture bean) {
        // Audio is shown with the web player: a new web fragment loads the URL and replaces
        // whatever player was present.
        playingType = WEB;
        currentFragment = VideoWebFragment.newInstance(url);//创建fragment
        prepareVideoPlay(currentFragment);
    }

    /*
	 * 切换fragment
	 * @param fragment  需要切换的fragment
	 */
    private void prepareVideoPlay(Fragment fragment) {
        // commit() only schedules the replacement; the callback runs before the container content
        // changes.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        callback.PrepareVideoFragment();
        ft.replace(R.id.yd_fl_detail_show_view, fragment);
        ft.commit();
    }

    /**
     * 重置播放的状态
     */
    private void restPlayBean(YunduoLecture bean) {
        // Compares by identity: the old lecture is unflagged only if it is a different object, and
        // the same object simply stays flagged. bean must not be null.
        if (mPlayingBean != null) {
            if (mPlayingBean != bean) {
                mPlayingBean.setPlaying(false);
            }
            mPlayingBean = null;
        }
        mPlayingBean = bean;
        mPlayingBean.setPlaying(true);
        refreshVideoStatus();
    }


    /**
     * 跳转到考试页面
     */
    public void prepareTest(YunduoLecture bean) {
        // Forces portrait and records the non-landscape state before the player fragment is taken
        // away.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Setting.getInstance().isLandSpace(false);
        restPlayBean(bean);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The removal is committed only when a fragment exists; otherwise the transaction is left
        // unused.
        if (CheckUtil.isNotEmpty(currentFragment)) {
            ft.remove(currentFragment);
            ft.commit();
            currentFragment = null;
        }
    }


    /**
     * 卸载fragment
     */
    public void prepareRestView() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Removes the player fragment, if any, so the next play creates a new one.
        if (CheckUtil.isNotEmpty(currentFragment)) {
            ft.remove(currentFragment);
            ft.commit();
            currentFragment = null;
        }

    }


    /**
     * 　跳转到文件播放的界面
     *
     * @param type
     * @param url
     */
    public void toFileDisplay(int type, String url, YunduoLecture bean) {
        // Type 1003 stays in the page as audio; every other type resets the view and starts
        // FileDisplayActivity with the type, URL, lecture id, study status and course id.
        if (type == 1003) {
            toPlayMp3(url, bean);
        } else {
            callback.PrepareResetView();
            Intent intent = new Intent(activity, FileDisplayActivity.class);
            intent.putExtra(FileDisplayActivity.KEY_TYPE, type);
            intent.putExtra(FileDisplayActivity.KEY_URL, url);
            intent.putExtra(FileDisplayActivity.KEY_LECTRUE_ID, bean.getId());
            intent.putExtra(FileDisplayActivity.KEY_LECTRUE_STATE, bean.getStudyStatus());
            intent.putExtra(FileDisplayActivity.KEY_CLASS_TYPE_ID, mCourseDetail.getId());
            activity.startActivity(intent);
        }
    }


    /**
     * 获取video path　并进行页面跳转
     */

    public void getCourseVideoPath(final int type, final YunduoLecture bean) {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("fileId", bean.getFileId());
        // userId is sent only when one is stored, which means the stored value is not -1.
        if (Setting.getInstance().getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        // NO_CACHE makes every call ask the server, so the returned path is never taken from
        // cache.
        NetManager.getApiData("course/getCourseVideoPath", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
            @Override
            protected void onHandleSuccess(Response<String> s) {
                YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(s.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                });
                // Flag 0 with a filePath continues to toFileDisplay. Flag 0 without filePath does
                // nothing. Any other flag shows the server message.
                if (result.getFlag() == 0) {
                    JsonObject jsonObject = result.getData();
                    if (jsonObject.has("filePath")) {
                        String filePath = jsonObject.get("filePath").getAsString();
                        toFileDisplay(type, filePath, bean);
                    }
                } else {
                    YDToastUtil.showStringToast(activity, result.getMsg());
                }

            }
        });
    }


    /**
     * Looks for a completed download before streaming. BJY lectures get an empty video id and
     * always stream. BLVS uses webVideoId and CC uses videoCcId. Non-video files and unknown
     * storage types go straight to play.
     */
    public void toPlayCacheVD(YunduoLecture bean) {
        String videoId = "";
        String storageType = bean.getStorageType();
        VideoFileTypeEnum fileTypeEnum = VideoFileTypeEnum.getTypeEnumByName(bean.getFileType());
        switch (fileTypeEnum) {
            case FILE_TYPE_VIDEO:
                VideoStorageTypeEnum storageTypeEnum = VideoStorageTypeEnum.getTypeEnumByName(storageType);
                switch (storageTypeEnum) {
                    case VIDEO_STORAGE_TYPE_BJY:
                        videoId = "";
                        break;
                    case VIDEO_STORAGE_TYPE_BLVS:
                        videoId = bean.getWebVideoId();
                        break;
                    case VIDEO_STORAGE_TYPE_CC:
                        videoId = bean.getVideoCcId();
                        break;
                    default:
                        play(bean);
                        return;
                }
                DownLoadVideo v = null;
                if (CheckUtil.isNotEmpty(videoId)) {
                    // The download record is matched by lecture id, video id and current user id,
                    // so another user's download is not found.
                    v = SqlUtil.getDownLoadVideoByVid(activity, mDaoSession, bean.getId(), videoId, Setting.getInstance().getUserId());
                    // When toVDPage returns true, playback continues asynchronously after server
                    // validation; false streams right away.
                    if (!toVDPage(v, bean)) {
                        play(bean);
                    }
                } else {
                    play(bean);
                }
                break;
            default:
                play(bean);
        }
    }

    /**
     * Returns true only when a download record exists, its state is COMPLETED, the course data is
     * valid and the record is BLVS or CC storage. In that case validation has been started; all
     * other cases return false.
     */
    private boolean toVDPage(DownLoadVideo v, YunduoLecture bean) {
        if (CheckUtil.isEmpty(v)) {
            return false;
        }
        DownloadState downloadState = DownloadState.getTypeEnumByName(v.getState());
        if (downloadState != DownloadState.COMPLETED) {
            return false;
        }
        if (!mCourseDetail.isDataValid()) {
            return false;
        }
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(v.getStorageType());
        if (typeEnum == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS || typeEnum == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
            toNextPlayPage(v, bean);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 跳转到下一页，去鉴权
     *  @param v
     * @param bean
     */
    private void toNextPlayPage(final DownLoadVideo v, final YunduoLecture bean) {
        if (CheckUtil.isEmpty(v)) {
            return;
        }
        // Sends a lessonIds array that holds only this download's lesson id.
        JsonArray ids = new JsonArray();
        ids.add(v.getLessonId());
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", mCourseDetail.getId());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.add("lessonIds", ids);
        NetManager.postApiDataNoCache("course/validateCourseValidity", jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
            @Override
            protected void onHandleSuccess(Response<String> s) {
                YunduoApiResult<ValidateCourseValidityBean> result = JsonUtil.json2Bean(s.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                });
                if (result.getFlag() == 0) {
                    ValidateCourseValidityBean validateCourseValidityBean = result.getData();
                    if (CheckUtil.isNotEmpty(result.getData())) {
                        // Only the first lesson in the response is handled, because of the break.
                        // An empty lesson list or missing data means nothing plays.
                        for (ValidateCourseValidityBean.LessonsBean lessonsBean : validateCourseValidityBean.getLessons()) {
                            DownLoadVideoPermission p = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), mCourseDetail.getId(), lessonsBean.getLessonId());
                            // Creates a permission row when none exists for this user, course and
                            // lesson. It then overwrites the remaining view count and course
                            // status, and insertOrReplace stores it.
                            if (CheckUtil.isEmpty(p)) {
                                p = new DownLoadVideoPermission();
                                p.setCourseId(mCourseDetail.getId());
                                p.setUserId(Setting.getInstance().getUserId());
                                p.setLessonId(lessonsBean.getLessonId());
                            }
                            p.setResidueDegree(lessonsBean.getResidueDegree());
                            p.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                            mDaoSession.insertOrReplace(p);
                            toPlayPage(p, v, bean);
                            break;
                        }
                    }
                } else {
                    YDToastUtil.showStringToast(activity, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network error, the permission saved locally by an earlier validation is
                // used instead; it can be null if there never was one.
                DownLoadVideoPermission p = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), mCourseDetail.getId(), v.getLessonId());
                toPlayPage(p, v, bean);
                onComplete();
            }
        });
    }

    /**
     * 　跳转到播放器页面
     *
     * @param model
     * @param v
     */
    private void toPlayPage(DownLoadVideoPermission model, DownLoadVideo v, YunduoLecture bean) {
        if (CheckUtil.isEmpty(v)) {
            return;
        }
        int flag = CommonUtil.toCheackVideoPermission(model);
        if (flag == 1) {
            YDToastUtil.showStringToast(activity, "课程已过期");
        } else if (flag == 2) {
            YDToastUtil.showStringToast(activity, "视频观看次数已用完");
        } else {
            YunduoSubimtStudyProgresdService.startSubimtStudyService(activity);
            play(bean, true);
        }
    }
}

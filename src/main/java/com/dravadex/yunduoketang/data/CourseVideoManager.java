/*
 * Decides whether a course lecture may be played or tested, then hands control back to the host
 * screen. prePlay asks for audio and camera permissions and then calls videoCanPlay. videoCanPlay
 * first looks for a completed local download and otherwise asks the server. The server answer
 * leads either to a second video-permission request ending in playVideo and checkNet, or to exam
 * setup through ExaminationManager. The activity, course detail, one reused ConfirmDialog and the
 * callback are shared, and setCallback must be called before any playback path reaches playVideo,
 * which calls the callback directly. Attachments take a separate path: getCourseVideoPath fetches
 * a file URL and toFileDisplay opens it.
 */
package com.dravadex.yunduoketang.data;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.FileDisplayActivity;
import com.mellano.edu.view.activity.presenter.TokenPresenter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDPermission;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.bean.CheckVideoPlayAndCourseTestBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.util.List;

/**
 * 处理课程播放事件
 */
public class CourseVideoManager {

    /**
     * Implemented by the host screen; toNextStep is invoked only once network checks pass or the
     * user confirms non-WIFI playback.
     */
    public interface CourseVideoManagerCallback {
        void toNextStep();
    }

    /**
     * Context for every request, toast, dialog and started activity.
     */
    private BaseActivity activity;
    /**
     * Course detail supplying the class type id for the permission check and the id passed to the
     * file viewer.
     */
    private CourseBean mCourseDetail;
    /**
     * Single dialog instance reused by every checkNet call; its click listener is replaced each
     * time.
     */
    private final ConfirmDialog mConfirmDialog;

    private CourseVideoManagerCallback callback;

    public void setCallback(CourseVideoManagerCallback callback) {
        this.callback = callback;
    }

    /**
     * Private so instances come from newInstance; the dialog is bound to the activity given here.
     */
    private CourseVideoManager(BaseActivity activity, CourseBean courseBean) {
        this.activity = activity;
        this.mCourseDetail = courseBean;
        mConfirmDialog = new ConfirmDialog(this.activity);
    }

    public static CourseVideoManager newInstance(BaseActivity activity, CourseBean courseBean) {
        return new CourseVideoManager(activity, courseBean);
    }

    /**
     * Playback proceeds only if both permissions are granted; on denial nothing is shown and the
     * flow stops silently.
     */
    public void prePlay(final VideoCourseBean courseBean, final YunduoLecture courseLecture) {
        YDPermission.request(new YDPermission.Callback() {
            @Override
            public void onAllGranted() {
                videoCanPlay(courseBean, courseLecture);
            }

            @Override
            public void onDenidePermission(List<AimData> data) {

            }
        }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
    }

    /**
     * A true result from the local-cache lookup ends the flow here; otherwise the server decides.
     */
    public void videoCanPlay(VideoCourseBean courseBean, YunduoLecture courseLecture) {
        if (toPlayCacheVD(courseBean, courseLecture)) {
            return;
        }
        checkVideoPlayAndCourseTest(courseBean, courseLecture);
    }

    /**
     * 观看视频之前，调用该接口，判断是否有权限进行视频播放或者有权限进行课程测试
     */
    private void checkVideoPlayAndCourseTest(final VideoCourseBean courseBean, final YunduoLecture courseLecture) {
        final JsonObject data = BasicBean.newInstance(activity);
        data.addProperty("token", Setting.getInstance().getToken());
        data.addProperty("userId", Setting.getInstance().getUserId());
        // Lectures whose file type maps to FILE_TYPE_TEST are sent as courseType 1 (test); every
        // other type, including unknown ones, is sent as 0 (video), and the same value picks the
        // branch in the response.
        final int courseType = (VideoFileTypeEnum.FILE_TYPE_TEST == VideoFileTypeEnum.getTypeEnumByName(courseLecture.getFileType())) ? 1 : 0;
        data.addProperty("courseType", courseType);
        data.addProperty("chapterId", courseBean.getId());
        data.addProperty("id", courseLecture.getId());
        // Network call with caching disabled so the permission answer is always fresh.
        NetManager.getApiData("course/checkVideoPlayAndCourseTest", data, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<CheckVideoPlayAndCourseTestBean>>() {
                                });
                        // flag 0 means the request itself succeeded; the payload's allow-continue
                        // field then decides the outcome.
                        if (result.getFlag() == 0) { // 请求成功
                            try {
                                // If the data cannot be cast or is null, the resulting exception
                                // is caught below.
                                CheckVideoPlayAndCourseTestBean cpt = (CheckVideoPlayAndCourseTestBean) result.getData();
                                if (courseType == 0) { // 播放视频
                                    if (cpt.isAllowContinue()) {// 允许播放
                                        // A permitted video still needs the second server check
                                        // before playing.
                                        checkVideoPermission(courseBean, courseLecture);
                                    } else { // 不允许播放
                                        noticeError("您有未达标测验，请完成测验并达标后继续学习");
                                    }
                                } else { // 课程测试
                                    if (cpt.isAllowContinue()) {
                                        // 允许进行测试
                                        handleTest(cpt, courseLecture);
                                    } else {
                                        noticeError("不允许本次测验做题");
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading the payload falls back to the video
                                // permission check, even when courseType was 1 (test).
                                checkVideoPermission(courseBean, courseLecture);

                            }
                        } else { // 发生异常，比如不能播放，不能考试
                            noticeError(result.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        noticeError("网络错误");
                    }
                });
    }


    /**
     * 检查视频是否有 权限播放
     */
    private void checkVideoPermission(final VideoCourseBean courseBean, final YunduoLecture courseLecture) {
        JsonObject data = BasicBean.newInstance(activity);
        data.addProperty("token", Setting.getInstance().getToken());
        // The class type comes from the course detail given at construction, not from the chapter
        // bean.
        data.addProperty("classTypeId", mCourseDetail.getClassTypeId());
        data.addProperty("moduleId", courseBean.getModuleId());
        data.addProperty("userId", Setting.getInstance().getUserId());
        data.addProperty("lectureId", courseLecture.getId());
        NetManager.getApiData("course/checkVideoPermission", data, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // {"data":{"flag":0,"reason":""},"flag":0,"msg":"操作成功"}
                        JsonObject result = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                        });
                        // The response has two flags: the outer one reports whether the request
                        // succeeded, and the inner data.flag reports whether playback is allowed,
                        // with data.reason holding the refusal text.
                        if (result.get("flag").getAsInt() == 0) { // 请求成功
                            JsonObject reuslt = result.get("data").getAsJsonObject();
                            if (reuslt.get("flag").getAsInt() == 0) { // 可以进行播放
                                playVideo(courseBean, courseLecture);
                            } else { // 不能进行播放
                                noticeError(reuslt.get("reason").getAsString());
                            }
                        } else { // 发生了异常
                            noticeError(result.get("msg").getAsString());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        noticeError("网络错误");
                    }
                });
    }

    /**
     * When checkNet passes, the callback is called at once. When it shows the non-WIFI dialog, the
     * same call waits for the user's confirm click.
     */
    public void playVideo(final VideoCourseBean courseBean, YunduoLecture courseLecture) {
        if (checkNet(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.toNextStep();
            }
        })) {
            callback.toNextStep();
        }
    }

    /**
     * 检查网络是否设置
     */
    public boolean checkNet(View.OnClickListener onclick) {
        // A value of -1 from isWifi means no connection, so the user is told and nothing plays.
        if (DeviceInfoManager.getInstance(activity).isWifi() == -1) {
            noticeError("无网络");
            return false;
        }
        // Value 1 is the case the dialog text treats as non-WIFI. The prompt appears only if the
        // user has not already enabled mobile-network playback, and false is returned so the
        // caller waits for the click listener instead.
        if (!Setting.getInstance().isUnWifiPlay() && DeviceInfoManager.getInstance(activity).isWifi() == 1) { //启用移动网络播放标志
            mConfirmDialog.setText("确认在非WIFI网络下播放吗");
            mConfirmDialog.setOnclick(onclick);
            mConfirmDialog.show();
            return false;
        }
        return true;
    }

    /**
     * 处理测验
     */
    private void handleTest(final CheckVideoPlayAndCourseTestBean cpt, YunduoLecture courseLecture) {
        // Lecture name and id are copied onto the check result so the exam code receives them with
        // the test data.
        cpt.setLectureName(courseLecture.getLectureName());
        cpt.setLectureId(courseLecture.getId());
        // The token result selects the exam data source: on success initTiKu2Data is used,
        // otherwise initData loads the same test.
        new TokenPresenter(activity, true, true, null, new TokenPresenter.GetTokenSuccess() {
            @Override
            public void tokenSuccess(boolean isSuccess) {
                if (isSuccess) {
                    getExaminationManager().initTiKu2Data(cpt);
                } else {
                    getExaminationManager().initData(cpt);
                }
            }
        });
    }

    /**
     * Built on each call from the application's DAO session and network manager.
     */
    public ExaminationManager getExaminationManager() {
        return ExaminationManager.newInstance(activity, YunApplation.getYunApplation().getMDaoSession(), YunApplation.getYunApplation().getMNetManager());
    }

    /**
     * 查找本地已下载的视频并交给 toVDPage 处理
     */
    private boolean toPlayCacheVD(VideoCourseBean courseBean, YunduoLecture courseLecture) {
        // Only CC and BLVS storage types supply a video id; any other type leaves vid empty, so
        // the method returns false and the server check runs.
        String vid = "";
        String storageType = courseLecture.getStorageType();
        VideoStorageTypeEnum state = VideoStorageTypeEnum.getTypeEnumByName(storageType);
        switch (state) {
            case VIDEO_STORAGE_TYPE_CC:
                vid = courseLecture.getVideoCcId();
                break;
            case VIDEO_STORAGE_TYPE_BLVS:
                vid = courseLecture.getWebVideoId();
                break;
        }
        if (CheckUtil.isNotEmpty(vid)) {// 有 播放 链接的 时候 必须 验证
            // The download record is looked up by lecture id, video id and current user, so
            // another user's download is not matched.
            DownLoadVideo videoBean = SqlUtil.getDownLoadVideoByVid(activity, YunApplation.getYunApplation().getMDaoSession(), courseLecture.getId(), vid, Setting.getInstance().getUserId());
            return toVDPage(videoBean);
        } else {
            return false;
        }
    }

    /**
     * 检查本地视频的下载状态
     */
    private boolean toVDPage(DownLoadVideo videoBean) {
        // A missing record or any state other than COMPLETED returns false.
        if (CheckUtil.isEmpty(videoBean)) { // 该视频没有下载下来
            return false;
        }
        if (DownloadState.getTypeEnumByName(videoBean.getState()) != DownloadState.COMPLETED) { // 该状态不为下载完成的时候
            return false;
        }
        if (!mCourseDetail.isDataValid()) {

        }
        // Every branch of this method returns false, so as written videoCanPlay always continues
        // to the server check.
        return false;
    }

    /**
     * 提示错误
     */
    protected void noticeError(String msg) {
        // All failures, including server messages and network errors, surface only as a toast.
        YDToastUtil.showStringToast(activity, msg);
    }

    /**
     * 打开附件
     */
    public void getCourseVideoPath(long fileId, final int fileType, final long lectureId, final int studyState) {
        JsonObject data = BasicBean.newInstance(activity);
        data.addProperty("token", Setting.getInstance().getToken());
        data.addProperty("fileId", fileId);
        long id = Setting.getInstance().getUserId();
        // A user id of -1 means no logged-in user, so the field is left out of the request.
        if (id != -1) {
            data.addProperty("userId", id);
        }
        NetManager.getApiData("course/getCourseVideoPath", data, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonObject>>() {
                                });
                        if (result.getFlag() == 0) {
                            JsonObject json = (JsonObject) result.getData();
                            // A successful response without filePath does nothing and shows no
                            // message.
                            if (json.has("filePath")) {
                                String url = json.get("filePath").getAsString();
                                toFileDisplay(fileType, url, lectureId, studyState);
                            }
                        } else {
                            noticeError(result.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        noticeError("网络错误");
                    }
                });
    }

    /**
     * 文件路径跳转
     *
     * @param fileType 文件类型，1003 时不跳转
     * @param url      文件地址
     */
    public void toFileDisplay(int fileType, String url, long lectureId, int studyState) {
        // Type 1003 opens nothing; any other type starts the viewer with the URL, lecture id,
        // study state and the course detail's id as the class type id.
        if (fileType != 1003) {
            Intent intent = new Intent(activity, FileDisplayActivity.class);
            intent.putExtra(FileDisplayActivity.KEY_TYPE, fileType);
            intent.putExtra(FileDisplayActivity.KEY_URL, url);
            intent.putExtra(FileDisplayActivity.KEY_LECTRUE_ID, lectureId);
            intent.putExtra(FileDisplayActivity.KEY_LECTRUE_STATE, studyState);
            intent.putExtra(FileDisplayActivity.KEY_CLASS_TYPE_ID, mCourseDetail.getId());
            activity.startActivity(intent);
        }
    }
}

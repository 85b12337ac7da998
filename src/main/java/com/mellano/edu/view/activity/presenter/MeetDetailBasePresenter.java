/*
 * Presenter logic for a meeting-course detail screen. It gates lesson play, live entry, download
 * selection and replay caching behind a server protocol check; unsigned protocols are routed
 * through a user-info check, a fill-in dialog or the protocol page, and then on to payment or a
 * zero-price purchase. It also validates course validity before picking a player by storage type,
 * stores study progress locally for an upload service, cancels meet hours and caches the marquee
 * used by the players. The shared fields mCourseDetail and video must be filled before the
 * download and protocol paths run, because they are dereferenced without null checks.
 */
package com.mellano.edu.view.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.PayNewActivity;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.ProtocolActivity;
import com.mellano.edu.view.activity.common.IjkHelper;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.activity.newCache.CourseDownLoadActivity;
import com.mellano.edu.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.mellano.edu.view.fragment.MeetLive2Fragment;
import com.mellano.edu.view.fragment.MeetLiveFragment;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.PayorderCheckBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.bean.PerfectUserInfoBean;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.CourseDownloadDataStrEvent;
import com.dravadex.yunduoketang.view.popup.CourseVideoDownLoadPopup;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply buyZero, getSeekToPosition and toNextStep; the protocol, payment and play
 * flows here call into them at their last step.
 */
public abstract class MeetDetailBasePresenter extends BasePresenter {

    /**
     * Hosting activity, kept with its specific type so getClassTypeId, refreshData and
     * getCurrentFragment can be called; it also serves as the context for intents, toasts and
     * progress subscribers.
     */
    MeetCourseDetailBaseActivity baseActivity;
    /**
     * Holds the popup most recently built by getDownLoadPopup, so the next build can dismiss it
     * first.
     */
    public CourseVideoDownLoadPopup downLoadPopup;

    public VideoListResult<VideoCourseBean> getVideoListResult() {
        return videoListResult;
    }

    public VideoListResult<VideoCourseBean> videoListResult;
    /**
     * Course whose order id, product type and id, study thresholds and comId drive the protocol,
     * payment and progress logic below.
     */
    protected CourseBean mCourseDetail;
    /**
     * Course modules with their lectures; isContainNoFreeCourseLecture scans the lectures, and
     * toShowPopupWindow stamps each module and refills its video list in place.
     */
    protected List<VideoCourseBean> video = new ArrayList<>();
    /**
     * Created lazily by showDialog and reused on later calls, so only one confirm dialog exists
     * per presenter.
     */
    ConfirmDialog mConfirmDialog;


    /**
     * The activity goes to the superclass and is also kept here with its concrete type.
     */
    public MeetDetailBasePresenter(NetManager netManager, DaoSession daoSession, MeetCourseDetailBaseActivity baseActivity) {
        super(netManager, daoSession, baseActivity);
        this.baseActivity = baseActivity;
    }

    /**
     * Builds the per-module download list and opens CourseDownLoadActivity; no popup is shown
     * here, because the data travels through a sticky event instead.
     */
    protected void toShowPopupWindow() {
        // An outdated course stops here with a toast, before any module is touched.
        if (!mCourseDetail.isDataValid()) {
            YDToastUtil.showToast(baseActivity, R.string.course_is_outdate);
            return;
        }

        // With no modules there is nothing to offer, so it returns without a toast.
        if (CheckUtil.isEmpty(video)) {
            return;
        }
        List<DownLoadVideo> downLoadVideoByVCB;
        List<VideoCourseBean> vcbs = new ArrayList<>();
        // The beans are changed in place: each module in video gets groupNewId set to its own id,
        // plus the company, course and user ids. vcbs holds the same objects, not copies.
        for (int i = 0; i < video.size(); i++) {
            VideoCourseBean videoCourseBean = video.get(i);
            videoCourseBean.setGroupNewId(videoCourseBean.getId());
            videoCourseBean.setCompanyId(Setting.getInstance().getCompanyId());
            videoCourseBean.setCourseId(mCourseDetail.getId());
            videoCourseBean.setUserId(Setting.getInstance().getUserId());
            vcbs.add(videoCourseBean);
        }
        //1  开始查询缓存的视频
        downLoadVideoByVCB = CommonUtil.getDownLoadVideoByVCB(mCourseDetail, vcbs, baseActivity);
        // An empty result means no lecture in any module can be downloaded, so the user is told
        // and no screen opens.
        if (CheckUtil.isEmpty(downLoadVideoByVCB)) {
            YDToastUtil.showToast(baseActivity, R.string.no_course_voide_to_download);
            return;
        }
        //分配数据
        for (int i = 0; i < vcbs.size(); i++) {
            // Each module's video list is rebuilt from the queried entries whose moduleId equals
            // the module id, which is a nested scan costing modules times entries.
            VideoCourseBean mTv = vcbs.get(i);

            // Clearing first keeps repeated calls from appending the same entries twice.
            if (CheckUtil.isNotEmpty(mTv.getVideo())) {
                mTv.getVideo().clear();
            }

            for (int j = 0; j < downLoadVideoByVCB.size(); j++) {
                if (mTv.getId() == downLoadVideoByVCB.get(j).getModuleId()) {
                    //过滤下本地是否存在 存在直接设置下载标记
                    DownLoadVideo contains = downLoadVideoByVCB.get(j);
                    YunduoDownloadService.getInstance();
                    // When the download service map already holds an entry for this lesson, that
                    // live entry is shown with downFlag 1, taking its sort and file type from the
                    // queried row. Otherwise the queried row is shown with downFlag 0 and state
                    // NORMAL.
                    DownLoadVideo downLoadVideo = YunduoDownloadService.getDownLoadVideoFromMap(contains.getLessonId());
                    if (CheckUtil.isNotEmpty(downLoadVideo)) {
                        downLoadVideo.setDownFlag(1);
                        downLoadVideo.setSort(contains.getSort());
                        downLoadVideo.setFileType(contains.getFileType());
                        mTv.getVideo().add(downLoadVideo);
                    } else {
                        contains.setDownFlag(0);
                        contains.setState(DownloadState.NORMAL.getName());
                        mTv.getVideo().add(contains);
                    }
                }
            }
        }
        //选集下载
        String json = JsonUtil.list2Json(vcbs);
        // The whole module list is serialized to JSON and posted as a sticky EventBus event, so
        // the download activity can still receive it after it starts and registers.
        EventBus.getDefault().postSticky(new CourseDownloadDataStrEvent(json));
        // Course identity, order and product fields go along as extras so the download screen can
        // act on them without the course bean.
        Intent intent = new Intent(baseActivity, CourseDownLoadActivity.class);
        intent.putExtra("OriginalPrice", mCourseDetail.getOriginalPrice());
        intent.putExtra("classId", baseActivity.getClassTypeId());
        intent.putExtra("courseOrderId", mCourseDetail.getOrderId());
        intent.putExtra("courseID", mCourseDetail.getId());
        intent.putExtra("product_type", mCourseDetail.getProductType());
        intent.putExtra("product_id", mCourseDetail.getProductId());
        intent.putExtra("courseName", mCourseDetail.getName());
        baseActivity.startActivity(intent);
    }


    /**
     * Dismisses any previous popup and swallows errors from doing so, then builds a new popup for
     * the given videos and stores it in downLoadPopup before returning it.
     */
    private CourseVideoDownLoadPopup getDownLoadPopup(List<DownLoadVideo> downLoadVideoByVCB) {
        try {
            if (CheckUtil.isNotEmpty(downLoadPopup)) {
                downLoadPopup.dismiss();
                downLoadPopup = null;
            }
        } catch (Exception e) {

        }

        downLoadPopup = new CourseVideoDownLoadPopup(baseActivity.getMDaoSession(), baseActivity, downLoadVideoByVCB);
        return downLoadPopup;
    }


    /**
     * Returns true at the first lecture whose freeFlag is neither 1 nor 2; modules with no
     * lectures are skipped. For example, flags 1, 2, 0 give true at the third lecture, while an
     * empty module list gives false.
     */
    private boolean isContainNoFreeCourseLecture() {
        if (CheckUtil.isEmpty(video)) {
            return false;
        }
        for (int i = 0; i < video.size(); i++) {
            List<YunduoLecture> lectures = video.get(i).getLectures();
            if (CheckUtil.isEmpty(lectures)) {
                continue;
            }
            for (YunduoLecture lecture : lectures) {
                if (lecture.getFreeFlag() == 1 || lecture.getFreeFlag() == 2) {
                    continue;
                }
                return true;
            }
        }

        return false;
    }

    /***
     * type
     *     0表示课时（视频或测试）
     *     1表示直播课程
     *     2表示视频选集下载
     *     3回放缓存方法
     */

    public void payOrdercheckHasProtocal(final CourseBean cb, final int type, final VideoCourseBean videoCourseBean, final YunduoLecture lecture, final LiveFace liveFace) {

        // These stay empty and zero for types 2 and 3, so for those types the request below
        // carries no lesson fields.
        String lessonType = "";
        long lessonId = 0;
        switch (type) {
            case 0:

                // Type 0 needs a non-null lecture; a test file is sent as courseTest and any other
                // file type as videoFlag.
                VideoFileTypeEnum typeEnumByName = VideoFileTypeEnum.getTypeEnumByName(lecture.getFileType());
                boolean isCourseTest = VideoFileTypeEnum.FILE_TYPE_TEST == typeEnumByName;
                if (isCourseTest) {
                    lessonType = "courseTest";
                } else {
                    lessonType = "videoFlag";
                }
                lessonId = lecture.getId();
                break;
            case 1:
                // The live lesson id arrives as a string; text that is not a number throws
                // NumberFormatException before any request is sent.
                lessonId = Long.parseLong(liveFace.getLessonId());
                lessonType = "liveFlag";
                break;
            case 2:
                // When every lecture is free (flag 1 or 2), the download screen opens at once and
                // no protocol check is made.
                boolean isNo = isContainNoFreeCourseLecture();
                if (isNo) {//存在付费的
                } else {//都是免费的
                    toShowPopupWindow();
                    return;
                }
                break;
            case 3://回放
                break;
        }
        JsonObject basicBean = BasicBean.newInstance(baseActivity);
        basicBean.addProperty("token", Setting.getInstance().getToken());
        // cb must be non-null, since its order id is read for every type.
        basicBean.addProperty("orderId", cb.getOrderId());
        // Both conditions must hold, so a lecture id of 0 also drops the lesson fields from the
        // request.
        if (CheckUtil.isNotEmpty(lessonType) && lessonId > 0) {
            basicBean.addProperty("lessonType", lessonType);
            basicBean.addProperty("lessonId", lessonId);
        }
        //传 学习类型，和lessonID
        mNetManager.postApiDataNoCache("course/protocol/check/mix", basicBean)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(baseActivity, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        Logger.json(response.body());
                        YunduoApiListResult<PayorderCheckBean> yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<PayorderCheckBean>>() {
                        });
                        // Flag 0 means success; any other flag shows the server message and stops
                        // the flow.
                        if (yunduoApiResult.getFlag() == 0) {
                            List<PayorderCheckBean> data = yunduoApiResult.getData();
                            if (CheckUtil.isNotEmpty(data)) {
                                // The matching entry is chosen by mCourseDetail's product type and
                                // id, not by cb, so the two must describe the same product.
                                PayorderCheckBean pcb = getPcb(yunduoApiResult,mCourseDetail.getProductType(),mCourseDetail.getProductId());
                                if (CheckUtil.isNotEmpty(pcb)) {
                                    // An unsigned protocol (signFlag 0) always goes to the
                                    // user-info check first. A signed one proceeds by type: 0 and
                                    // 1 go to toNextStep, 2 opens the download screen and 3 opens
                                    // the replay cache.
                                    if (type == 1 || type == 0) {
                                        if (pcb.getSignFlag() == 0) {
                                            validatePerfectUserInfo(pcb, cb);
                                        } else {
                                            toNextStep(type, videoCourseBean, lecture, liveFace);
                                        }
                                    } else if (type == 2) {//表示需要显示选集下载框
                                        if (pcb.getSignFlag() == 0) {
                                            validatePerfectUserInfo(pcb, cb);
                                        } else {
                                            toShowPopupWindow();
                                        }
                                    }else if(type == 3){
                                        if (pcb.getSignFlag() == 0) {
                                            validatePerfectUserInfo(pcb, cb);
                                        }else{
                                            toShowReplayPopupWindow();
                                        }
                                    }
                                } else {
                                    // No entry for this product means no protocol applies, so the
                                    // flow proceeds exactly as if it were signed.
                                    if (type == 2) {
                                        toShowPopupWindow();
                                    }else if(type == 3){
                                        toShowReplayPopupWindow();
                                    }else {
                                        toNextStep(type, videoCourseBean, lecture, liveFace);
                                    }
                                }
                            } else {
                                // An empty data list is treated the same as a missing entry.
                                if (type == 2) {
                                    toShowPopupWindow();
                                }else if(type == 3){
                                    toShowReplayPopupWindow();
                                } else {
                                    toNextStep(type, videoCourseBean, lecture, liveFace);
                                }
                            }
                        } else {
                            YDToastUtil.showStringToast(baseActivity, yunduoApiResult.getMsg());
                        }
                    }

                    // Only delegates to the progress subscriber's error handling; there is no
                    // extra recovery here.
                    @Override
                    public void onError(final Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Returns the first entry whose product type and id both match, or null when none does. The
     * caller has already made sure the list is non-empty.
     */
    private PayorderCheckBean getPcb(YunduoApiListResult<PayorderCheckBean> yunduoApiResult, int productType, int productId) {
        List<PayorderCheckBean> data = yunduoApiResult.getData();
        for(PayorderCheckBean bean:data){
            if(bean.getProductType()==productType&&bean.getProductId()==productId){
               return bean;
            }
        }

        return null;
    }

    /**
     * 进入回放缓存
     */
    private void toShowReplayPopupWindow() {
        // The whole course bean is passed as an extra, rather than separate fields as the download
        // screen gets.
        Intent intent = new Intent(baseActivity, ReplayCourseDownLoadActivity.class);
        intent.putExtra("mCourseDetail", mCourseDetail);
        baseActivity.startActivity(intent);
    }

    /***
     * 验证用户的个人信息
     */
    private void validatePerfectUserInfo(final PayorderCheckBean pcb, final CourseBean cb) {
        // Asks the server whether this protocol needs extra user information before signing.
        JsonObject basicBean = BasicBean.newInstance(baseActivity);
        basicBean.addProperty("token", Setting.getInstance().getToken());
        basicBean.addProperty("userId", Setting.getInstance().getUserId());
        basicBean.addProperty("protocolId", pcb.getProtocolId());
        mNetManager.getApiData("user/validatePerfectUserInfoByProtocol", basicBean, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(baseActivity) {
                    @Override
                    protected void onHandleSuccess(final Response<String> response) {
                        PerfectUserInfoBean yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectUserInfoBean>() {
                        });
                        // A response that fails to parse does nothing. A parsed response with no
                        // data shows its message.
                        if (CheckUtil.isNotEmpty(yunduoApiResult)) {
                            if (CheckUtil.isNotEmpty(yunduoApiResult.getData())) {
                                PerfectUserInfoBean.DataBean data = yunduoApiResult.getData();
                                // A true flag leads to detectionPerfect with buyType 1 and
                                // typeIndex "1", using the protocol id as the url argument. A
                                // false flag opens the protocol page directly.
                                if (data.isIsPerfect()) {
                                    String perfectInfo = data.getPerfectInfo();
                                    detectionPerfect(1, "1", "2", mCourseDetail.getId() + "", pcb.getProtocolId() + "", pcb, cb, perfectInfo);
                                } else {
                                    toProtocolPage(pcb, cb);
                                }
                            } else {
                                YDToastUtil.showStringToast(baseActivity, yunduoApiResult.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing unless signFlag is 0. pcb must be non-null.
     */
    private void toProtocolPage(PayorderCheckBean pcb, CourseBean cb) {
        if (pcb.getSignFlag() == 0) {
            long orderId = cb.getOrderId();
            YDToastUtil.showToast(baseActivity, R.string.course_protocol_hint);
            Intent intent = new Intent(baseActivity, ProtocolActivity.class);
            intent.putExtra("key_protocolId", pcb.getProtocolId());
            intent.putExtra("orderId", orderId);
            intent.putExtra("key_productid", pcb.getProductId());
            // Product type 1 maps to "course" and 2 to "classPackage"; any other value sends no
            // product type extra.
            if (pcb.getProductType() == 1) {
                intent.putExtra("key_producttype", "course");
            } else if (pcb.getProductType() == 2) {
                intent.putExtra("key_producttype", "classPackage");
            }
            intent.putExtra("key_showtype", 1001);
            baseActivity.startActivity(intent);
        }
    }

    /**
     * Called from detectionPerfect with the course comId when buyType is 0, instead of opening the
     * payment screen.
     */
    public abstract void buyZero(int comId);

    /***
     * 上报视频打开情况，主要用于上传播放长度;并修改子类对视频的播放记录
     */
    public YunduoLecture submitStudy(CourseBean mCourseDetail, long pastTimeMillis,
                                     YunduoLecture lecture, Activity mActivity, long palyUUID, long seekPosition) {

        // A negative elapsed time is clamped to 0, so the length and percent below never go
        // negative.
        if (pastTimeMillis <= 0) {
            pastTimeMillis = 0;
        }
        // The length is stored in whole seconds with the fraction cut off, so 95500 ms becomes 95.
        lecture.setStudyLength((int) (pastTimeMillis / 1000));
        // The total duration is parsed from the lecture's hours-minutes-seconds text; a result of
        // 0 blocks both the new percent and the stored record below.
        long videoTimeMill = DateUtil.getMilliSecondFromHms(lecture.getVideoTime());
        double resultPercent = getResultPercent(lecture.getVideoLeanPercent(), pastTimeMillis, videoTimeMill);
        Logger.d(resultPercent);
        // The percent is kept as text with two decimals; for example 45.678 becomes "45.68".
        lecture.setVideoLeanPercent(new DecimalFormat("0.00").format(resultPercent));
        // Status moves at most one step per call: 1 becomes 2 once the percent reaches the
        // course's count threshold, and 2 becomes 3 at the finish threshold. With thresholds of 10
        // and 90 and a percent of 95, status 1 becomes 2 now and becomes 3 only on the next call.
        // Other values are left unchanged.
        switch (lecture.getStudyStatus()) {
            case 1:
                lecture.setStudyStatus(resultPercent < mCourseDetail.getStudyCountPercentDouble() ? 1 : 2);
                break;
            case 2:
                lecture.setStudyStatus(resultPercent >= mCourseDetail.getStudyFinishPercentDouble() ? 3 : 2);
                break;
            case 3:
                lecture.setStudyStatus(3);
                break;
        }


        // A row is stored only when both the duration and the played time are positive. It is
        // marked unsynced with isSync 0, and the upload service is started to send it.
        if (videoTimeMill > 0 && pastTimeMillis > 0) {// 代表实体能拿到 视频总时长，并且有播放时长
            //初始化缓存bean对象
            SubmitStudyProgressBean sspb = new SubmitStudyProgressBean();
            sspb.setClassTypeId(mCourseDetail.getId());
            sspb.setLectureId(lecture.getId());
            sspb.setStudyLength(pastTimeMillis);
            sspb.setTotalMills(videoTimeMill);
            sspb.setActualTime(seekPosition);
            sspb.setUserId(Setting.getInstance().getUserId());
            sspb.setPalyUUID(palyUUID);
            sspb.setIsSync(0);
            //缓存bean数据
            mDaoSession.getSubmitStudyProgressBeanDao().insert(sspb);
            //启动服务上传信息
            YunduoSubimtStudyProgresdService.startSubimtStudyService(mActivity);
        }
        // Returns the same lecture object it was given, now updated.
        return lecture;
    }

    /**
     * 取已记录进度与本次播放进度（最多100）中较大者
     */
    private double getResultPercent(String videoLeanPercent, long pastTimeMillis, long videoTimeMill) {
        // Text that is not a number leaves the old percent at 0.
        double oldPercent = 0;
        try {
            oldPercent = Double.parseDouble(videoLeanPercent);
        } catch (NumberFormatException e) {
        }
        // Example: old "30.5" with 120000 ms played of 600000 gives 20, so 30.5 is kept. With
        // 700000 ms played, 116.67 is capped at 100 and returned. A duration of 0 always returns
        // the old value.
        if (videoTimeMill > 0) {
            double newPercent = pastTimeMillis * 100.0 / videoTimeMill;
            if (newPercent > 100) {
                newPercent = 100;
            }
            if (newPercent > oldPercent) {
                return newPercent;
            }
        }
        return oldPercent;
    }


    /***
     * 校验课程有效期并更新本地播放权限，然后进入播放页
     */
    public void toNextPlayPage(final DownLoadVideo dv) {
        // A null video stops here, since its lesson id is needed for both the request and the
        // local fallback.
        if (CheckUtil.isEmpty(dv)) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        // Only this one lesson id is sent, inside an array.
        jsonArray.add(dv.getLessonId());
        JsonObject basicBean = BasicBean.newInstance(baseActivity);
        basicBean.addProperty("token", Setting.getInstance().getToken());
        basicBean.addProperty("courseId", baseActivity.getClassTypeId());
        basicBean.addProperty("userId", Setting.getInstance().getUserId());
        basicBean.add("lessonIds", jsonArray);

        mNetManager.postApiDataNoCache("course/validateCourseValidity", basicBean)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(baseActivity, true) {
                    @Override
                    protected void onHandleSuccess(final Response<String> response) {
                        YunduoApiResult<ValidateCourseValidityBean> yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                        });
                        if (yunduoApiResult.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(yunduoApiResult.getData())) {
                                ValidateCourseValidityBean data = yunduoApiResult.getData();
                                List<ValidateCourseValidityBean.LessonsBean> contents = data.getLessons();
                                // Only the first returned lesson is used, because of the break.
                                // Its stored permission for user, course and lesson is found or
                                // created, then updated with the remaining views and course
                                // status, saved and passed to toPlayPage. An empty lesson list
                                // plays nothing.
                                for (ValidateCourseValidityBean.LessonsBean cilb : contents) {
                                    DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession,Setting.getInstance().getUserId(),baseActivity.getClassTypeId(),cilb.getLessonId() );
                                    DownLoadVideoPermission videoPermission = null;
                                    if (CheckUtil.isNotEmpty(downLoadVideoPermission)) {
                                        videoPermission = downLoadVideoPermission;
                                    } else {
                                        videoPermission = new DownLoadVideoPermission();
                                        videoPermission.setCourseId(baseActivity.getClassTypeId());
                                        videoPermission.setUserId(Setting.getInstance().getUserId());
                                        videoPermission.setLessonId(cilb.getLessonId());
                                    }
                                    videoPermission.setResidueDegree(cilb.getResidueDegree());
                                    videoPermission.setCourseStatus(data.getCourseStatus());
                                    mDaoSession.insertOrReplace(videoPermission);//更新数据
                                    toPlayPage(videoPermission, dv);
                                    break;
                                }
                            }
                        } else {
                            YDToastUtil.showStringToast(baseActivity, yunduoApiResult.getMsg());
                        }
                    }

                    // On a network failure the locally stored permission is used, which may be
                    // null. super.onError is not called; onComplete is called directly instead.
                    @Override
                    public void onError(Throwable t) {
                        // 网络失败时使用本地保存的权限
                        DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession,Setting.getInstance().getUserId(),baseActivity.getClassTypeId(),dv.getLessonId() );
                        toPlayPage(downLoadVideoPermission, dv);
                        onComplete();
                    }
                });
    }

    /**
     * These marquee fields outlive a single call: once set, they are not cleared, so if the table
     * is later empty, the previous marquee is still passed to the player.
     */
    private String jsonBean;
    private MarqueeBean marqueeBean;

    public void toPlayPage(DownLoadVideoPermission dvp, DownLoadVideo dv) {
        Logger.e("meetjsonBean---");
        if (CheckUtil.isEmpty(dv)) {
            return;
        }
        // Code 1 means the course has expired and code 2 means no views are left; both stop with a
        // toast, and any other code plays.
        int resultPisition = CommonUtil.toCheackVideoPermission(dvp);

        if (resultPisition == 1) {
            YDToastUtil.showStringToast(baseActivity, "课程已过期");
            return;
        } else if (resultPisition == 2) {
            YDToastUtil.showStringToast(baseActivity, "视频观看次数已用完");
            return;
        }
        // getHttpMarqueeData keeps at most one stored marquee, so the first row is the current
        // one.
        List<MarqueeBean> marqueeBeans = mDaoSession.getMarqueeBeanDao().loadAll();
        if(CheckUtil.isNotEmpty(marqueeBeans)) {
            marqueeBean = marqueeBeans.get(0);
        }

        if(marqueeBean!=null) {
            jsonBean = JsonUtil.bean2Json(marqueeBean);
        }
        Logger.e("meetjsonBean---"+jsonBean);
        //4  开启网络提交状态
        YunduoSubimtStudyProgresdService.startSubimtStudyService(baseActivity);
        // The resume position comes from the subclass, looked up by lesson id.
        int seekToPosition = getSeekToPosition(dv.getLessonId());
        // A new id for this play session, handed to the player as KEY_palyUUID.
        long palyUUID = CommonUtil.toCreatePlayUUID();

        VideoStorageTypeEnum typeEnumByName = VideoStorageTypeEnum.getTypeEnumByName(dv.getStorageType());
        //5 【重要】根据不同的视频存储类型，展示给用户不同类型播放器
        // Nothing saved yet plays (see toCheackVideoPermission), with no study percentages.
        if (dvp == null) {
            // A default permission supplies the study percentages passed to the player below.
            dvp = new DownLoadVideoPermission();
        }
        double studyCountPercentDouble = dvp.getStudyCountPercentDouble();
        double studyFinishPercentDouble = dvp.getStudyFinishPercentDouble();
        // Storage type BLVS opens the Polyv player in landscape with the course, lecture, resume
        // position, session id and thresholds. Storage type CC hands the permission and video to
        // IjkHelper. Any other type starts nothing.
        switch (typeEnumByName) {
            case VIDEO_STORAGE_TYPE_BLVS:
                Intent intent = PolyvPlayerActivity.newIntent(baseActivity, BlvsPlayMode.landScape, dv.getVid(),
                        dv.getBitrate(), true, true, dv.getVideoName());

                intent.putExtra("classTypeId", dv.getCourseId());
                intent.putExtra("lectureId", dv.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", palyUUID);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountPercentDouble);
                intent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercentDouble);
                // The marquee JSON is only attached when one was loaded.
                if(!TextUtils.isEmpty(jsonBean)){
                    intent.putExtra("marqueeBean",jsonBean);
                }
                baseActivity.startActivity(intent);
                break;

            case VIDEO_STORAGE_TYPE_CC:
                IjkHelper.toIjkPlay(baseActivity,dvp, dv, seekToPosition,jsonBean);
                break;
        }
    }


    /**
     * Returns the position the player should resume from for this lesson.
     */
    public abstract int getSeekToPosition(long lessonId);

    /**
     * Runs the next action for lesson and live types once the protocol check allows it, and for
     * any type not handled in the fallback branches.
     */
    public abstract void toNextStep(final int type, final VideoCourseBean videoCourseBean, final YunduoLecture lecture, final LiveFace liveFace);

    /**
     * @param lessonId 要取消会课的id
     */
    public void cancleMeetHour(final long lessonId, String cancelReason) {

        // Sends the lesson id, user and reason as query data, with no cache.
        JsonObject basicBean = BasicBean.newInstance(baseActivity);
        basicBean.addProperty("lessonId", lessonId);
        basicBean.addProperty("token", Setting.getInstance().getToken());
        basicBean.addProperty("userId", Setting.getInstance().getUserId());
        basicBean.addProperty("cancelReason", cancelReason);
        mNetManager.getApiData("course/cancleMeetHour", basicBean, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(baseActivity) {
                    @Override
                    protected void onHandleSuccess(final Response<String> response) {

                        YunduoApiResult yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        // On success the activity is flagged for refresh and reloaded. The success
                        // text is shown through noticeError, and the cancel popup of the current
                        // fragment is closed when it is either meet fragment type.
                        if (yunduoApiResult.getFlag() == 0) {
                            baseActivity.setRefreshData(true);
                            baseActivity.refreshData();
                            baseActivity.noticeError(baseActivity.getString(R.string.cancel_meet_hour_success));
                            Fragment baseFragment = baseActivity.getCurrentFragment();
                            if (CheckUtil.isNotEmpty(baseFragment)) {
                                if (baseFragment instanceof MeetLiveFragment) {
                                    ((MeetLiveFragment) baseFragment).dismissCancelMeetPopup();
                                }else if(baseFragment instanceof MeetLive2Fragment){
                                    ((MeetLive2Fragment) baseFragment).dismissCancelMeetPopup();
                                }
                            }
                        } else {
                            // On failure the server message is shown instead.
                            baseActivity.noticeError(yunduoApiResult.getMsg());
                        }
                    }
                });
    }


    /**
     * Checks whether the student still has fields to fill in for a protocol (typeIndex "1") or for
     * a purchase. Afterwards it opens the fill-in dialog, the protocol page, the zero-price
     * purchase or the payment screen.
     */
    public void detectionPerfect(int buyType, String typeIndex, String
            useInfoPage, String courseId, String url, @Nullable PayorderCheckBean pcb, @Nullable CourseBean cb, String msg) {
        // Uses the application context for the request body, while the progress subscriber is
        // still tied to the activity.
        JsonObject basicBean = BasicBean.newInstance(YunApplation.context);
        basicBean.addProperty("token", Setting.getInstance().getToken());
        basicBean.addProperty("userId", Setting.getInstance().getUserId());
        basicBean.addProperty("perfectType", typeIndex);
        // typeIndex must be non-null. "1" sends url as protocolId, "2" sends useInfoPage as
        // cusType, and any other value sends neither.
        if (typeIndex.equals("1")) {
            basicBean.addProperty("protocolId", url);
        } else if (typeIndex.equals("2")) {
            basicBean.addProperty("cusType", useInfoPage);
        }
        basicBean.addProperty("courseId", courseId);

        mNetManager.getApiData("student/perfectStudentInfo", basicBean, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(baseActivity) {
                    @Override
                    protected void onHandleSuccess(final Response<String> response) {
                        PerfectInfoBean yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectInfoBean>() {
                        });
                        if (CheckUtil.isNotEmpty(yunduoApiResult) && CheckUtil.isNotEmpty(yunduoApiResult.getData())) {
                            PerfectInfoBean.DataBean data = yunduoApiResult.getData();
                            // A non-empty field list means information is still missing, so the
                            // dialog is shown with the course name as both name and title.
                            if (CheckUtil.isNotEmpty(data.getFields())) {
                                showDialog(typeIndex, url, useInfoPage, courseId, mCourseDetail.getName(), mCourseDetail.getName(),msg, "0");
                            } else {
                                // With nothing missing, type "1" goes to the protocol page, so pcb
                                // must then be non-null.
                                if (typeIndex.equals("1")) {
                                    toProtocolPage(pcb, cb);
                                } else {
                                    // buyType 0 hands off to the subclass's zero-price purchase
                                    // and returns before the payment screen.
                                    if(buyType==0){//购买为零
                                        buyZero(mCourseDetail.getComId());
                                        return;
                                    }
                                    Intent intent1 = new Intent(baseActivity, PayNewActivity.class);
                                    // comId must be non-null, since toString is called on it.
                                    intent1.putExtra("comId", mCourseDetail.getComId().toString());

                                    intent1.putExtra("classTypeId", mCourseDetail.getId() + "");

                                    intent1.putExtra("GOTO_LBF_PAY", "COURSE_STATE");
                                    baseActivity.startActivity(intent1);

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the company marquee and stores it for the players.
     */
    public void getHttpMarqueeData() {
        final JsonObject basicBean = BasicBean.newInstance(baseActivity);
        basicBean.addProperty("token", Setting.getInstance().getToken());
        // The user id is sent only when a user is logged in with a positive id.
        if (Setting.getInstance().getUserId() > 0) {
            basicBean.addProperty("userId", Setting.getInstance().getUserId());
        }
        mNetManager.getApiData("company/marquee", basicBean).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                YunduoApiResult<MarqueeBean> marqueeBeans = JsonUtil.json2Bean(stringResponse.body(),
                        new TypeToken<YunduoApiResult<MarqueeBean>>() {});
                if (CheckUtil.isNotEmpty(marqueeBeans) && marqueeBeans.getFlag() == 0) {
                    if (CheckUtil.isNotEmpty(marqueeBeans.getData())) {
                        MarqueeBean data = marqueeBeans.getData();
                        // All earlier rows are deleted before the insert, so the table holds at
                        // most one marquee, which toPlayPage then reads as the first row.
                        mDaoSession.getMarqueeBeanDao().deleteAll();
                        mDaoSession.getMarqueeBeanDao().insertOrReplace(data);
                    }
                }

            }
        });
    }

    public void showDialog(String typeIndex, String url, String useInfoPage,
                           String courseId, String courseName, String courseTitle, String msg, String cp) {

        // The dialog is created once and reused. If it is already visible, the call returns, so
        // repeated triggers do not stack dialogs.
        if (CheckUtil.isEmpty(mConfirmDialog)) {
            mConfirmDialog = new ConfirmDialog(baseActivity);
        }
        if (mConfirmDialog.isShowing()) {
            return;
        }


        String title = baseActivity.getString(R.string.shenhai_dialog_title);
        String left = baseActivity.getString(R.string.shenhai_dialog_left);
        String right = baseActivity.getString(R.string.shenhai_dialog_right);
        mConfirmDialog.setText(title, msg);
        mConfirmDialog.setLeftBtnText(left);
        mConfirmDialog.setRightBtnText(right);
        mConfirmDialog.setOnCancelClick(view2 -> {
            mConfirmDialog.dismiss();
        });
        // The confirm button opens PerfectInfoActivity with the given arguments and the course
        // order id, then closes the dialog; the cancel button only closes it.
        mConfirmDialog.setOnclick(view1 -> {
            PerfectInfoActivity.startPerfectInfoActivity(context, typeIndex, url, useInfoPage, courseId, courseName, courseTitle, mCourseDetail.getOrderId());
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.setTextSize(18, 14, 16, 18);
        mConfirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        mConfirmDialog.show();

    }


    /**
     * 跳转到checkhomework列表页面
     *
     * @param classId
     * @param courseName
     * @param courseId
     */
    public void toHomeWorkPage(int classId, String courseName, String courseId) {

        // The class id is passed as a string, with 0 as the first argument.
        ModeController.startMyHomeWorkPage(0, context, courseId, String.valueOf(classId));
    }

}

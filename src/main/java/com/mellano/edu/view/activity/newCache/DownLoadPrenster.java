/*
 * Runs the download and playback flows for CourseDownLoadActivity, using the activity as context,
 * network client, database session and course id source. The download path parses a JSON course
 * list, then checks the network. On mobile data it asks for confirmation once. It posts the lesson
 * ids to course/validateCourseValidity, saves each lesson's remaining count and course status
 * locally, and hands the videos to the download service. The play path checks the protocol when
 * online, validates one lesson (falling back to the saved record on request failure), fetches and
 * caches the marquee, and then opens a player chosen by storage type. The marquee fields persist
 * between plays.
 */
package com.mellano.edu.view.activity.newCache;

import android.content.Intent;
import android.text.TextUtils;

import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.common.IjkHelper;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ProtocolManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.event.DownLoadPermissionEvent;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadPrenster {

    private CourseDownLoadActivity mContext;
    private int orderId;
    /**
     * Last marquee returned with data; a later fetch that fails or returns no data leaves it
     * unchanged, so a later play can reuse it.
     */
    private MarqueeBean marqueeBean;
    /**
     * JSON form of marqueeBean passed to the players; it is only reassigned when marqueeBean is
     * non-null, so it can stay null if no marquee was ever fetched.
     */
    private String jsonBean;


    public DownLoadPrenster(CourseDownLoadActivity mContext, int orderId) {
        this.mContext=mContext;
        this.orderId=orderId;
    }

    /**
     * Entry point for a whole course list given as JSON; passes flag 1, so a successful permission
     * check also posts DownLoadPermissionEvent.
     */
    public void strToListData(String strVideoCourseBein){
        if (CheckUtil.isNotEmpty(strVideoCourseBein)){
            List<VideoCourseBean> videoCourseBeanList=null;
            try {
                videoCourseBeanList = JsonUtil.json2List(strVideoCourseBein,
                        new TypeToken<List<VideoCourseBean>>() {
                        });
            } catch (Exception e) {
                // A parse failure leaves the list null, which the emptiness check below treats
                // like an empty list, so nothing is downloaded and no message is shown.
                e.printStackTrace();
            }
            if (CheckUtil.isNotEmpty(videoCourseBeanList)) {
                List<DownLoadVideo> dvsList = CommonUtil.getDownLoadLists(videoCourseBeanList);
                downLoadAll(dvsList,1);
            }
        }
    }

    /**
     *判断网络状态，是否显示流量弹框提示
     */
    public void downLoadAll(List<DownLoadVideo> vList, int flag) {
        // With no connection only a toast is shown and no request is made.
        if (NetworkUtils.isConnected(mContext)) {

            if (NetworkUtils.isGSM(mContext)) {
                // downLoadHint is read and set through YunApplation, so the dialog appears only
                // while it is false. Because it is set before the dialog shows, cancelling still
                // counts and later mobile-data downloads go straight to the permission check.
                if (!YunApplation.downloadHint) {
                    YunApplation.downloadHint = true;

                    ExamDialog examDialog = new ExamDialog(mContext);
                    examDialog.setGreenTitle(mContext.getResources().getString(R.string.download_hint_title))
                            .setContent(mContext.getResources().getString(R.string.download_hint_content))
                            .setLeft("取消")
                            .setLeftClick(new ExamDialog.LeftClick() {
                                @Override
                                public void clickLeft(ExamDialog dialog) {
                                    // Cancel only closes the dialog; the videos are not queued.
                                    dialog.dismiss();
                                }
                            }).setRight("确定")
                            .setRightClick(new ExamDialog.RightClick() {
                                @Override
                                public void clickRight(ExamDialog dialog) {
                                    dialog.dismiss();
                                    downLoadPermission(vList,flag);
                                }
                            }).show();
                } else {
                    downLoadPermission(vList,flag);
                }
            }else {
                downLoadPermission(vList,flag);
            }
        } else {
            YDToastUtil.showToast(mContext,R.string.network_unactive);
        }
    }

    /**
     * 查询每个视频的下载权限
     */
    private void downLoadPermission( List<DownLoadVideo> dvs,int flag){
        // Null or empty list sends no request, so neither the download nor the event happens.
        if (CheckUtil.isEmpty(dvs)){
            return;
        }
        JsonArray lessonIds = new JsonArray();
        // Ids are sent in list order; the response is matched back to local records by lesson id,
        // not by position.
        for (DownLoadVideo videoCourseSql:dvs){
            lessonIds.add(videoCourseSql.getLessonId());
        }
        JsonObject jsonObject = BasicBean.newInstance(mContext);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", mContext.getClassTypeId());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.add("lessonIds", lessonIds);
        mContext.getMNetManager().postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mContext,true) {
                    @Override
                    protected void onHandleSuccess(Response<String> operatResult) {
                        YunduoApiResult<ValidateCourseValidityBean> validateCourseValidityBean = JsonUtil.json2Bean(operatResult.body(),
                                new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                                });
                        // Flag 0 is treated as success; any other flag only shows the server
                        // message and downloads nothing.
                        if (validateCourseValidityBean.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(validateCourseValidityBean.getData())) {
                                ValidateCourseValidityBean data = validateCourseValidityBean.getData();
                                List<ValidateCourseValidityBean.LessonsBean> lessons = data.getLessons();
                                for (ValidateCourseValidityBean.LessonsBean bean : lessons) {
                                    // Looks up the saved permission by user, course and lesson and
                                    // creates one only when none exists, so insertOrReplace keeps
                                    // one record per lesson and refreshes it on each check.
                                    DownLoadVideoPermission dvp = SqlUtil.getDownLoadVideoPermissionByFilter(mContext.getMDaoSession(), Setting.getInstance().getUserId(),
                                            mContext.getClassTypeId(), bean.getLessonId());
                                    if (CheckUtil.isEmpty(dvp)) {
                                        dvp = new DownLoadVideoPermission();
                                        dvp.setCourseId(mContext.getClassTypeId());
                                        dvp.setUserId(Setting.getInstance().getUserId());
                                        dvp.setLessonId(bean.getLessonId());
                                    }
                                    dvp.setResidueDegree(bean.getResidueDegree());
                                    // Course status comes from the response as a whole and is
                                    // written to every lesson in it.
                                    dvp.setCourseStatus(data.getCourseStatus());
                                    mContext.getMDaoSession().insertOrReplace(dvp);
                                }

                            }
                            // Download starts on any success flag, even when data is empty and no
                            // permission record was updated.
                            toDownload(dvs);
                            if (flag==1){
                                EventBus.getDefault().post(new DownLoadPermissionEvent());
                            }
                        }else {
                            YDToastUtil.showStringToast(mContext,validateCourseValidityBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On request failure nothing is queued and no event is posted; only the
                        // subscriber's default handling runs.
                        super.onError(e);
                    }


                });
    }

    /**
     *一个视频直接下载，多个则添加到下载队列
     */
    private void toDownload(List<DownLoadVideo> list){
        if(CheckUtil.isEmpty(list)){
            return;
        }

        // A single video goes straight to startOrPauseDownload, while two or more are handed over
        // together through addDownLoadVideoList.
        if (list.size()==1) {
            DownLoadVideo dvs = list.get(0);
            YunduoDownloadService.getInstance().startOrPauseDownload(dvs);
        } else {
            YunduoDownloadService.getInstance().addDownLoadVideoList(list);
        }
    }


    /**
     * 查询视频的观看权限后进入播放页
     */
    public void toNextPlayPage(DownLoadVideo dv) {
        // Null video means no request and no playback.
        if (CheckUtil.isEmpty(dv)) return;


        JsonArray lessonIds = new JsonArray();
        lessonIds.add(dv.getLessonId());

        JsonObject jsonObject = BasicBean.newInstance(mContext);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", mContext.getClassTypeId());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.add("lessonIds", lessonIds);
        mContext.getMNetManager().postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mContext,true) {
                    @Override
                    protected void onHandleSuccess(Response<String> operatResult) {
                        YunduoApiResult<ValidateCourseValidityBean> validateCourseValidityBean = JsonUtil.json2Bean(operatResult.body(),
                                new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                                });
                        if (validateCourseValidityBean.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(validateCourseValidityBean.getData())) {
                                ValidateCourseValidityBean data = validateCourseValidityBean.getData();
                                List<ValidateCourseValidityBean.LessonsBean> lessons = data.getLessons();
                                // Only the first lesson of the response is saved and played
                                // because of the break; an empty lessons list, or empty data, ends
                                // the flow with no playback and no message.
                                for (ValidateCourseValidityBean.LessonsBean bean : lessons) {
                                    DownLoadVideoPermission dvp = SqlUtil.getDownLoadVideoPermissionByFilter(mContext.getMDaoSession(), Setting.getInstance().getUserId(),
                                            mContext.getClassTypeId(), bean.getLessonId());
                                    if (CheckUtil.isEmpty(dvp)) {
                                        dvp = new DownLoadVideoPermission();
                                        dvp.setCourseId(mContext.getClassTypeId());
                                        dvp.setUserId(Setting.getInstance().getUserId());
                                        dvp.setLessonId(bean.getLessonId());
                                    }
                                    dvp.setResidueDegree(bean.getResidueDegree());
                                    dvp.setCourseStatus(data.getCourseStatus());
                                    mContext.getMDaoSession().insertOrReplace(dvp);
                                    getHttpMarqueeData(dvp,dv);
                                    break;
                                }
                            }

                        }else {
                            YDToastUtil.showStringToast(mContext,validateCourseValidityBean.getMsg());
                        }
                    }

                    // On failure, including when offline, the saved record is used; it can be null
                    // if this lesson was never validated, and toPlayPage then plays with a blank
                    // record.
                    @Override
                    public void onError(Throwable e) {
                        // 请求失败时使用本地保存的权限
                        DownLoadVideoPermission dvps = SqlUtil.getDownLoadVideoPermissionByFilter(mContext.getMDaoSession(), Setting.getInstance().getUserId()
                                ,mContext.getClassTypeId(), dv.getLessonId());
                        getHttpMarqueeData(dvps, dv);
                    }


                });
    }

    /**
     * 获取轮播消息
     */
    public void getHttpMarqueeData(final DownLoadVideoPermission dPermission, final DownLoadVideo dv) {
        JsonObject param = BasicBean.newInstance(mContext);
        param.addProperty("token", Setting.getInstance().getToken());
        // userId is sent only when it is positive, so a user id of 0 sends only the token.
        if(Setting.getInstance().getUserId()>0){
            param.addProperty("userId", Setting.getInstance().getUserId());
        }

        // Every outcome, including errors and empty data, ends in toPlayPage, so the marquee
        // request never blocks playback.
        mContext.getMNetManager().getApiData("company/marquee", param).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> operatResult) {
                YunduoApiResult<MarqueeBean> marqueeResult = JsonUtil.json2Bean(operatResult.body(),
                        new TypeToken<YunduoApiResult<MarqueeBean>>() {
                        });
                if (marqueeResult != null && marqueeResult.getFlag() == 0) {
                    if (marqueeResult.getData() != null) {
                        marqueeBean = marqueeResult.getData();
                        // Clearing before inserting keeps at most one marquee row in the local
                        // table.
                        mContext.getMDaoSession().getMarqueeBeanDao().deleteAll();
                        mContext.getMDaoSession().getMarqueeBeanDao().insert(marqueeBean);
                        toPlayPage(dPermission,dv);
                    } else {
                        toPlayPage(dPermission,dv);
                    }
                } else {
                    toPlayPage(dPermission,dv);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                toPlayPage(dPermission,dv);
            }
        });
    }

    /**
     * 跳转到视频播放界面
     */
    private void toPlayPage(DownLoadVideoPermission dvp,DownLoadVideo dvs) {
        if (CheckUtil.isEmpty(dvs)) return;

        // Any result other than 1 or 2 continues to playback.
        int result= CommonUtil.toCheackVideoPermission(dvp);
        if (result==1){
            // 课程已经过期
            YDToastUtil.showStringToast(mContext,"课程已过期");
            return;
        }else if(result==2){
            // 观看次数不够
            YDToastUtil.showStringToast(mContext,"视频观看次数已用完");
             return;
        }

        //开始学习记录
        YunduoSubimtStudyProgresdService.startSubimtStudyService(mContext);

        int seekToPosition;
        // If the saved position cannot be read, playback starts from 0.
        try {
            seekToPosition=mContext.getSeekToPosition(dvs.getLessonId());
        } catch (Exception e) {
            seekToPosition=0;
        }

        // A fresh id is made for each play and passed to the BLVS player as KEY_palyUUID.
        long palyUUID = CommonUtil.toCreatePlayUUID();
        if (marqueeBean != null) {
            jsonBean = JsonUtil.bean2Json(marqueeBean);
        }

        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(dvs.getStorageType());

        // Nothing saved yet plays (see toCheackVideoPermission), with no study percentages.
        if (dvp == null) {
            dvp = new DownLoadVideoPermission();
        }
        double couseCPercent = dvp.getStudyCountPercentDouble();
        double couseSPercent = dvp.getStudyFinishPercentDouble();
        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                // BLVS videos open the Polyv player in landscape with the video's vid, bitrate and
                // name; the extras carry course, lesson, start position, play id and both study
                // percentages.
                Intent intent = PolyvPlayerActivity.newIntent(mContext, BlvsPlayMode.landScape, dvs.getVid(), dvs.getBitrate(), true, true, dvs.getVideoName());
                intent.putExtra("classTypeId", dvs.getCourseId());
                intent.putExtra("lectureId", dvs.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", palyUUID);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", couseCPercent);
                intent.putExtra("KEY_STUDYFINISHPERCENT", couseSPercent);
                // The marquee extra is added only when JSON is present, so the player gets no
                // marquee key at all when none was ever fetched.
                if (!TextUtils.isEmpty(jsonBean)) {
                    intent.putExtra("marqueeBean", jsonBean);
                }
                mContext.startActivity(intent);

                break;
            case VIDEO_STORAGE_TYPE_CC:
                // CC videos are handed to IjkHelper with the permission record and the marquee
                // JSON, which may be null.
                IjkHelper.toIjkPlay(mContext,dvp,dvs,seekToPosition,jsonBean);

                break;
            // Other storage types open nothing and show no message.
            default:
                break;
        }
    }


    /*
     * 有网络时检查协议和付款状态，否则直接进入播放流程
     */
    public void checkAgreement(final DownLoadVideo dvs,final int protocolType,final int checkProtocolType,final String examNo) {

        // Offline, the protocol check is skipped; toNextPlayPage's request then fails and playback
        // relies on the locally saved permission.
        if (NetworkUtils.isConnected(mContext)) {
            checkAgreementSign(dvs,protocolType,checkProtocolType,examNo);
        }else {
            toNextPlayPage(dvs);
        }

    }

    //点击播放检查协议和付款状态
    public void checkAgreementSign(final DownLoadVideo dvsql,final int protocolType,final int checkProtocolType,final String examNo) {

        // The lesson id is read before the callback is registered, and dvsql must not be null
        // here.
        long lessonId = dvsql.getLessonId();
        // The callback is registered before the check starts because the check reports its outcome
        // through it. Only toNextStep and alwaysExecute continue to the permission check; the buy
        // and popup callbacks do nothing here.
        ProtocolManager.setCallback(new ProtocolManager.ProtocolManageCallback() {

            @Override
            public void buyZero(String examNo) {

            }

            @Override
            public void gotoBuy(BaseActivity activity, String itemId, String itemTypeId) {

            }

            @Override
            public void toShowPopupWindow() {

            }

            @Override
            public void toNextStep(int type, VideoCourseBean videoCourseBean, YunduoLecture yunduoLecture, LiveFace liveFace) {
                //协议验证完后进行下一步操作
                toNextPlayPage(dvsql);
            }

            @Override
            public void alwaysExecute() {
                toNextPlayPage(dvsql);
            }

            @Override
            public void toShowReplayPopupWindow() {

            }
        });
        // The order id is sent as a string together with the lesson id, exam number and both
        // protocol types passed in by the caller.
        ProtocolManager.payOrderCheckHasProtocol(mContext, "2", "2",
                String.valueOf(orderId),
                1, lessonId, examNo, null, protocolType,checkProtocolType);
    }

}

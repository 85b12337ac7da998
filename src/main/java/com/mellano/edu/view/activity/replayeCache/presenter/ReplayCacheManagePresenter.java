/*
 * Backs the replay cache screen. It loads a course's detail and then its live-playback records,
 * and hands both to the attached view. It regroups locally stored lessons under their modules for
 * an expandable list. It confirms deletions and starts downloads after warning once about mobile
 * data. Before playback it runs a protocol check, then a server permission check, and then opens
 * the player for the lesson's live type. takeView must come first because every response reads
 * mView. getCourseDetail must succeed before checkAgreementSign, which reads mCourseDetail.
 * getHttpListData sets classTypeId, which liveCanPlay later sends.
 */
package com.mellano.edu.view.activity.replayeCache.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.player.BjyVideoSDKManager;
import com.bokecc.dwlivedemo.activity.LocalReplayPlayActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;
import com.mellano.edu.view.activity.replayeCache.contract.RepalyCacheManageContract;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.talkfun.cloudlive.core.play.playback.activity.PlaybackNativeActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ProtocolManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReplayCacheManagePresenter implements RepalyCacheManageContract.Presenter {
    public static final int MSG_STOP_ALL = 100;
    private RepalyCacheManageContract.View mView;
    private NetManager mNetManager;
    private DaoSession mDaoSession;
    private DownloadTask downloadTask;
    /**
     * Sent as a string in the protocol check; it stays 0 until setOrderId is called.
     */
    private int orderId;

    /**
     * Holds the course id as text; getHttpListData sets it and every permission request carries
     * it.
     */
    private String classTypeId;
    /**
     * Null until a course-detail response with flag 0 arrives; the record list and the protocol
     * check both read it.
     */
    CourseBean mCourseDetail;

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    /**
     * Built by the injection factory with its two dependencies; no view is attached until
     * takeView.
     */
    @Inject
    public ReplayCacheManagePresenter(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    /**
     * Requests the course detail and, only on flag 0, stores it and chains straight into the
     * playback-record request. A non-zero flag or a network error stops the chain silently, so the
     * record list is never loaded.
     */
    @Override
    public void getCourseDetail(final long courseid) {
        JsonObject in = BasicBean.newInstance(YunApplation.context);
        in.addProperty("token", Setting.getInstance().getToken());
        in.addProperty("classTypeId", courseid);
        // The user id is sent only when the stored id is not -1, unlike the record request, which
        // always sends it.
        if (Setting.getInstance().getUserId() != -1L) {
            in.addProperty("userId", Setting.getInstance().getUserId());
        }
        NetManager.getApiData("course/queryCourseDetail", in, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(mView, false) {
            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiResult<CourseBean> tar = JsonUtil.json2Bean(result.body(),
                        new TypeToken<YunduoApiResult<CourseBean>>() {
                        });
                if (tar.getFlag() == 0) {
                    mCourseDetail = tar.getData();
                    getHttpListData(courseid);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
            }
        });
    }

    public void getHttpListData(long courseId) {
        // Recorded before the request so later permission checks name the same course even if this
        // request fails.
        setClassTypeId(String.valueOf(courseId));
        JsonObject in = BasicBean.newInstance(YunApplation.context);
        in.addProperty("appType", 1);
        in.addProperty("tSchoolId", Setting.getInstance().getSchoolId());
        in.addProperty("token", Setting.getInstance().getToken());
        in.addProperty("userId", Setting.getInstance().getUserId());
        in.addProperty("stuId", Setting.getInstance().getStuId());
        in.addProperty("classTypeId", courseId);

        NetManager.postApiDataNoCache("course/getLivePlayBackRecords", in).subscribe(new YunduoProgressSubscriber<Response<String>>(mView, false) {
            @Override
            protected void onHandleSuccess(Response<String> resultString) {
                YunduoApiListResult<LivePlayBean> result = JsonUtil.json2Bean(resultString.body(), new TypeToken<YunduoApiListResult<LivePlayBean>>() {
                });
                // There are three outcomes. A null result or an empty list shows the "no
                // downloadable video" toast. A non-zero flag shows the server's message. Otherwise
                // the view gets the list along with whatever mCourseDetail holds at that moment.
                if (CheckUtil.isNotEmpty(result)) {
                    if (result.getFlag() == 0) {
                        List<LivePlayBean> list = result.getData();
                        if (CheckUtil.isNotEmpty(list))
                            mView.setHttpListData(list,mCourseDetail);
                        else
                            YDToastUtil.showStringToast(YunApplation.context, "暂无可下载视频");
                    } else {
                        YDToastUtil.showStringToast(YunApplation.context, result.getMsg());
                    }
                } else {
                    YDToastUtil.showStringToast(YunApplation.context, "暂无可下载视频");
                }
            }
        });

    }


    /**
     * Only asks for confirmation: cancel just closes the dialog, and confirm closes it and tells
     * the view to change state; the presenter deletes nothing itself.
     */
    @Override
    public void showDeleteDialog(Context context) {

        ExamDialog mDialog = new ExamDialog(context);
        mDialog.setGreenTitle("删除所选内容")
                .setContent("确定删除所选内容吗？")
                .setLeftWithColor("取消", Color.parseColor("#00b7ee"))
                .setLeftClick(new ExamDialog.LeftClick() {
                    @Override
                    public void clickLeft(ExamDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightWithColor("确定", Color.parseColor("#00b7ee"))
                .setRightClick(new ExamDialog.RightClick() {
                    @Override
                    public void clickRight(ExamDialog dialog) {
                        dialog.dismiss();
                        mView.showDeleteDialogViewState();
                    }
                })
                .show();
    }

    /**
     * Builds the rows for an expandable list by attaching each module's lessons as sub-items.
     * Example: modules A and B with lessons l1(A), l2(A) and l3(C) give one row, A with sub-items
     * l1 and l2. B is left out because it has no lessons, and l3 is left out because no module
     * matches it.
     */
    public ArrayList<MultiItemEntity> generateData(List<LivePlayBean> livePlayBeans, List<LessonsBean> mListData) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        List<LivePlayBean> livePlayBeanList = getLiveData(livePlayBeans, mListData);
        for (LivePlayBean lv : livePlayBeanList) {
            // Modules left with no lessons after grouping are skipped, so they never show as empty
            // headers.
            if (CheckUtil.isNotEmpty(lv.getLessons())) {
                for (LessonsBean l : lv.getLessons()) {
                    lv.addSubItem(l);
                }
                res.add(lv);
            }
        }
        return res;
    }

    //按模块归组课程列表数据
    private List<LivePlayBean> getLiveData(List<LivePlayBean> livePlayBeans, List<LessonsBean> mListData) {
        // Changes the passed beans in place and returns the same list. Each module's lesson list
        // is cleared first, so regrouping replaces earlier results instead of adding to them. Each
        // lesson is then compared with every module by module id.
        if (CheckUtil.isNotEmpty(livePlayBeans)) {
            for (LivePlayBean data : livePlayBeans) {
                data.getLessons().clear();
                if (CheckUtil.isNotEmpty(mListData)) {
                    for (LessonsBean son : mListData) {
                        if (son.getModuleId().equals(data.getModuleId())) {

                            data.getLessons().add(son);
                        }
                    }
                }
            }
        }
        return livePlayBeans;
    }

    //跳转播放页面
    private void toPlayPage(LessonsBean bean) {
        // Chooses a player by the lesson's live type; types other than the three handled here do
        // nothing.
        if (CheckUtil.isEmpty(bean)) {
            return;
        }
        LiveCompanyTypeEnum comType = LiveCompanyTypeEnum.getTypeEnumByName(bean.getLiveType());
        switch (comType) {
            case LIVE_COMPANY_TYPE_HT:
                Intent intent = new Intent(YunApplation.context, PlaybackNativeActivity.class);
                intent.putExtra("id", bean.getLiveRoomNo());
                intent.putExtra("token", bean.getAssessToken());
                // The flag is needed because the activity is started from the application context
                // rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YunApplation.context.startActivity(intent);
                break;
            case LIVE_COMPANY_TYPE_BJY:
                // The room number must parse as a long; a non-numeric value throws
                // NumberFormatException here.
                BjyVideoSDKManager.getInstance().bjyToPlay(YunApplation.context, Long.parseLong(bean.getLiveRoomNo()), 0);
                break;
            case LIVE_COMPANY_TYPE_CC:
                // This type plays only a file already on the device, and nothing happens while no
                // local path is stored.
                if (CheckUtil.isNotEmpty(bean.getLocalUrl())) {
                    Intent ikl = new Intent(YunApplation.context, LocalReplayPlayActivity.class);
                    ikl.putExtra("fileName", bean.getLocalUrl());
                    ikl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YunApplation.context.startActivity(ikl);
                }
                break;
            default:
                break;
        }
    }

    //开始下载
    private void toDownload(List<DownLoadVideo> downLoadVideos, int int2) {
        // Mode 1 always starts every download. Mode 2 toggles the single video when the list has
        // exactly one, and starts all when there are more. Any other mode, or an empty or null
        // list, does nothing.
        if (CheckUtil.isEmpty(downLoadVideos)) {
            return;
        }
        if (int2 == 1) {
            YunduoDownloadService.getInstance().startAllDownLoadVideo();
        } else if (int2 == 2) {
            if (downLoadVideos.size() == 1) {
                DownLoadVideo mDownLoadVideo = downLoadVideos.get(0);
                YunduoDownloadService.getInstance().startOrPauseDownload(mDownLoadVideo);
            } else {
                YunduoDownloadService.getInstance().startAllDownLoadVideo();
            }
        }

    }

    /**
     * 开始或暂停下载数据
     * */
    public void tostartOrPauseDownload(Activity activity, final DownLoadVideo dvs) {
        // Without a connection it shows a toast and stops. On mobile data it warns once per app
        // run before continuing. Otherwise it goes straight on to the download step with a
        // one-element list in mode 2.
        if (!NetworkUtils.isConnected(YunApplation.context)) {
            YDToastUtil.showToast(YunApplation.context, R.string.network_unactive);
            return;
        }
        final List<DownLoadVideo> downLoadVideos = new ArrayList<>();
        downLoadVideos.add(dvs);
        if (NetworkUtils.isGSM(YunApplation.context) && !YunApplation.downloadHint) {
            // Set before the dialog is shown, so even cancelling suppresses the warning for later
            // single downloads; starAll sets it only when the user confirms.
            YunApplation.downloadHint = true;
            new ExamDialog(activity)
                    .setGreenTitle(YunApplation.context.getResources().getString(R.string.download_hint_title))
                    .setContent(YunApplation.context.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消")
                    .setLeftClick(new ExamDialog.LeftClick() {
                        @Override
                        public void clickLeft(ExamDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setRight("确定")
                    .setRightClick(new ExamDialog.RightClick() {
                        @Override
                        public void clickRight(ExamDialog dialog) {
                            dialog.dismiss();
                            downLoadPermissions(downLoadVideos, 2);
                        }
                    })
                    .show();
        } else {
            downLoadPermissions(downLoadVideos, 2);
        }
    }

    //下载全部
    public void starAll(Activity activity) {
        // Uses the same connection and mobile-data checks as the single-item path, then continues
        // in mode 1 with no list.
        if (!NetworkUtils.isConnected(YunApplation.context)) {
            YDToastUtil.showToast(YunApplation.context, R.string.network_unactive);
            return;
        }
        if (NetworkUtils.isGSM(YunApplation.context) && !YunApplation.downloadHint) {
            new ExamDialog(activity)
                    .setGreenTitle(YunApplation.context.getResources().getString(R.string.download_hint_title))
                    .setContent(YunApplation.context.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消")
                    .setLeftClick(new ExamDialog.LeftClick() {
                        @Override
                        public void clickLeft(ExamDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setRight("确定")
                    .setRightClick(new ExamDialog.RightClick() {
                        @Override
                        public void clickRight(ExamDialog dialog) {
                            // Cancelling leaves the flag unset, so the mobile-data warning shows
                            // again on the next "download all".
                            YunApplation.downloadHint = true;
                            dialog.dismiss();
                            downLoadPermissions(null, 1);
                        }
                    })
                    .show();
        } else {
            downLoadPermissions(null, 1);
        }

    }

    /**
     * Reads the replay lessons stored for the view's course, the current user and the company.
     * Nothing happens when none are stored; otherwise the replay download service is asked to
     * start all of them.
     */
    private void downLoadPermissions(List<DownLoadVideo> downLoadVideos, int int2) {
            List<LessonsBean> list = SqlUtil.getReVideoListData(mDaoSession, mView.getCourseID(), Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId());
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        YunduoReplayDownloadService.getInstance().startAllDownLoadVideo(list);
    }


    /**
     * Must be called before any request, since every subscriber and callback here passes or reads
     * mView.
     */
    @Override
    public void takeView(RepalyCacheManageContract.View view) {
        this.mView = view;
    }


    /**
     * After this, any method or pending response that reads mView must wait for takeView again.
     */
    @Override
    public void dropView() {
        this.mView = null;
    }

    //检查协议签署情况，之后校验回放权限

    public void checkAgreementSign(LessonsBean dvsql, BaseActivity mActivity) {
        // Registers a protocol callback, then starts the protocol check for this order, lesson and
        // course. Both toNextStep and alwaysExecute lead to the permission check for the same
        // lesson, and the other callbacks do nothing. mCourseDetail must already be loaded,
        // because its name, company id, product type and product id are read here.
        long lessonId = dvsql.getLessonId();
        ProtocolManager.setCallback(new ProtocolManager.ProtocolManageCallback() {

            @Override
            public void toNextStep(int whichPage, VideoCourseBean videoCourseBean, YunduoLecture lecture, LiveFace liveFace) {
                liveCanPlay(dvsql);

            }

            @Override
            public void toShowReplayPopupWindow() {

            }

            @Override
            public void alwaysExecute() {
                liveCanPlay(dvsql);
            }

            @Override
            public void toShowPopupWindow() {

            }

            @Override
            public void gotoBuy(BaseActivity mActivity, String controllShelf, String courseDetailBeanName) {

            }

            @Override
            public void buyZero(String courseDetailBeanName) {

            }
        });
        ProtocolManager.payOrderCheckHasProtocol(mActivity, "2", "2",
                String.valueOf(orderId), 1, lessonId, mCourseDetail.getName(),
                String.valueOf(mCourseDetail.getComId()), mCourseDetail.getProductType(), mCourseDetail.getProductId());
    }

    public void liveCanPlay(LessonsBean live) {
        JsonObject in = BasicBean.newInstance(YunApplation.context);
        in.addProperty("token", Setting.getInstance().getToken());
        in.addProperty("classTypeId", classTypeId);

        // The room number is sent as url only for the types zs, gh, ht and bjy; any other type
        // sends the request without a url.
        if (live.getLiveType().equals("zs")) {
            in.addProperty("url", live.getLiveRoomNo());
        } else if (live.getLiveType().equals("gh")) {
            in.addProperty("url", live.getLiveRoomNo());
        } else if (live.getLiveType().equals("ht")) {
            in.addProperty("url", live.getLiveRoomNo());
        } else if (live.getLiveType().equals("bjy")) {
            in.addProperty("url", live.getLiveRoomNo());
        }
        in.addProperty("lessonId", live.getLessonId());
        in.addProperty("status", 2);//观看回放
        in.addProperty("userId", Setting.getInstance().getUserId());

        NetManager.getApiData("course/checkLivePermission", in, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiResult<CheckLivePermissionBean> tar = JsonUtil.json2Bean(result.body(),
                        new TypeToken<YunduoApiResult<CheckLivePermissionBean>>() {
                        });
                // Playback opens only when both the outer flag and the inner permission flag are
                // 0. An inner refusal shows its reason, and an outer failure shows the server
                // message.
                if (tar.getFlag() == 0) {
                    CheckLivePermissionBean data = tar.getData();
                    if (data.getFlag() == 0) {
                        toPlayPage(live);
                    } else {
                        mView.noticeError(data.getReason());
                    }
                } else {
                    mView.noticeError(tar.getMsg());
                }
            }
        });
    }

}

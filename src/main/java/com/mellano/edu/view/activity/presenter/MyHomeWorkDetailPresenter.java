/*
 * Fetches a homework's detail and a clip's audio or video playback info for the view attached
 * through takeView. Each success goes to that view, and a failure shows the server's message. The
 * view must be attached before a request starts, since the subscriber is built with it. dropView
 * clears it, and each callback then returns early, so a reply arriving after the page closes
 * touches nothing.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.WorkVideoPreBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.view.activity.component.MyHomeWorkDetailContract;

import javax.inject.Inject;

/**
 * 描述：作业详情（提交记录）和作业音视频的播放信息
 * <br>
 */
public class MyHomeWorkDetailPresenter implements MyHomeWorkDetailContract.Presenter {
    /**
     * Null before takeView and after dropView.
     */
    private MyHomeWorkDetailContract.View mView;
    private NetManager mNetManager;
    private DaoSession mDaoSession;

    @Inject
    public MyHomeWorkDetailPresenter(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    @Override
    public void takeView(MyHomeWorkDetailContract.View view) {
        mView = view;
    }

    @Override
    public void dropView() {
        this.mView = null;
    }

    /**
     * 作业详情 {token, homeworkId, classTypeId}。
     */
    @Override
    public void getDetailData(String homeworkId, String classTypeId) {
        // Parameters are built on the application context, so building them does not depend on the
        // view.
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("homeworkId", homeworkId);
        params.addProperty("classTypeId", classTypeId);
        mNetManager.getApiData(UrlList.MY_WORK_DETAIL, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<MyWorkDetailBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<MyWorkDetailBean>>() {
                        });
                        // Covers a view dropped while the request ran and a null result.
                        if (mView == null || result == null) {
                            return;
                        }
                        // Success needs both flag 0 and data; flag 0 with no data falls through to
                        // the toast.
                        if (result.getFlag() == 0 && result.getData() != null) {
                            mView.setDetailData(result.getData());
                        } else {
                            YDToastUtil.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 作业音视频的播放信息 {token, videoId}，type 原样交回页面（1 音频，2 视频）。
     */
    @Override
    public void getVideoData(String videoId, int type) {
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("videoId", videoId);
        mNetManager.getApiData(UrlList.MY_WORK_LIVE_PREVIEW, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<WorkVideoPreBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<WorkVideoPreBean>>() {
                        });
                        if (mView == null || result == null) {
                            return;
                        }
                        if (result.getFlag() == 0 && result.getData() != null) {
                            // type goes back unchanged, so the view knows whether to play audio or
                            // video.
                            mView.playVideo(result.getData(), type);
                        } else {
                            YDToastUtil.show(result.getMsg());
                        }
                    }
                });
    }
}

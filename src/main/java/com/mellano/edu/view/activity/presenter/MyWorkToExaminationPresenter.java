/*
 * Fetches a homework's detail for the attached exam-paper view and either hands it over or shows
 * the server's message. takeView must come before getDetailData, because the subscriber is built
 * with the view. dropView clears it, and the callback then returns without touching anything.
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
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.view.activity.component.MyWorkToExaminationContract;

import javax.inject.Inject;

/**
 * 描述：试卷作业详情
 * <br>
 */
public class MyWorkToExaminationPresenter implements MyWorkToExaminationContract.Presenter {
    /**
     * Null before takeView and after dropView.
     */
    private MyWorkToExaminationContract.View mView;
    private NetManager mNetManager;
    private DaoSession mDaoSession;

    @Inject
    public MyWorkToExaminationPresenter(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    @Override
    public void takeView(MyWorkToExaminationContract.View view) {
        mView = view;
    }

    @Override
    public void dropView() {
        this.mView = null;
    }

    /**
     * 作业详情 {token, homeworkId}；成功时交给页面，失败时提示服务器的消息。
     */
    @Override
    public void getDetailData(String homeworkId) {
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("homeworkId", homeworkId);
        // Same detail endpoint as the homework detail presenter, but sent without a classTypeId.
        mNetManager.getApiData(UrlList.MY_WORK_DETAIL, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<MyWorkDetailBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<MyWorkDetailBean>>() {
                        });
                        // A dropped view or a null result ends the callback quietly, with no
                        // toast.
                        if (mView == null || result == null) {
                            return;
                        }
                        // Flag 0 alone is not enough; with no data the server's message is shown
                        // instead.
                        if (result.getFlag() == 0 && result.getData() != null) {
                            mView.setDetailData(result.getData());
                        } else {
                            YDToastUtil.show(result.getMsg());
                        }
                    }
                });
    }
}

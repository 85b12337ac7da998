/*
 * Presenter for the exam sign-up detail screen. It holds a view between takeView and dropView. On
 * request it posts signup/data for one sign-up record and hands the raw response to the view, or
 * shows the error message as a toast.
 */
package com.mellano.edu.view.activity.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.mellano.edu.view.activity.component.ExaminationInfoDetailContract;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;

import javax.inject.Inject;

/**
 * 描述：考试信息详情界面
 * <br>
 */
public class ExaminationInfoDetailPresenter implements ExaminationInfoDetailContract.Presenter {
    /**
     * The success callback reads this field when the response arrives, not when the request
     * starts, so the view attached at that moment receives the data.
     */
    private ExaminationInfoDetailContract.View mView;
    private NetManager mNetManager;
    private DaoSession mDaoSession;


    @Inject
    public ExaminationInfoDetailPresenter(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    @Override
    public void takeView(ExaminationInfoDetailContract.View view) {
        mView = view;
    }

    @Override
    public void dropView() {
        this.mView = null;
    }

    @Override
    public void getHttpDetailData(int signUpUserId) {
        // The request body starts from BasicBean's common fields for the app context, then adds
        // the stored login token and the sign-up record id.
        JsonObject objectDetail = BasicBean.newInstance(YunApplation.context);
        objectDetail.addProperty("token",Setting.getInstance().getToken());
        objectDetail.addProperty("signUpUserId", signUpUserId);
        // NO_CACHE keeps the result from being served from the local cache. The progress
        // subscriber is built from the view attached at call time.
        mNetManager.getApiData("signup/data", objectDetail, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> data) {
                mView.setHttpDetailData(data);
            }

            @Override
            protected void onHandleError(Throwable e) {
                // On error only the exception message is shown as a short toast, and the view
                // receives no callback.
                ToastUtils.showShort(e.getMessage());
            }
        });
    }
}

/*
 * Presenter for editing the user's profile. It fetches the list of identity card types and the
 * current user's data, and uploads a new head picture sent as a base64 string. The view is set by
 * takeView and cleared by dropView. The card-type and current-user callbacks check that a view is
 * still attached before delivering. None of the three calls overrides onHandleError, so failures
 * are left to the subscriber classes' own handling.
 */
package com.mellano.edu.view.activity.presenter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.component.ModifyUserInfoContract;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.CardTypeBean;

import javax.inject.Inject;

/**
 * 描述：修改用户信息
 * <br>
 */
public class ModifyUserInfoPresenter implements ModifyUserInfoContract.Presenter {

    private ModifyUserInfoContract.View mView;
    private NetManager netManager;
    private DaoSession daoSession;

    /**
     * Package-private constructor, so outside this package the presenter is built through
     * injection or its factory.
     */
    @Inject
    ModifyUserInfoPresenter(NetManager netManager, DaoSession daoSession) {
        this.netManager = netManager;
        this.daoSession = daoSession;
    }
    @Override
    public void takeView(ModifyUserInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void dropView() {
        this.mView = null;
    }

    @Override
    public void getHttpCardType() {
        JsonObject objectCardType = BasicBean.newInstance(YunApplation.context);
        objectCardType.addProperty("token", Setting.getInstance().getToken());
        netManager.getApiData("user/queryIdentityType", objectCardType,
                CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> data) {
                // The body is parsed into CardTypeBean here in the presenter, so the view receives
                // a typed object rather than the raw response.
                CardTypeBean cardTypeBean = JsonUtil.json2Bean(data.body(),new TypeToken<CardTypeBean>(){});
                if (mView != null) {
                    mView.httpCardType(cardTypeBean);
                }
            }
        });
    }

    @Override
    public void getOnline() {
        JsonObject onlineObject = BasicBean.newInstance(YunApplation.context);
        onlineObject.addProperty("token",Setting.getInstance().getToken());
        onlineObject.addProperty("userId",Setting.getInstance().getUserId());
        // Uses the getApiData overload without a cache mode, and a BaseSubscriber that is not
        // given the view, unlike the other two calls.
        netManager.getApiData("user/getCurrentUser", onlineObject)
                .subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                if (mView != null) {
                    mView.onLineData(stringResponse);
                }
            }
        });
    }

    @Override
    public void getUploadPic(String base64) {
        JsonObject objectUp = BasicBean.newInstance(YunApplation.context);
        objectUp.addProperty("token", Setting.getInstance().getToken());
        objectUp.addProperty("userId", Setting.getInstance().getUserId());
        // The picture travels inside the JSON body as the imageStream property, next to the token
        // and user id, rather than as a multipart file.
        objectUp.addProperty("imageStream", base64);
        netManager.getApiData("user/modifyUserHeadPic", objectUp, CacheMode
                .NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> data) {
                mView.uploadPic(data);
            }
        });
    }
}

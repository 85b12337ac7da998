/*
 * Presenter for a paged list of the user's exam sign-ups. getHttpExamListData posts signup/page
 * with the stored token and user id, 20 rows per page, and passes the response together with the
 * refresh flag to the view. The view is attached by takeView and detached by dropView, and the
 * success callback skips delivery when no view is attached.
 */
package com.mellano.edu.view.activity.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.mellano.edu.view.activity.component.ExaminationListInfoContract;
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
 * 描述：考试请求列表
 * <br>
 */
public class ExaminationListInfoPresenter implements ExaminationListInfoContract.Presenter {

    private ExaminationListInfoContract.View mView;
    private NetManager mNetManager;
    private DaoSession mDaoSession;

    @Inject
    public ExaminationListInfoPresenter(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    @Override
    public void getHttpExamListData(int page, final boolean isRefresh) {
        // Fixed page size; the caller controls only the page number.
        int page_size = 20;

        // A refresh always asks for page 1, whatever page was passed. For example, (5, true)
        // requests page 1 while (5, false) requests page 5.
        if (isRefresh) {
            page = 1;
        }
        JsonObject objectSignUp = BasicBean.newInstance(YunApplation.context);
        objectSignUp.addProperty("token", Setting.getInstance().getToken());
        objectSignUp.addProperty("userId", Setting.getInstance().getUserId());
        objectSignUp.addProperty("page", page);
        objectSignUp.addProperty("pageSize", page_size);
        mNetManager.getApiData("signup/page", objectSignUp, CacheMode
                .NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> data) {
                // The response can arrive after dropView, so delivery is skipped once the view is
                // gone. isRefresh is passed through unchanged so the view knows which kind of
                // request produced this data.
                if (mView != null) {
                    mView.setHttpExamListData(data, isRefresh);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    @Override
    public void takeView(ExaminationListInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void dropView() {
        this.mView = null;
    }
}

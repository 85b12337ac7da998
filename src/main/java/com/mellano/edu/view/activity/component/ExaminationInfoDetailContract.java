/*
 * Sets out the calls between the sign-up detail page and its presenter. One request by
 * signUpUserId is answered by one callback carrying the raw response.
 */
package com.mellano.edu.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.lzy.okgo.model.Response;

/**
 * 代报考详情页与其presenter之间的约定。
 */
public interface ExaminationInfoDetailContract {
    interface View extends BaseView<Presenter>, IProgressDialog {
        void setHttpDetailData(Response<String> response);
    }

    interface Presenter extends BasePresenter<View> {
        void getHttpDetailData(int signUpUserId);
    }
}

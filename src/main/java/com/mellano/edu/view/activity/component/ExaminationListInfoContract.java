/*
 * Sets out the calls between the paged sign-up list and its presenter. The refresh flag passed
 * with a page request comes back with its response.
 */
package com.mellano.edu.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.lzy.okgo.model.Response;

/**
 * 我的代报考信息列表页与其presenter之间的约定。
 */
public interface ExaminationListInfoContract {
    interface View extends BaseView<Presenter>, IProgressDialog {
        void setHttpExamListData(Response<String> response, boolean refresh);
    }

    interface Presenter extends BasePresenter<View> {
        void getHttpExamListData(int page, boolean isRefresh);
    }
}

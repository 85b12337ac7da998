/*
 * Sets out the calls between the test-paper homework detail page and its presenter. One request by
 * homework id is answered by setDetailData.
 */
package com.mellano.edu.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;

/**
 * 试卷作业详情页与其presenter之间的约定。
 */
public interface MyWorkToExaminationContract {
    interface View extends BaseView<Presenter>, IProgressDialog {
        void setDetailData(MyWorkDetailBean detailData);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetailData(String homeworkId);
    }
}

/*
 * Sets out the calls between the user info edit page and its presenter. It covers three requests:
 * card types (delivered as a parsed CardTypeBean), online data and a picture upload (both
 * delivered raw).
 */
package com.mellano.edu.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.view.bean.CardTypeBean;
import com.lzy.okgo.model.Response;

/**
 * 修改用户信息页与其presenter之间的约定。
 */
public interface ModifyUserInfoContract {
    interface View extends BaseView<Presenter>, IProgressDialog {
        void httpCardType(CardTypeBean cardTypeBean);

        void onLineData(Response<String> response);

        void uploadPic(Response<String> response);
    }

    interface Presenter extends BasePresenter<View> {
        void getHttpCardType();

        void getOnline();

        /**
         * The picture is sent as a Base64 string, not as a File as in the exam contract.
         */
        void getUploadPic(String base64);
    }
}

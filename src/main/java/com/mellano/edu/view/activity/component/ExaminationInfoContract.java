/*
 * Sets out the calls between the page for filling in an exam sign-up made on the user's behalf and
 * its presenter. Each Presenter request has a View callback that receives the raw response body as
 * an okgo Response<String>.
 */
package com.mellano.edu.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.view.bean.ExaminationInfoSaveBody;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 代报考信息填写页与其presenter之间的约定。
 */
public interface ExaminationInfoContract {
    interface View extends BaseView<Presenter>, IProgressDialog {
        void setHttpExamData(Response<String> response);

        /**
         * The examId and body given to getHttpUpFile come back here together with the upload
         * response.
         */
        void setHttpUpFileData(Response<String> response, String examId, ExaminationInfoSaveBody.ExaminationInfoBody body);

        void uploadPic(Response<String> response);

        void setHttpSignupSaveData(Response<String> response);
    }

    interface Presenter extends BasePresenter<View> {
        void getHttpExamData(int signUpUserId);

        void getHttpUpFile(File uploadfile, String examId, ExaminationInfoSaveBody.ExaminationInfoBody body);

        void getUploadPic(File uploadpic);

        void getHttpSignupSave(ExaminationInfoSaveBody body);
    }
}

/*
 * Presenter for the exam sign-up form. It loads existing sign-up data, uploads an attachment file
 * or a picture, and saves the filled-in form, each as a separate server call whose result goes
 * back to the attached view. The view is set by takeView and cleared by dropView. Every request
 * builds its progress subscriber from the view current at call time, and every error ends in a
 * short toast of the exception message. getHttpUpFile hands examId and the form body back with its
 * response, so the view can carry on to the save step once the file is on the server.
 */
package com.mellano.edu.view.activity.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.mellano.edu.view.activity.component.ExaminationInfoContract;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.ExaminationInfoSaveBody;

import java.io.File;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 描述：考试信息界面
 * <br>
 */
public class ExaminationInfoPresenter implements ExaminationInfoContract.Presenter {
    /**
     * Read by each success callback when the response arrives, so whichever view is attached at
     * that moment receives the result.
     */
    private ExaminationInfoContract.View mView;
    private NetManager mNetManager;
    private DaoSession mDaoSession;

    @Inject
    public ExaminationInfoPresenter(NetManager netManager, DaoSession daoSession) {
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
    }

    @Override
    public void takeView(ExaminationInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void getHttpExamData(int signUpUserId) {
        // Common BasicBean fields for the app context, plus the stored token and the sign-up
        // record id.
        JsonObject objects = BasicBean.newInstance(YunApplation.context);
        objects.addProperty("token", Setting.getInstance().getToken());
        objects.addProperty("signUpUserId", signUpUserId);

        // signup/data with NO_CACHE, so the form data is not served from the local cache.
        mNetManager.getApiData("signup/data", objects, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> data) {
                mView.setHttpExamData(data);
            }

            @Override
            protected void onHandleError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    /**
     * Uploads the file to file/upload/signup under the form field "file". examId and the body are
     * not sent. They are passed back to the view with the response so it can carry on from there.
     * Errors are logged and shown as a toast.
     */
    @Override
    public void getHttpUpFile(File uploadfile, final String examId, final ExaminationInfoSaveBody.ExaminationInfoBody mExaminationInfoBody) {

        mNetManager.postFile("file/upload/signup", "file", uploadfile)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                mView.setHttpUpFileData(stringResponse, examId, mExaminationInfoBody);
            }

            @Override
            protected void onHandleError(Throwable e) {
                Log.e("eee", e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    /**
     * Same endpoint and field name as getHttpUpFile, but sent through postImage. The result goes
     * to uploadPic, and errors are logged and shown as a toast.
     */
    @Override
    public void getUploadPic(File uploadpic) {
        mNetManager.postImage("file/upload/signup", "file", uploadpic)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> data) {
                mView.uploadPic(data);
            }

            @Override
            protected void onHandleError(Throwable e) {
                Log.e("eee", e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    @Override
    public void getHttpSignupSave(ExaminationInfoSaveBody mExaminationInfoSave) {
        // The whole ExaminationInfoSaveBody is serialized to JSON and sent as the raw request body
        // with Common.JSON as its media type. The other calls here post a BasicBean JsonObject
        // instead.
        String json = JsonUtil.bean2Json(mExaminationInfoSave);
        RequestBody mRequestBody = RequestBody.create(Common.JSON, json);
        // getApiBodyData takes the prebuilt body as is, so no token or common fields are added
        // here; only what the save body itself holds is sent.
        mNetManager.getApiBodyData("signup/save", mRequestBody, CacheMode
                .NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                mView.setHttpSignupSaveData(stringResponse);
            }

            @Override
            protected void onHandleError(Throwable e) {
                Log.e("---->", e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }
        });
    }
}

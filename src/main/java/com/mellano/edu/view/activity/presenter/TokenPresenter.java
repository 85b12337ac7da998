/*
 * Everything happens in the constructor; the object keeps no state and only answers through the
 * callback. It sends two requests at once with the same parameters: the token request and the
 * bank-version request. The token request can show a progress dialog and error toasts. Whether it
 * succeeds or fails, it calls tokenSuccess exactly once. The version request runs silently and
 * only writes Setting when it succeeds. Neither request waits for the other, so their answers can
 * arrive in either order.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.TkApiResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * Fetches the question-bank token for the current school token as soon as it is created, stores
 * it in Setting and tells the caller whether it got one. The school's question-bank version
 * (1: the new bank, which homework papers need) is asked for alongside and stored as well.
 */
public class TokenPresenter {

    /**
     * Called with true only after a code-1 answer, once its token is already saved in Setting;
     * called with false on a code other than 1 or on a request error.
     */
    public interface GetTokenSuccess {
        void tokenSuccess(boolean success);
    }

    /**
     * @param showProgress   show the loading dialog while the request runs
     * @param showError      toast the failure
     * @param progressDialog the dialog's owner; null means the activity
     */
    public TokenPresenter(final BaseActivity activity, boolean showProgress, final boolean showError,
                          IProgressDialog progressDialog, final GetTokenSuccess callback) {
        // Both requests below send this same object: the basic request fields plus the school
        // token from Setting.
        JsonObject json = BasicBean.newInstance(activity);
        json.addProperty("token", Setting.getInstance().getToken());
        // Both subscribers get the same dialog owner, so a null progressDialog makes the activity
        // show the dialog.
        IProgressDialog dialog = progressDialog == null ? activity : progressDialog;
        NetManager.getApiData(UrlList.TIKU2_TOKEN, json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, dialog, showProgress, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The body is parsed as a TkApiResult here, where code 1 means success.
                        // The version check below uses a YunduoApiResult, where flag 0 means
                        // success.
                        TkApiResult<String> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<TkApiResult<String>>() {});
                        if (result.getCode() == 1) {
                            // The token is saved before the callback runs, so a callback that
                            // reads Setting already finds the new token.
                            Setting.getInstance().setTiKu2Token(result.getData());
                            callback.tokenSuccess(true);
                        } else {
                            // The server's message is shown only when the caller asked for errors;
                            // the failure is reported either way.
                            if (showError) {
                                YDToastUtil.showStringToast(activity, result.getMessage());
                            }
                            callback.tokenSuccess(false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // The parent subscriber's error handling runs only with showError. Without
                        // it the error stays silent, but the callback still gets false.
                        if (showError) {
                            super.onHandleError(e);
                        }
                        callback.tokenSuccess(false);
                    }
                });
        // This request passes false for showProgress, so it never shows the dialog, whatever the
        // caller asked for.
        NetManager.getApiData(UrlList.TIKU_CHECKTIKUVERSION, json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, dialog, false, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<Integer> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<Integer>>() {});
                        // Any flag other than 0 leaves the earlier stored bank version unchanged.
                        if (result.getFlag() == 0) {
                            Setting.getInstance().setUseQuestionBank(result.getData());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                    }
                });
    }
}

/*
 * Each public method builds its parameters through newParams and calls NetManager.getApiData with
 * NO_CACHE, then subscribes with a YunduoProgressSubscriber bound to the current view. The reply
 * body is parsed by JsonUtil into a YunduoApiResult of the type that request expects. The one
 * shared state is mView: takeView must come before any request, since newParams reads the view's
 * activity when the request is built. Every reply handler checks mView for null before using it.
 * Login and sign-up both pass through saveLoginUser, which fills Setting and the local UserInfo
 * table before the RegisterLoginEvent is posted.
 */
package com.mellano.edu.view.activity.login;

import android.content.Context;

import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.RegisterConfigBean;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.CheckAccountBean;
import com.dravadex.yunduoketang.view.bean.PasswordUpdateBean;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.SetPasswordEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Login screen requests to the school's user API: the register settings, login, the account check
 * before sign-up, SMS codes, sign-up and password reset. Each request carries the common
 * parameters and the school token; results go back to the LoginNewView, and a finished login or
 * sign-up (RegisterLoginEvent) or password reset (SetPasswordEvent) is posted on EventBus.
 */
public class ControlPresenter {

    /**
     * Each public method subscribes to getApiData's result as soon as the parameters are built.
     */
    private final NetManager mNetManager;

    /**
     * Gives access to the local UserInfo table that saveLoginUser rewrites after a login or
     * sign-up.
     */
    private final DaoSession mDaoSession;

    /**
     * The screen that replies go to, set by takeView and cleared by dropView. newParams and
     * isSuccess dereference it, so a request may only start while a view is attached.
     */
    private LoginNewView mView;

    @Inject
    public ControlPresenter(NetManager netManager, DaoSession daoSession) {
        mNetManager = netManager;
        mDaoSession = daoSession;
    }

    public void takeView(LoginNewView view) {
        mView = view;
    }

    /**
     * Replies that arrive after this are dropped.
     */
    public void dropView() {
        mView = null;
    }

    /**
     * 注册配置: which sign-up ways the school allows (by phone, by user name, closed).
     */
    public void getRegisterConfig() {
        mNetManager.getApiData(UrlList.USER_REGISTER_CONFIG, newParams(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<RegisterConfigBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<RegisterConfigBean>>() {});
                        // The short-circuit keeps isSuccess from running once the view is dropped,
                        // because isSuccess toasts through mView. A nonzero flag is toasted, and
                        // nothing reaches the view.
                        if (mView == null || !isSuccess(result)) {
                            return;
                        }
                        // Both view calls receive the same bean: updateRegisterConfig keeps it
                        // first, then initConfig lays out the rows.
                        mView.updateRegisterConfig(result.getData());
                        mView.initConfig(result.getData());
                    }
                });
    }

    /**
     * 登录 with a phone number or user name.
     */
    public void loginIn(String account, String password) {
        JsonObject params = newParams();
        params.addProperty("account", account);
        params.addProperty("password", password);
        mNetManager.getApiData(UrlList.USER_LOGIN, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonObject>>() {});
                        if (mView == null || !isSuccess(result)) {
                            return;
                        }
                        // Order matters here. saveLoginUser stores a renewed token before
                        // checkPwdUpdate builds its parameters with newParams, so the password
                        // check goes out with that token. The login event is posted right after
                        // the check is sent, not after its reply arrives.
                        saveLoginUser(result.getData());
                        checkPwdUpdate();
                        EventBus.getDefault().post(new RegisterLoginEvent());
                    }
                });
    }

    /**
     * 注册前检测用户名和手机号是否已被注册.
     */
    public void detectionAccount(String userName, String mobile) {
        JsonObject params = newParams();
        params.addProperty("userName", userName);
        params.addProperty("mobile", mobile);
        mNetManager.getApiData(UrlList.USER_CHECKUSERNAMEANDMOBILE, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<CheckAccountBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<CheckAccountBean>>() {});
                        if (mView == null || !isSuccess(result)) {
                            return;
                        }
                        // The bean is passed on as is; the view decides what an existing user name
                        // or phone means.
                        mView.checkAccountExist(result.getData());
                    }
                });
    }

    /**
     * 忘记密码: sets a new password for the phone number, proven by the SMS code sent to it.
     */
    public void resetPwd(String mobile, String password, String smsCode, String smsUuid) {
        JsonObject params = newParams();
        params.addProperty("mobile", mobile);
        params.addProperty("password", password);
        params.addProperty("smsCode", smsCode);
        params.addProperty("smsUuid", smsUuid);
        mNetManager.getApiData(UrlList.USER_CHANGE_PWD, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonElement> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonElement>>() {});
                        if (mView == null || !isSuccess(result)) {
                            return;
                        }
                        // The toast and the SetPasswordEvent both fire only for flag 0. A failed
                        // reset shows just the server's message from isSuccess.
                        YDToastUtil.showStringToast(mView.getActivity(), "密码设置成功，请重新登录");
                        EventBus.getDefault().post(new SetPasswordEvent());
                    }
                });
    }

    /**
     * 注册 and, on success, log the new user in. mobile or userName may be empty when the school
     * signs up by the other one only; smsCode and smsUuid come from the code sent to mobile.
     */
    public void register(String mobile, String userName, String password, String smsCode, String smsUuid) {
        JsonObject params = newParams();
        params.addProperty("mobile", mobile);
        params.addProperty("userName", userName);
        params.addProperty("password", password);
        params.addProperty("smsCode", smsCode);
        params.addProperty("smsUuid", smsUuid);
        mNetManager.getApiData(UrlList.USER_REGISTER, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonObject>>() {});
                        // Unlike login, a failed sign-up is also reported to the view with false
                        // so the screen can react. A dropped view skips even that.
                        if (mView == null) {
                            return;
                        }
                        if (!isSuccess(result)) {
                            mView.updateRegister(false);
                            return;
                        }
                        // The user is stored before updateRegister(true), so Setting and UserInfo
                        // are already filled when the view reacts.
                        saveLoginUser(result.getData());
                        mView.updateRegister(true);
                        EventBus.getDefault().post(new RegisterLoginEvent());
                    }
                });
    }

    /**
     * 发送短信验证码.
     *
     * @param type "regist" for sign-up, "findPwd" for a password reset
     */
    public void sendVerification(String mobile, String type) {
        JsonObject params = newParams();
        params.addProperty("mobile", mobile);
        params.addProperty("type", type);
        mNetManager.getApiData(UrlList.USER_SEND_SMS, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<SmsCode> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<SmsCode>>() {});
                        if (mView == null) {
                            return;
                        }
                        // Success toasts and passes the code with true. An error flag passes null
                        // with false, which resets the countdown so the user can ask again.
                        if (isSuccess(result)) {
                            YDToastUtil.showStringToast(mView.getActivity(), "验证码已发送");
                            mView.updateSMSCode(result.getData(), true);
                        } else {
                            mView.updateSMSCode(null, false);
                        }
                    }

                    // Network or parse errors reset the countdown as well, after the base handler
                    // has done its own error handling.
                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        if (mView != null) {
                            mView.updateSMSCode(null, false);
                        }
                    }
                });
    }

    /**
     * 检测密码是否需要修改 after a login (first login, or a password the school counts as too old);
     * ModeController opens the change of password when one is due.
     */
    private void checkPwdUpdate() {
        // The application context is taken up front so the reply handler never touches mView. The
        // subscriber here is built without the view.
        final Context context = mView.getActivity().getApplicationContext();
        mNetManager.getApiData(UrlList.USER_CHECKPWDUPDATE, newParams(), CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<PasswordUpdateBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<PasswordUpdateBean>>() {});
                        // Failures are silent here: a null result or a nonzero flag is ignored
                        // without a toast, unlike in isSuccess.
                        if (result != null && result.getFlag() == 0) {
                            ModeController.checkPasswordValide(result.getData(), context);
                        }
                    }
                });
    }

    /**
     * Every request starts from BasicBean's common parameters for the view's activity, plus the
     * token from Setting. The token is read at call time, so one stored by saveLoginUser is used
     * by every later request.
     */
    private JsonObject newParams() {
        JsonObject params = BasicBean.newInstance(mView.getActivity());
        params.addProperty("token", Setting.getInstance().getToken());
        return params;
    }

    /**
     * True for flag 0; otherwise the server's message (or "数据错误" for an unreadable reply) is
     * shown.
     */
    private boolean isSuccess(YunduoApiResult<?> result) {
        // Both failure branches toast through mView, which is why every caller checks mView for
        // null first.
        if (result == null) {
            YDToastUtil.showStringToast(mView.getActivity(), "数据错误");
            return false;
        }
        if (result.getFlag() != 0) {
            YDToastUtil.showStringToast(mView.getActivity(), result.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Keeps the logged-in user: id, sign, phone, student id and VIP flag in Setting (plus the
     * school token when the reply renews it), and the user as the one UserInfo row.
     */
    private void saveLoginUser(JsonObject user) {
        Setting setting = Setting.getInstance();
        // The reply must carry id. sign and mobile fall back to "" through getString, and stuId
        // and vipFlag fall back to -1 when the key is absent.
        setting.setUserId(user.get("id").getAsLong());
        setting.setTokenSign(getString(user, "sign"));
        setting.setPhoneNum(getString(user, "mobile"));
        setting.setStuId(user.has("stuId") ? user.get("stuId").getAsLong() : -1L);
        setting.setVipFlag(user.has("vipFlag") ? user.get("vipFlag").getAsInt() : -1);
        // A missing or null token gives "" and leaves the stored token unchanged. For example, a
        // login reply without a token keeps the one newParams has been sending.
        String token = getString(user, "token");
        if (!token.isEmpty()) {
            setting.setToken(token);
        }
        UserInfo userInfo = JsonUtil.getGson().fromJson(user, UserInfo.class);
        // deleteAll before the insert keeps exactly one UserInfo row: the user who just logged in
        // or signed up.
        mDaoSession.getUserInfoDao().deleteAll();
        mDaoSession.getUserInfoDao().insertOrReplace(userInfo);
        YunduoDownloadService.reset();
    }

    /**
     * Both a missing key and an explicit JSON null give "", so {"sign":null} and {} both yield "".
     */
    private static String getString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

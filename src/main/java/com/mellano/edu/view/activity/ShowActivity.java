/*
 * Runs the startup splash screen. It shows a cached or bundled splash image, then walks a chain of
 * network requests that resolves the company and school, loads the welcome data, a user token and
 * several configuration sets, stores them in the Setting singleton and the greenDAO tables behind
 * mDaoSession, and finally opens MainActivity. Each request in the main chain starts from the
 * success callback of the one before it, so later steps depend on values that earlier ones stored,
 * such as the company id written by modifyData and the token written by getUserToken. Once the
 * token arrives the chain forks: socket setup and the domains lookup run alongside the
 * configuration requests, and their failures are swallowed. Failures in the main chain either show
 * a blocking dialog whose confirm closes the screen (when Common.IS_PRIVATE is set) or wipe cached
 * data and return to ChoseLoginActivity.
 */
package com.mellano.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.presenter.TokenPresenter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.sollavo.yunduoketang.ydappstatistics.event.CloseConnectEvent;
import com.sollavo.yunduoketang.ydappstatistics.service.JWebSocketClientService;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.data.UserSetting;
import com.dravadex.yunduoketang.database.bean.AdInfo;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.dao.AdInfoDao;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.LoadResponse;
import com.dravadex.yunduoketang.net.response.MechanismResponse;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.LoadBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.service.SubjectService;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSocketService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.GodUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.WeakReferenceHandler;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no startup state of its own beyond the views, the injected managers and one reusable
 * dialog; all progress is written to Setting and the database, so any step can read what an
 * earlier step saved.
 */
public class ShowActivity extends BaseActivity {

    /**
     * Receives either the newest stored ad image for the current company and school, or the
     * bundled splash when no ad row matches.
     */
    @BindView(R.id.show_image)
    ImageView show;

    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    @BindView(R.id.showTxtSkip)
    TextView showTxtSkip;

    /**
     * Assigned only in goToMainActivity, from the intent that started this screen, so a deep
     * link's data is read at the moment of leaving.
     */
    private Intent mIntent;

    /**
     * Both injected fields are filled through the application component in createComponent.
     * onCreate already uses mDaoSession right after super.onCreate, so injection must have
     * happened by then.
     */
    @Inject
    NetManager mNetManager;
    @Inject
    DaoSession mDaoSession;

    /**
     * A single dialog instance is shared by every failure path. onDestroy sets it to null, which
     * is why setHintToDialog first refuses to run on a finishing or destroyed screen.
     */
    ExamDialog mExamDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        ButterKnife.bind(this);
        // Starts the study-progress submit service before any request runs, so it does not wait on
        // the startup chain succeeding.
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
        // Runs against the local database before the first network call, while the screen is still
        // offline.
        SqlUtil.changeDownLoadtoPause(mDaoSession);

        // Shows the splash from local data first, so an image is on screen before any network
        // answer arrives.
        showAdImage();

        // The dialog is built once here with its title and single button; later failures change
        // only its text and click handler.
        mExamDialog = new ExamDialog(mCtx).setGreenTitle("提示").setSingleButton();
        mExamDialog.setCancelable(false);
        mExamDialog.clearBgClick();

        // Private builds first look up the company by the configured ids and then join the same
        // path through searchSchool; public builds start at searchSchool directly.
        if (Common.IS_PRIVATE) {
            searchCompany();
        } else {
            searchSchool();
        }

    }

    /**
     * Picks at most one ad row: the one with the largest id for the current company, narrowed to
     * the current school when one is set. For example, with company 7 and school 0, the newest ad
     * of any school of company 7 is used. It is called again after the welcome request stores a
     * new row.
     */
    private void showAdImage() {
        //计算出当前登录的公司id, 当前已选择的学校id, 去广告库里筛选广告，有则使用，无则使用APP默认启动页
        long nowCompany = Setting.getInstance().getCompanyId();
        long nowSchool = Setting.getInstance().getSchoolId();

        QueryBuilder<AdInfo> adInfoQueryBuilder = mDaoSession.getAdInfoDao().queryBuilder()
                .limit(1).orderDesc(AdInfoDao.Properties.Id)
                .where(AdInfoDao.Properties.CompanyId.eq(nowCompany));
        // A school id of 0 or less means no school has been chosen yet, so only the company filter
        // applies.
        if (nowSchool > 0) {
            adInfoQueryBuilder.where(AdInfoDao.Properties.SchoolId.eq(nowSchool));
        }
        List<AdInfo> adInfos = adInfoQueryBuilder.list();

        show.setVisibility(View.VISIBLE);

        if (CheckUtil.isNotEmpty(adInfos)) {
            AdInfo adInfo = adInfos.get(0);
            String bgColorStr = adInfo.getBgColor();
            String url = adInfo.getImgUrl();
            // The fallback colour is set before the parse, so if StringTransColor throws on the
            // stored value the default background remains.
            int color = GodUtils.StringTransColor("#d4e1ff");
            try {
                color = GodUtils.StringTransColor(bgColorStr);
            } catch (Exception e) {
                Logger.e("ShowActivity", "后台设置背景颜色不合法，使用本地背景色");
            }
            rl_all.setBackgroundColor(color);
            // Glide loads the remote image asynchronously and scales it with fitCenter to fit
            // inside the ImageView without cropping.
            GlideApp.with(mCtx).load(url).fitCenter().into(show);
        } else {
            // With no matching ad, the same default background is used together with the bundled
            // splash resource.
            int color = GodUtils.StringTransColor("#d4e1ff");
            rl_all.setBackgroundColor(color);
            GlideApp.with(mCtx).load(R.mipmap.appsplash).fitCenter().into(show);
        }
    }

    @Override
    protected void initThemeMode() {
        // reset clears earlier bar settings before applying a translucent status bar with light
        // icons and a hidden navigation bar for the full-screen splash.
        mImmersionBar.reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent15)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    //弹出提示框，点击确定后关闭当前页
    private void setHintToDialog(String message) {
        // Network callbacks can arrive after the screen has begun finishing or has been destroyed,
        // so nothing is shown then. The dialog is not cancelable and ignores background taps, so
        // only confirm closes it, and confirm also finishes this screen.
        if (isFinishing() || isDestroyed()) { return ;}
        // Because the instance is reused, a later failure replaces both the text and the confirm
        // handler that an earlier call set.
        mExamDialog.setContent(message)
                .setButtonClick(new ExamDialog.ButtonClick() {
                    @Override
                    public void confirm(ExamDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
        mExamDialog.show();
    }

    /**
     * Dismisses the dialog only if it exists and is showing, then drops the reference. Any
     * setHintToDialog call after this is stopped by its isDestroyed check.
     */
    private void hideHintToDialog() {
        if (CheckUtil.isNotEmpty(mExamDialog) && mExamDialog.isShowing()) {
            mExamDialog.cancel();
        }
        mExamDialog = null;
    }

    /**
     * Public-build failure path. It shows the error, wipes cached user, company, school, course,
     * menu and search data, closes socket connections, clears the chosen school, and returns to
     * the school entry (ChoseLoginActivity, before the school picker).
     */
    private void errorAndBackPrePage(String message) {
        // The message is shown before the wipe, so the user sees why they are being sent back.
        noticeError(message);
        //所有缓存信息清除，回到选择学校页
        mDaoSession.getUserInfoDao().deleteAll();
        mDaoSession.getSearchHistoryDao().deleteAll();
        mDaoSession.getSearchSubjectHistoryDao().deleteAll();
        UserSetting.getInstance().clearUserInfo(this);
        mDaoSession.getCompanyDao().deleteAll();
        mDaoSession.getUserInfoDao().deleteAll();
        mDaoSession.getSchoolDao().deleteAll();
        mDaoSession.getCourseDao().deleteAll();
        mDaoSession.getCourseListDao().deleteAll();
        mDaoSession.getMenuBarBeanDao().deleteAll();
        mDaoSession.getSearchHistoryDao().deleteAll();
        mDaoSession.getOpenCourseDao().deleteAll();

        // Listeners on the default EventBus receive the close event, so connections owned by other
        // components end together with the socket service below.
        EventBus.getDefault().post(new CloseConnectEvent());

        YunduoSocketService.getInstance().endSocket();
        // The chosen school is cleared after the user data, so ChoseLoginActivity starts with no
        // school selected.
        UserSetting.getInstance().clearLoginSchool(this);
        Intent intent = new Intent(this, ChoseLoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the school entry does not
        // return here.
        finish();
    }

    /**
     * Resolves the company for the stored school suffix. On flag 0 it stores company and schools,
     * then continues the startup chain. Failures show a blocking dialog in private builds, or
     * reset to the school entry otherwise.
     */
    void searchSchool() {
        // A fixed private school id overrides whatever school was stored before, so both the
        // request and modifyData work with that id.
        if (Common.PRIVATE_SCHOOL_ID > 0) {
            Setting.getInstance().setSchoolId(Common.PRIVATE_SCHOOL_ID);
        }
        // Starts from the base request fields built by BasicBean; the school suffix is added only
        // when one is stored, otherwise the request carries no suffix at all.
        JsonObject object = BasicBean.newInstance(this);
        String schoolSuffix = Setting.getInstance().getSchoolSuffix();
        if (CheckUtil.isNotEmpty(schoolSuffix)) {
            object.addProperty("schoolSuffix", schoolSuffix);
        }

        // Uses the static NetManager entry with NO_CACHE, so the company always comes from the
        // network and never from an OkGo cache entry.
        NetManager.getApiData("company/getCurrtCompany", object, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        MechanismResponse mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<MechanismResponse>(){});
                        // A flag of 0 is success. modifyData must run before getIndexPage, because
                        // the welcome request reads the company id that modifyData stores.
                        if (mechanismResponse.getFlag() == 0) {
                            modifyData(mechanismResponse);
                            getIndexPage();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }
                });
    }

    /**
     * Runs only for private builds. It sends the compiled-in company and school ids as strings,
     * stores the returned company domain as the school URL, and then hands over to searchSchool.
     */
    void searchCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", String.valueOf(Common.PRIVATE_COMPANY_ID));
        map.put("schoolId", String.valueOf(Common.PRIVATE_SCHOOL_ID));
        mNetManager.getMethodApiData("company/getCurrtCompanyById", map)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        MechanismResponse mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<MechanismResponse>(){});
                        if (mechanismResponse.getFlag() == 0) {
                            String domain = mechanismResponse.getData().getCompany().getDomain();
                            Setting.getInstance().setSchoolUrl(domain);
                            searchSchool();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }

                    // Unlike the other error handlers this one has no IS_PRIVATE branch. Since
                    // onCreate calls this method only when IS_PRIVATE is set, the outcome is the
                    // same blocking dialog.
                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                    }
                });
    }

    /**
     * Stores the company id and domain, chooses the school id, and replaces the company and school
     * tables with the response. School id precedence: a positive PRIVATE_SCHOOL_ID wins, then a
     * nonzero schoolId from the response, then the default school's id. For example, private 0,
     * response 0, default 12 gives 12.
     */
    private void modifyData(MechanismResponse mechanismResponse) {
        //存储数据
        Setting.getInstance().setCompanyId(mechanismResponse.getData().getCompany().getId());
        Setting.getInstance().setSchoolUrl(mechanismResponse.getData().getCompany().getDomain());
        if (Common.PRIVATE_SCHOOL_ID > 0) {
            Setting.getInstance().setSchoolId(Common.PRIVATE_SCHOOL_ID);
        } else if (mechanismResponse.getData().getSchoolId() != 0) {
            Setting.getInstance().setSchoolId(mechanismResponse.getData().getSchoolId());
        } else {
            Setting.getInstance().setSchoolId(mechanismResponse.getData().getDefaultSchool().getId().intValue());
        }

        // Deleting before inserting leaves exactly one company row, the current one.
        mDaoSession.getCompanyDao().deleteAll();
        mDaoSession.getCompanyDao().insert(mechanismResponse.getData().getCompany());

        // The school table is rebuilt in response order; an empty list leaves it empty.
        mDaoSession.getSchoolDao().deleteAll();

        List<School> schools = mechanismResponse.getData().getSchool();
        for (int i = 0; i < schools.size(); i++) {
            mDaoSession.getSchoolDao().insert(schools.get(i));
        }
    }

    @Override
    protected void createComponent() {
        // The base setup runs first, then this screen's injected fields are filled from the
        // application's component.
        super.createComponent();
        ((YunApplation)getApplication()).getAppComponent().inject(this);
    }

    private void getIndexPage() {

        // Starts the question-bank token request in parallel; its result is ignored, so the chain
        // below never waits for it.
        getTikuToken();

        JsonObject object = BasicBean.newInstanceIncludeMore(this);
        // Relies on modifyData having stored the company id just before.
        object.addProperty("companyId", Setting.getInstance().getCompanyId());

        mNetManager.getApiDataFirstNet("company/welcome", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        LoadResponse loadResponse = JsonUtil.json2Bean(response.body(), LoadResponse.class);
                        if (loadResponse.getFlag() == 0) {
                            // Both flags are stored as booleans by comparing with 1, so any other
                            // value, including 0, counts as false.
                            Setting.getInstance().setForceUpdate(loadResponse.getData().getForceUpdate() == 1);
                            Setting.getInstance().setAuditStatus(loadResponse.getData().getAppOnlineFlag() == 1 );
                            String rsapublickey = loadResponse.getData().getRsapublickey();
                            // A missing key is stored as an empty string rather than null, so
                            // readers of the public key always get a string.
                            if (CheckUtil.isEmpty(rsapublickey)) {
                                rsapublickey = "";
                            }
                            Setting.getInstance().setPublicKey(rsapublickey);
                            // The LoadBean is passed through the handler rather than handled
                            // inline, so the video settings are applied in handleMessage after
                            // this callback returns.
                            Message message = Message.obtain();
                            message.obj = loadResponse.getData();
                            weakReferenceHandler.sendMessage(message);

                            // When the welcome data carries an image URL, it is saved as a new
                            // AdInfo row for the current company and school and shown right away.
                            // The next launch then finds it through showAdImage's query without
                            // waiting for the network.
                            if (CheckUtil.isNotEmpty(loadResponse.getData().getUrl())) {
                                show.setVisibility(View.VISIBLE);
                                String url = loadResponse.getData().getUrl();
                                String bgColor = loadResponse.getData().getBgColor();
                                // An empty background colour from the server is replaced here by
                                // the same default that showAdImage falls back to.
                                if (CheckUtil.isEmpty(bgColor)) {
                                    bgColor = "#d4e1ff";
                                }
                                // The row is keyed by the same company and school ids that
                                // showAdImage filters on, so the immediate refresh below finds
                                // this row. Rows are added on every such response and never
                                // deleted here.
                                long nowCompanyId = Setting.getInstance().getCompanyId();
                                long nowSchoolId = Setting.getInstance().getSchoolId();
                                AdInfo adInfo = new AdInfo();
                                adInfo.setBgColor(bgColor);
                                adInfo.setImgUrl(url);
                                adInfo.setCompanyId(nowCompanyId);
                                adInfo.setSchoolId(nowSchoolId);
                                mDaoSession.getAdInfoDao().insert(adInfo);
                                //显示广告页面
                                showAdImage();
                            }

                            //请求Token
                            getUserToken();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(loadResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(loadResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }

                    }
                });
    }

    private void getTikuToken() {
        // The stored question-bank token is cleared first, so nothing reads a token from an
        // earlier session while the presenter fetches a new one.
        Setting.getInstance().setTiKu2Token("");
        new TokenPresenter(this, false, false, null, new TokenPresenter.GetTokenSuccess() {
            @Override
            public void tokenSuccess(boolean success) {
                //do nothing
            }
        });

    }

    /**
     * Receives the LoadBean that the welcome request posts and applies its video account settings.
     */
    WeakReferenceHandler  weakReferenceHandler=new WeakReferenceHandler (this) {
        @Override
        protected void handleMessage(Message msg, Object reference) {
            // Only getIndexPage posts to this handler, and it always sets obj to the LoadBean, so
            // the cast matches.
            LoadBean obj = (LoadBean) msg.obj;
            initDownLoadConfig(obj);
        }
    };


    /**
     * Two independent blocks: one for the blvs account and one for the cc account. Each runs only
     * when present, and a null data object or a missing videoAccount returns before either runs.
     */
    private void initDownLoadConfig(LoadBean data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        LoadBean.VideoAccount videoAccount = data.getVideoAccount();
        if (CheckUtil.isEmpty(videoAccount)) {
            return;
        }
        //保利威
        if (CheckUtil.isNotEmpty(videoAccount.getBlvs())) {
            LoadBean.BLVSConfing blvs = videoAccount.getBlvs();
            String sdkSecretKey;
            String sdkPramsKey;
            String sdkScretStr;
            // The private set is chosen when its secret key alone is non-empty, and then all three
            // private values are taken together, even if the other two are empty.
            if (CheckUtil.isNotEmpty(blvs.getPrivate_sdkSecretKey())) {
                sdkSecretKey = blvs.getPrivate_sdkSecretKey();
                sdkPramsKey = blvs.getPrivate_sdkPramsKey();
                sdkScretStr = blvs.getPrivate_sdkScretStr();
            } else {
                sdkSecretKey = blvs.getSdkSecretKey();
                sdkPramsKey = blvs.getSdkPramsKey();
                sdkScretStr = blvs.getSdkScretStr();
            }

            Setting.getInstance().setBlvsSdkScretStr(sdkScretStr);
            Setting.getInstance().setBlvsSecretKey(sdkSecretKey);
            Setting.getInstance().setBlvsPramsKey(sdkPramsKey);
            // Live app id and secret are stored only when both are present; otherwise the values
            // already in Setting stay unchanged.
            if (CheckUtil.isNotEmpty(blvs.getAppId()) && CheckUtil.isNotEmpty(blvs.getAppSecret())) {
                Setting.getInstance().setBlvsLiveAppSecret(blvs.getAppSecret());
                Setting.getInstance().setBlvsLiveAppId(blvs.getAppId());
            }
            // The SDK is set up with the application context rather than this activity, so the
            // configuration does not depend on this screen staying alive.
            CommonUtil.initBlVSConfig(YunApplation.context, sdkSecretKey, sdkPramsKey, sdkScretStr, true);
        }
        //cc
        if (CheckUtil.isNotEmpty(videoAccount.getCc())) {
            LoadBean.CCConfing cc = videoAccount.getCc();
            String ccUserId;
            String ccApiKey;
            // The private pair is chosen when the private API key is non-empty; the user id is
            // then taken from the private field as well, even if it is empty.
            if (CheckUtil.isNotEmpty(cc.getPrivate_ccApiKey())) {
                ccUserId = cc.getPrivate_ccUserId();
                ccApiKey = cc.getPrivate_ccApiKey();
            } else {
                ccUserId = cc.getCcUserId();
                ccApiKey = cc.getCcApiKey();
            }

            Setting.getInstance().setCCUserId(ccUserId);
            Setting.getInstance().setCCApiKey(ccApiKey);
            CommonUtil.initCCConfig((YunApplation) getApplication(), ccUserId, ccApiKey, true);
        }
    }

    /**
     * A stored user id of -1 is treated as no signed-in user. Only for a real id are userId and
     * the token sign added, so anonymous starts request a token for the company alone.
     */
    private void getUserToken() {
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("companyId", Setting.getInstance().getCompanyId());

        if (Setting.getInstance().getUserId() != -1) {
            object.addProperty("userId", Setting.getInstance().getUserId());
            object.addProperty("sign", Setting.getInstance().getTokenSign());
        }

        mNetManager.getApiDataFirstNet("company/getUserToken", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<String> mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<String>>(){});
                        // The token must be stored before getQuerySysConfigService, getTikuConfig
                        // and the later steps read it. Socket setup and the domains lookup start
                        // at the same time and do not block the chain.
                        if (mechanismResponse.getFlag() == 0) {
                            Setting.getInstance().setToken(mechanismResponse.getData());
                            //请求配置信息
                            getQuerySysConfigService();
                            //建立socket连接
                            getSocketConfig();
                            getV1domains();
                        } else if (mechanismResponse.getFlag() == 18) {
                            noticeError(mechanismResponse.getMsg());
                            // Each stop step has its own try, so a failure in one still lets the
                            // other and the data wipe run.
                            try {
                                YunduoDownloadService.getInstance();
                                YunduoDownloadService.stopAllDownLoadVideo();
                            } catch (Exception e) {

                            }
                            try {
                                ((YunApplation) getApplication()).stopDRMServer();
                            } catch (Exception e) {

                            }
                            mDaoSession.getUserInfoDao().deleteAll();
                            mDaoSession.getSearchHistoryDao().deleteAll();
                            UserSetting.getInstance().clearUserInfo(ShowActivity.this);
                            getUserToken();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: every exception and network error is swallowed, so a socket problem never
     * interrupts startup.
     */
    private void getSocketConfig() {
        long companyId = Setting.getInstance().getCompanyId();

        mNetManager.getSocketConfig(companyId)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        //获取到配置链接后，发起连接
                        try {
                            StringBuffer buffer;
                            long userId = Setting.getInstance().getUserId();
                            // Any id of zero or below, such as the -1 used for no signed-in user,
                            // is sent as 0.
                            if (userId <= 0) {
                                userId = 0;
                            }

                            String uuid = DeviceInfoManager.getInstance(YunApplation.context).getUUID();

                            String schoolUrl = Setting.getInstance().getSchoolUrl();

                            // The response body is the base socket address and the query is
                            // appended to it. A body B becomes
                            // B?yunId=U&additional=5&domain=D&sessionid=U&platform=app&companyId=C&schoolId=S&userId=0.
                            // The same device UUID U fills both yunId and sessionid. D is the
                            // school URL stored with the company.
                            buffer = new StringBuffer(response.body())
                                    .append("?yunId=" + uuid)
                                    .append("&additional=5")
                                    .append("&domain=" + schoolUrl)
                                    .append("&sessionid=" + uuid)
                                    .append("&platform=app")
                                    .append("&companyId=" + Setting.getInstance().getCompanyId())
                                    .append("&schoolId=" + Setting.getInstance().getSchoolId())
                                    .append("&userId=" + userId);

                            // Hands the assembled address to the socket service singleton, which
                            // opens the connection.
                            YunduoSocketService.getInstance().startSocket(buffer.toString());
                        } catch (Exception throwable) {
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                    }
                });
    }

    private void getV1domains() {
        // Expects JSON such as {"code":"1","message":...,"data":{"netty":{"domain":...}}}. The
        // code is compared as a string, so a code other than "1" stores an empty domain.
        mNetManager.getMethodApiData("api/v1/domains", new HashMap<>(), false)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject jsonObject = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>(){});
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("message").getAsString();
                        if ("1".equals(code)) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            JsonObject netty = data.get("netty").getAsJsonObject();
                            String domain = netty.get("domain").getAsString();
                            // The domain is saved before the WebSocket client service starts, so
                            // the service can read it from Setting.
                            Setting.getInstance().setNettyDomain(domain);
                            JWebSocketClientService.startJWebSocketClientService(ShowActivity.this);
                        } else {
                            Setting.getInstance().setNettyDomain("");
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // A network error also stores an empty domain and starts no client
                        // service.
                        Setting.getInstance().setNettyDomain("");
                    }
                });
    }

    private void getQuerySysConfigService() {
        // Sends the token that getUserToken just stored. On success it saves the config and moves
        // on to getTikuConfig.
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance().getToken());
        mNetManager.getApiDataFirstNet("company/querySysConfigService", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<SysConfigService> mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<SysConfigService>>(){});
                        if (mechanismResponse.getFlag() == 0) {
                            //处理数据
                            modifySysConfigServiceData(mechanismResponse.getData());
                            //继续请求数据
                            getTikuConfig();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }
                });
    }

    //请求题库配置接口
    private void getTikuConfig() {
        // Replaces the single question-bank config row. A missing or non-positive topic count
        // becomes 15; for example 0 becomes 15 while 20 stays 20.
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance().getToken());
        mNetManager.getApiDataFirstNet("tiku/getTikuConfig", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<TikuTopicConfig> mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<TikuTopicConfig>>(){});
                        if (mechanismResponse.getFlag() == 0) {
                            TikuTopicConfig data = mechanismResponse.getData();
                            // The old row is deleted before the check, so after a flag 0 response
                            // exactly one row, the current one, remains.
                            mDaoSession.getTikuTopicConfigDao().deleteAll();
                            if (CheckUtil.isEmpty(data.getGetTopicNum()) || data.getGetTopicNum() <= 0) {
                                data.setGetTopicNum(15);
                            }
                            mDaoSession.getTikuTopicConfigDao().insert(data);
                            getInviteConfig();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }
                });
    }

    //请求邀请配置接口
    private void getInviteConfig() {
        // Replaces the invite config with the one returned, then requests the menu bar that leads
        // on to the main screen.
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance().getToken());
        mNetManager.getApiDataFirstNet("invite/student/config", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<InviteConfigBean> mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<InviteConfigBean>>(){});
                        if (mechanismResponse.getFlag() == 0) {
                            InviteConfigBean data = mechanismResponse.getData();
                            // Deleting before inserting keeps at most one invite config row.
                            mDaoSession.getInviteConfigBeanDao().deleteAll();
                            mDaoSession.getInviteConfigBeanDao().insert(data);
                            //请求底部导航栏接口并跳转到主界面
                            getFootNew();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }
                });
    }

    private void modifySysConfigServiceData(SysConfigService data) {
        // A missing points label is filled with a default before the row is saved, so screens that
        // read it always get text.
        if(CheckUtil.isNotEmpty(data) && CheckUtil.isEmpty(data.getServiceIntegralName())){
            data.setServiceIntegralName("积分");
        }
        Setting.getInstance().setVideoProgressIsSlide(data.getVideoNoDrag());
        // Delete followed by insertOrReplace leaves a single config row.
        mDaoSession.getSysConfigServiceDao().deleteAll();
        mDaoSession.getSysConfigServiceDao().insertOrReplace(data);
    }

    private void getFootNew() {
        JsonObject object = BasicBean.newInstanceIncludeMore(this);
        // Uses the school id chosen in modifyData, so menus match the selected school.
        long nowSchool = Setting.getInstance().getSchoolId();
        object.addProperty("token", Setting.getInstance().getToken());
        object.addProperty("schoolId", nowSchool);

        mNetManager.getApiDataFirstNet("company/loadMenuBar", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }

                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<TemplateStyle> mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<TemplateStyle>>(){});
                        if (mechanismResponse.getFlag() == 0) {
                            // A null data object shows the dialog whatever IS_PRIVATE is, and the
                            // chain stops here; only the dialog's confirm closes the screen.
                            if (!CheckUtil.isNotEmpty(mechanismResponse.getData())) {
                                setHintToDialog("暂无相应数据:" + mechanismResponse.getMsg());
                                return;
                            }

                            // An empty navigator list ignores IS_PRIVATE. It shows the dialog,
                            // then opens the school entry and finishes this screen at once.
                            if (CheckUtil.isEmpty(mechanismResponse.getData().getNavigators())) {
                                setHintToDialog("暂无相应数据:" + mechanismResponse.getMsg());
                                startActivity(new Intent(ShowActivity.this, ChoseLoginActivity.class));
                                finish();
                                return;
                            }

                            // The menu is saved before the agreement request, so MainActivity
                            // finds it once the chain ends.
                            modifyMenuData(mechanismResponse.getData());
                            getAgreementHeader();
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }
                });
    }

    private void getAgreementHeader() {
        // Last request of the chain. Its content field is stored as the agreement header, then the
        // screen moves on through jump.
        JsonObject object = BasicBean.newInstanceIncludeMore(this);
        object.addProperty("token", Setting.getInstance().getToken());

        mNetManager.getApiDataFirstNet("company/getAgreementHeader", object)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleError(Throwable e) {
                        //必须点击才能退出
                        if (Common.IS_PRIVATE) {
                            setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                        } else {
                            //报错后当前页直接退出
                            errorAndBackPrePage("数据错误");
                        }
                    }

                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> mechanismResponse = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonObject>>(){});
                        if (mechanismResponse.getFlag() == 0) {
                            if (!CheckUtil.isNotEmpty(mechanismResponse.getData())) {
                                setHintToDialog("暂无相应数据:" + mechanismResponse.getMsg());
                                return;
                            }
                            // Reads the content field directly from the JSON object; the response
                            // must carry it for the header to be saved.
                            String content = mechanismResponse.getData().get("content").getAsString();
                            Setting.getInstance().setAgreementHeader(content);

                            jump(3000);
                        } else {
                            //必须点击才能退出
                            if (Common.IS_PRIVATE) {
                                setHintToDialog(mechanismResponse.getMsg());
                            } else {
                                //报错后当前页直接退出
                                errorAndBackPrePage(mechanismResponse.getMsg());
                            }
                        }
                    }
                });
    }

    //接口回调后设置数据
    private void modifyMenuData(TemplateStyle templateStyle) {
        // Replaces menu bar rows and the template style together; a null template returns before
        // anything is deleted.
        if (CheckUtil.isEmpty(templateStyle)) {
            return;
        }

        mDaoSession.getMenuBarBeanDao().deleteAll();
        // insertInTx writes every navigator in one transaction, so the menu table is never left
        // half filled.
        mDaoSession.getMenuBarBeanDao().insertInTx(templateStyle.getNavigators());

        // A missing theme colour is set to themeBlue before saving, so readers always get a theme
        // name.
        if (CheckUtil.isEmpty(templateStyle.getThemeColor())) {
            templateStyle.setThemeColor("themeBlue");
        }
        int style = Setting.getInstance().getHomeMode();
        mDaoSession.getTemplateStyleDao().deleteAll();
        mDaoSession.getTemplateStyleDao().insertInTx(templateStyle);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away, so no window stays attached to a
        // destroyed screen.
        hideHintToDialog();
        super.onDestroy();
    }

    private void jump(long delayMillis) {
        // Opens the main screen right away.
        goToMainActivity();
    }

    /**
     * Opens MainActivity, passing exam details when this screen was started by a deep link. For
     * example, a link with examId=42 and examType=2 adds examId "42", examType 2 and the
     * find-tab-by-name flag.
     */
    private void goToMainActivity() {
        mIntent = getIntent();
        Intent intent = new Intent(this, MainActivity.class);
        if (mIntent.getData() != null) {
            Uri uri = mIntent.getData();
            String examId = uri.getQueryParameter("examId");
            String examType = uri.getQueryParameter("examType");
            // Only a deep link that carries both examId and a numeric examType opens the exam.
            // Common.IS_URL_STARTAPP is set as a global flag before MainActivity starts.
            if (CheckUtil.isNotEmpty(examId) && CheckUtil.isNotEmpty(examType) && examType.matches("\\d{1,9}")) {
                //打开试卷页面
                Common.IS_URL_STARTAPP = true;
                int examTypeInt = Integer.valueOf(examType);
                intent.putExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME, true);
                intent.putExtra("examId", examId);
                intent.putExtra("examType", examTypeInt);
            }
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }


    //同步题库做题记录
    public static void initTiKu(Context activityContext) {
        // Static, so any screen can start the question-bank record sync by passing its context and
        // the sync_UserRecord action to SubjectService.
        SubjectService.startService(activityContext, "sync_UserRecord");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

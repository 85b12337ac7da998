/*
 * Hosts a question-answering web page and bridges it to native screens. initView reads the launch
 * extras, configures the WebView, loads the page and registers the bridge handler; the page then
 * drives the screen through typed JSON messages that receiveMessage dispatches to finishing,
 * result screens, theme changes or answer-card state, while sendMsgToWeb pushes typed messages
 * back. Load errors get one automatic reload before the retry view is shown, tracked by shared
 * flags. For users who are not logged in, progress returned by the page is saved to a file and the
 * local subject table. File inputs on the page are answered through the photo dialog and the
 * camera or gallery callbacks.
 */
package com.mellano.edu.view.activity.tkTwo;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseTakePhotoActivity;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2ExamResultActivity;
import com.jph.takephoto.model.TResult;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDPermission;
import com.dravadex.yunduoketang.basemodule.util.YDPermissionDesUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.response.TkApiResult;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DialogUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.SqlUtilsTk2;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.RefreshMyWorkEvent;
import com.dravadex.yunduoketang.view.event.YdTK2TopicDone;
import com.dravadex.yunduoketang.view.event.YdTK2UpdateExerciseStatus;
import com.dravadex.yunduoketang.view.typeEnum.RequestType;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseSatusEnum;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.dravadex.yunduoketang.view.widget.YdTk2NullView;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeHandler;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeWebView;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeWebViewClient;
import com.dravadex.yunduoketang.view.widget.jsbridge.CallBackFunction;
import com.dravadex.yunduoketang.view.widget.jsbridge.DefaultHandler;
import com.dravadex.yunduoketang.view.widget.jsbridge.MyWebChromeClient;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YdTk2TopicActivity extends BaseTakePhotoActivity implements MyWebChromeClient.OpenFileChooserCallBack {

    /**
     * Intent extra keys read by initView through BundleUtil; the two unlogin keys carry the
     * subject to update and a JSON string sent to the page as "params".
     */
    public static final String URL = "url";
    public static final String MODE = "mode";
    public static final String KEY_RECORDID = "key_recordId";
    public static final String KEY_TYPEENUM_CODE = "key_typeenum_code";
    public static final String KEY_UNLOGIN_SUBJECT = "key_unlogin_subject";//未登录用户传入的subject
    public static final String KEY_UNLOGIN_PARAMS = "key_unlogin_params";//未登录用户接口请求参数

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.yd_tk2_webview)
    BridgeWebView mWebView;
    @BindView(R.id.yd_tk2_id_topic)
    View topicView;
    @BindView(R.id.yd_tk2_id_null_view)
    YdTk2NullView emptyView;

    /**
     * Load-state flags shared by the WebView callbacks, the retry view and back handling: isError
     * means the retry view is up, while isLoadSuccess and isFirstLoadSuccess are set by the first
     * clean onPageFinished and never cleared.
     */
    boolean isError = false;
    boolean isLoadSuccess = false;
    boolean isFirstLoadSuccess = false;
    /**
     * Allows one automatic reload; the first main-frame error before any success uses it up, and
     * later errors go straight to loadFail.
     */
    boolean reLoad = true;
    /**
     * Set by reLoad so that the next onPageFinished only dismisses the progress dialog without
     * marking the page loaded.
     */
    boolean skipFinish = false;
    String url;//buildUrl
    String mode;//网页展示模式
    long recordId = 0;
    YdTk2ExerciseTypeEnum typeEnum = YdTk2ExerciseTypeEnum.CHAPTER_EXERCISE;
    boolean isCardShow = false;//是否答题卡展开， 展开后点击左箭头 关闭答题卡，否则提示退出答题
    boolean isLight = true;
    Tk2UnLoginSubject unLoginSubject;
    String unloginParams;
    boolean isAnalyse;//是否解析
    /**
     * Set on the first back press of a user who is not logged in, so later presses do nothing
     * while the page saves its record.
     */
    boolean backing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The photo helper receives the saved state before the base onCreate runs, matching
        // onSaveInstanceState, which hands it the bundle first as well.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_tk2_activity_topic);
        ButterKnife.bind(this);
        initView();
        DialogUtils.showGuideDialog(YdTk2TopicActivity.this, R.layout.yd_tk2_guide_subject, R.id.yd_tk2_guide_subject_text_iv, "isShowGuideSubject");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initThemeMode(){
        // Only the status bar font is set dark here; the background behind the page changes later
        // through statusBarColor.
        mImmersionBar.reset().statusBarDarkFont(true).init();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Extras are read before WebView setup because url, mode and unloginParams feed the first
        // load and the first message below.
        typeEnum = (YdTk2ExerciseTypeEnum) BundleUtil.getSerializableFormBundle(bundle, KEY_TYPEENUM_CODE);
        recordId = BundleUtil.getLongFormBundle(bundle, KEY_RECORDID);
        url = BundleUtil.getStringFormBundle(bundle, URL);
        mode = BundleUtil.getStringFormBundle(bundle, MODE);
        unLoginSubject = (Tk2UnLoginSubject) BundleUtil.getSerializableFormBundle(bundle, KEY_UNLOGIN_SUBJECT);
        unloginParams = BundleUtil.getStringFormBundle(bundle, KEY_UNLOGIN_PARAMS);
        Drawable backIcon = getResources().getDrawable(R.mipmap.fanhui);
        mToolbar.setLeftBtn(backIcon);

        //初始化WebView基础设置
        final WebSettings webSettings = mWebView.getSettings();
        changeUserAgent(webSettings);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        mWebView.setWebChromeClient(new MyWebChromeClient(this));
        //JsBridge 模式
        mWebView.setWebViewClientInterface(new BridgeWebViewClient.WebViewClientInterface() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.d("做题页加载失败:" + error.getErrorCode() + "  " + error.getDescription());
                Logger.d("做题页加载失败url:" + request.getUrl() + "  " + error.getDescription());
                // Sub-resource failures are ignored; only a failure of the main document triggers
                // the reload or failure path.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (isFirstLoadSuccess) {
                    Logger.d("做题页加载:第一次已经成功");
                } else {
                    // Example: the first error calls reLoad and the flag becomes false; if the
                    // reloaded page also fails, this branch calls loadFail and the retry view
                    // appears.
                    if (reLoad) {
                        reLoad();
                    } else {
                        loadFail();
                    }
                    reLoad = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d("做题页加载失败2:" + errorCode + "  " + failingUrl);
                // This older callback has no main-frame flag, so only failures whose URL
                // UrlList.isNetPath accepts are handled; otherwise the handling matches the
                // callback above.
                if (UrlList.isNetPath(failingUrl)) {
                    if (isFirstLoadSuccess) {
                        Logger.d("做题页加载:第一次已经成功");
                    } else {
                        if (reLoad) {
                            reLoad();
                        } else {
                            loadFail();
                        }
                        reLoad = false;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress dialog is dismissed on every finish, including a skipped one and
                // the blank page loaded by loadFail.
                dismiss();
                if (skipFinish) {
                    skipFinish = false;
                } else if (!isError) {
                    Logger.d("做题页加载完成:" + url);
                    mToolbar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    isLoadSuccess = true;
                    isFirstLoadSuccess = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("做题页加载url:" + url);
                // Returning false lets the WebView load every URL itself.
                return false;
            }

        });
        mWebView.setDefaultHandler(new DefaultHandler());
        // Arms the single automatic reload before the first load.
        reLoad = true;
        mWebView.loadUrl(url);
        //设置滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        getIProgressDialog().show();
        receiveMsgByWeb();
        Setting.getInstance().setLastRecordShow(true);
        // Analyse and wrong modes only review answers, so they skip the done event and the
        // order-exercise exit prompt.
        if ("analyse".equals(mode) || "wrong".equals(mode)) {
            isAnalyse = true;
        }
        if (!isAnalyse) {
            EventBus.getDefault().post(new YdTK2TopicDone());
        }
        if (CheckUtil.isNotEmpty(unloginParams)) {//未登录用户发送参数
            // Parameters are sent right after loadUrl; reLoad and the retry listener send them
            // again with each new load.
            sendMsgToWeb("params", new JsonParser().parse(unloginParams).getAsJsonObject());
        }
    }

    /**
     * Removes each listed token from the user agent, from the token up to the next space; the
     * space itself stays.
     */
    private void changeUserAgent(WebSettings webSettings) {
        try {
            String userAgent = webSettings.getUserAgentString();
            Logger.d("userAgent:" + userAgent);
            String[] delStr = {"MQQBrowser", "TBS/045118", "Mobile"};
            for (int i = 0; i < 3; i++) {
                String str = delStr[i];
                if (userAgent.contains(str)) {
                    // Example: "a Mobile/x b" becomes "a  b". If a token has no space after it,
                    // indexOf returns -1, substring throws, and the catch leaves the user agent as
                    // it was.
                    int startpos = userAgent.indexOf(str);
                    //删除该标识直到其后的空格
                    userAgent = userAgent.replace(userAgent.substring(startpos, userAgent.indexOf(" ", startpos)), "");
                }
            }
            webSettings.setUserAgentString(userAgent);
            Logger.d("userAgentNew :" + webSettings.getUserAgentString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives up on loading: blanks the page and shows the retry view with the toolbar so the user
     * can still go back. The retry listener repeats reLoad's steps without setting skipFinish, so
     * the next clean finish hides the retry view.
     */
    private void loadFail() {
        isError = true;
        mWebView.loadUrl("about:blank");
        emptyView.showView(RequestType.REQUESTFAIL, new YdTk2NullView.NetErrListener() {
            @Override
            public void netErr(View v) {
                //重试
                getIProgressDialog().show();
                mWebView.loadUrl(url);
                if (CheckUtil.isNotEmpty(unloginParams)) {//未登录用户发送参数
                    sendMsgToWeb("params", new JsonParser().parse(unloginParams).getAsJsonObject());
                }
                // Cleared after loadUrl; the page finishes later, so onPageFinished already sees
                // false.
                isError = false;
            }
        });
        mToolbar.setVisibility(View.VISIBLE);
    }


    /**
     * Automatic retry, used at most once before the first success; it resends the unlogin params
     * and clears isError like the retry listener.
     */
    private void reLoad() {
        skipFinish = true;
        getIProgressDialog().show();
        mWebView.loadUrl(url);
        if (CheckUtil.isNotEmpty(unloginParams)) {//未登录用户发送参数
            sendMsgToWeb("params", new JsonParser().parse(unloginParams).getAsJsonObject());
        }
        isError = false;
    }


    //接受网页（js）过来的消息
    private void receiveMsgByWeb() {
        if (CheckUtil.isEmpty(mWebView)) {
            return;
        }
        // Every message from the page is answered with code 0 after receiveMessage has run,
        // whatever the message contained.
        mWebView.registerHandler("androidReceiveMessage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                receiveMessage(data);
                JsonObject resultObject = new JsonObject();
                resultObject.addProperty("code", 0);
                resultObject.addProperty("message", "成功");
                function.onCallBack(resultObject.getAsJsonObject().toString());
            }

        });
    }

    /**
     * Only results with code 1 are dispatched, by the type field inside data; any other code shows
     * the result's message, and types not listed are ignored.
     */
    private void receiveMessage(String data) {
        Logger.d("接收js数据 data = " + data);
        if (!TextUtils.isEmpty(data)) {
            TkApiResult<JsonObject> result = JsonUtil.json2Bean(data, new TypeToken<TkApiResult<JsonObject>>() {
            });
            if (result.getCode() == 1) {
                JsonObject jsonObject = result.getData();
                String type = jsonObject.get("type").getAsString();
                if ("return".equals(type) || "toReportPage".equals(type)) {//返回，或者报告页返回
                    if (Setting.getInstance().isUnValidUser()) {//未登录用户更新用户做题数据
                        updateUnLoginSubject(jsonObject);
                    }
                    // Only the daily exercise opens the report screen on toReportPage; every other
                    // type just closes.
                    if ("toReportPage".equals(type) && (typeEnum == YdTk2ExerciseTypeEnum.EVERY_DAY_EXERCISE)) {
                        //每日一练 跳转报告页
                        YdTk2ExerciseResultActivity.start(YdTk2TopicActivity.this, recordId, typeEnum);
                    }
                    finish();
                } else if ("showOrderExerciseDialog".equals(type)) {//返回
                    showBackDialog();
                } else if ("submit".equals(type)) {//报告
                    // Homework closes straight back to the work list, which is refreshed through
                    // the event, with no result screen.
                    if (typeEnum == YdTk2ExerciseTypeEnum.AFTER_HOMEWORK_PAPER_EXERCISE) {//课后作业， 返回刷新我的作业
                        EventBus.getDefault().post(new RefreshMyWorkEvent(1));
                        finish();
                        return;
                    }
                    // These exam and after-test types open the exam result screen and skip the
                    // local save and status event of the other types.
                    if (typeEnum == YdTk2ExerciseTypeEnum.EXAM_CERT_EXERCISE || typeEnum == YdTk2ExerciseTypeEnum.EXAM_RANDOM_EXERCISE || typeEnum == YdTk2ExerciseTypeEnum.EXAM_PAY_EXERCISE || typeEnum == YdTk2ExerciseTypeEnum.AFTER_TEST_CHAPTER_EXERCISE || typeEnum == YdTk2ExerciseTypeEnum.AFTER_TEST_PAPER_EXERCISE) {
                        YdTk2ExamResultActivity.start(YdTk2TopicActivity.this, recordId, typeEnum);
                    } else {
                        if (Setting.getInstance().isUnValidUser()) {//未登录用户更新用户做题数据
                            if (unLoginSubject != null) {
                                // Marks the subject submitted before updateUnLoginSubject, so a
                                // row it inserts carries the submitted status.
                                unLoginSubject.setExerciseSatus(YdTk2ExerciseSatusEnum.SUBMITTED.getCode());//本地加入已提交
                            }
                            updateUnLoginSubject(jsonObject);
                        }
                        YdTk2ExerciseResultActivity.start(YdTk2TopicActivity.this, recordId, typeEnum);
                        EventBus.getDefault().post(new YdTK2UpdateExerciseStatus(typeEnum, recordId));
                    }
                    finish();
                } else if ("night".equals(type)) {//夜间模式
                    changeStatusBar(false);
                    statusBarColor(false);
                } else if ("light".equals(type)) {//白天模式
                    changeStatusBar(true);
                    statusBarColor(true);
                } else if ("cardShow".equals(type)) {
                    isCardShow = true;
                } else if ("cardHide".equals(type)) {
                    isCardShow = false;
                } else if ("login".equals(type)) {
                    ModeController.startLogin(this);
                    // Progress is saved here without the not-logged-in check used by the other
                    // branches.
                    updateUnLoginSubject(jsonObject);
                    finish();
                } else if ("showDialog".equals(type)) {
                    getIProgressDialog().show();
                    // Removing first restarts the timer, so repeated showDialog messages keep the
                    // dialog up until 3000 ms after the last one.
                    mWebView.removeCallbacks(dialogTimeoutRun);
                    mWebView.postDelayed(dialogTimeoutRun, 3000);
                }
            } else {
                noticeError(result.getMessage());
            }
        }
    }

    /**
     * 给web发送数据
     */
    private void sendMsgToWeb(String type, JsonObject data) {
        // Messages are wrapped as {"type": type, "data": data}, with data left out when null.
        if (CheckUtil.isEmpty(mWebView)) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        if (data != null) {
            json.add("data", data);
        }
        mWebView.callHandler("androidSendMessage", json.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                //data解析，回调结果
                Logger.d("发送数据返回结果 data = " + data);
                TkApiResult<JsonObject> result = JsonUtil.json2Bean(data, new TypeToken<TkApiResult<JsonObject>>() {
                });
                // A code-1 reply of type return completes the not-logged-in back flow: progress
                // saved, screen closed, backRun cancelled. Any other code shows its message and
                // closes the screen, whatever type was sent.
                if (result.getCode() == 1) {
                    JsonObject jsonObject = result.getData();
                    String type = jsonObject.get("type").getAsString();
                    if ("return".equals(type)) {//返回
                        updateUnLoginSubject(jsonObject);
                        finish();
                        mWebView.removeCallbacks(backRun);
                    }
                } else {
                    noticeError(result.getMessage());
                    finish();
                }
            }

        });
    }

    //解析未登录用户web返回数据
    private void updateUnLoginSubject(JsonObject jsonObject) {
        try {
            if (jsonObject.get("records") != null) {
                // The records field holds a JSON string, so it is parsed a second time; a record
                // with no or empty questionList saves nothing.
                String recordsStr = jsonObject.get("records").getAsString();
                if (!TextUtils.isEmpty(recordsStr)) {
                    JsonObject resData = new JsonParser().parse(recordsStr).getAsJsonObject();
                    if (resData.get("questionList") == null || resData.get("questionList").getAsJsonArray().size() <= 0) {//没有记录则过滤
                        return;
                    }
                    int finishCount = 0;
                    double score = 0;
                    long costTime = 0;
                    // JSON null falls back to zero; a missing field makes get return null, the
                    // call throws, and the catch leaves nothing written. Example: finishCount 3,
                    // score null, costTime 120 stores 3, 0 and 120.
                    if (!resData.get("finishCount").isJsonNull()) {
                        finishCount = resData.get("finishCount").getAsInt();
                    }
                    if (!resData.get("score").isJsonNull()) {
                        score = resData.get("score").getAsDouble();
                    }
                    if (!resData.get("costTime").isJsonNull()) {
                        costTime = resData.get("costTime").getAsLong();
                    }
                    // The raw records string is written under the record id first; without a
                    // subject only this file is written and no row is inserted.
                    FileUtils.writeFile(String.valueOf(recordId), recordsStr);
                    if (unLoginSubject != null) {
                        unLoginSubject.setFinishCount(finishCount);
                        unLoginSubject.setScore(score);
                        unLoginSubject.setCostTime(costTime);
                        SqlUtilsTk2.insert(unLoginSubject);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void statusBarColor(boolean isLight) {
        // Remembers the page theme and paints topicView behind the page white for day or the dark
        // topic colour for night.
        this.isLight = isLight;
        if (isLight) {
            topicView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            topicView.setBackgroundColor(getResources().getColor(R.color.yd_tiku2_topic_dark_color));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // backRun is removed so a pending back timeout cannot fire after teardown; the WebView
            // is destroyed last.
            mWebView.removeCallbacks(backRun);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("");
            mWebView.destroy();
        }
        // Closes a progress dialog that a load or showDialog left open.
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an error screen exits at once, then an open answer card is closed in the
        // page, then users who are not logged in save through the page, and everyone else goes
        // through showBackDialog.
        if (isError) {
            finish();
        } else if (isCardShow) {
            // The flag is cleared locally without waiting for a cardHide message back from the
            // page.
            sendMsgToWeb("cardHide", null);
            isCardShow = false;
        } else if (Setting.getInstance().isUnValidUser()) {//未登录用户留下答题记录
            if (!backing) {
                // Only a loaded page can answer return; its reply finishes through sendMsgToWeb,
                // and backRun finishes after 3000 ms if no reply comes.
                if (isLoadSuccess) {
                    sendMsgToWeb("return", null);
                    mWebView.postDelayed(backRun, 3000);
                } else {
                    finish();
                }
            }
            backing = true;
        } else {
            showBackDialog();
        }
    }

    /**
     * Fallback when the page does not answer return in time; the isFinishing check skips the
     * notice if the reply already closed the screen.
     */
    Runnable backRun = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                noticeError("做题记录保存失败");
                finish();
            }
        }

    };

    /**
     * Timeout that closes the progress dialog opened by a showDialog message.
     */
    Runnable dialogTimeoutRun = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void showBackDialog() {
        // Only an order exercise outside analyse mode asks for confirmation, and the dialog's
        // click listener finishes; every other case closes at once.
        if (typeEnum == YdTk2ExerciseTypeEnum.ORDER_EXERCISE && !isAnalyse) {
            ConfirmDialog confirmDialog = new ConfirmDialog(YdTk2TopicActivity.this);
            confirmDialog.setText("提示", getString(R.string.exercise_over_dialog_content));
            confirmDialog.setLeftBtnText("取消");
            confirmDialog.setRightBtnText("确定");
            confirmDialog.setMtextColor(CommonUtil.getColor(R.color.blue));
            confirmDialog.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            confirmDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Translucent full-screen picker for the page's file input. Each way of closing it without a
     * choice (cancel, back, tapping the background) answers the pending file callback with no
     * file, so the page is not left waiting; camera and gallery answer it later through the take
     * callbacks.
     */
    public class ChoseLogoDialog extends Dialog {

        public ChoseLogoDialog() {
            super(YdTk2TopicActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        }


        @OnClick(R.id.userInfo_take_photo_btn)
        void takePhoto() {
            // The file callback stays pending here; the result arrives in takeSuccess, takeFail,
            // takeCancel or onPhoneSuccess.
            gotoCamera();
            dismiss();
        }

        @OnClick(R.id.userInfo_chose_picture_btn)
        void chosePicture() {
            dismiss();
            gotoPhoto();
        }

        @OnClick(R.id.userInfo_cancel_btn)
        void closeDialog() {
            dismiss();
            onActivityResultAboveL(null);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            onActivityResultAboveL(null);
        }

        @OnTouch(R.id.back_ground)
        boolean onTouch(View v, MotionEvent event) {
            // Answers only on ACTION_UP so one tap completes the callback once; returning true
            // also consumes the down and move events.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                onActivityResultAboveL(null);
            }
            return true;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_chose_logo);
            // Binding needs the content view set first, since the binding searches the window's
            // decor view.
            ButterKnife.bind(this);
        }
    }

    /**
     * Pending file-input callbacks: mUploadMessage takes a single Uri, mUploadCallbackAboveL an
     * array; onActivityResultAboveL answers whichever is pending and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Created on first use and reused for later file inputs.
     */
    ChoseLogoDialog dialog;

    @Override
    public void openFileChooser5CallBack(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile, String acceptType) {
        mUploadMessage = uploadFile;
        showOptions();
    }

    void showOptions(){
        if (dialog == null) {
            dialog = new ChoseLogoDialog();
        }
        // Camera permission is requested on every file input; denial answers the callback with no
        // file right away.
        YDPermission.requestCamera(new YDPermission.Callback() {
            @Override
            public void onAllGranted() {
                dialog.show();
            }

            @Override
            public void onDenidePermission(List<AimData> list) {
                YDPermissionDesUtil.getInstance().hintDenidePermissionInfo("拍摄照片",list);
                onActivityResultAboveL(null);
            }
        });
    }

    private void onActivityResultAboveL(String file) {
        Uri[] results = null;
        if (CheckUtil.isNotEmpty(file)) {
            results = new Uri[]{Uri.parse("file://" + file)};
        }
        if (mUploadMessage != null) {
            Uri uri = null;
            if (CheckUtil.isNotEmpty(results)) {
                uri = results[0];
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void takeCancel() {
        onActivityResultAboveL(null);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        onActivityResultAboveL(null);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image's compressed path is passed on.
        String imagePath = result.getImages().get(0).getCompressPath();
        onActivityResultAboveL(imagePath);
    }

    @Override
    public void onPhoneSuccess(File photoFile) {
        // The photo from camera or gallery (via Album) answers the page's file input.
        onActivityResultAboveL(photoFile.getPath());
    }

    public void gotoCamera() {
        // Target file named by the current time in milliseconds inside the image cache directory;
        // the directory is created if missing before its Uri goes to the camera.
        File file = new File(DeviceInfoManager.getInstance(mCtx).getImageCacheDierctory(), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takeImage2camera(imageUri);
    }

    public void gotoPhoto() {
        // Same target file scheme as gotoCamera, handed to the gallery pick instead.
        File file = new File(DeviceInfoManager.getInstance(mCtx).getImageCacheDierctory(), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takeImage2gallery(imageUri);
    }
}

/*
 * Opens a lesson's live room or its replay on one of several third-party live SDKs. A caller gets
 * an instance from newInstance and then calls live with the lesson, a replay flag and the
 * permission-check response. live requests runtime permissions and hands off to toLive, which
 * picks a branch from the lesson's live company type. Each branch that opens a room records the
 * entry by posting a TransportRequestEvent on EventBus and also passing it straight to the hosting
 * BaseInRoomActivity. A replay with more than one recording shows a ReplayDialog and starts
 * playback only when the user picks one, and getNickName supplies the display name that the
 * branches share.
 */
package com.dravadex.yunduoketang.data.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.baijiayun.live.ui2.BjyLiveSDKManager;
import com.baijiayun.livecore.context.LPConstants;
import com.bokecc.CCLiveSDKManager;
import com.easefun.polyv.livecloudclass.PolyvLiveSDKManager;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
import com.gensee.fastsdk.entity.Marquee;
import com.gensee.media.VODPlayer;
import com.gensee.rtdemo.MutiVideoActivity;
import com.mellano.edu.view.activity.BaseInRoomActivity;
import com.mellano.edu.view.activity.YunduoWebH5Activity;
import com.orhanobut.logger.Logger;
import com.talkfun.cloudlive.core.HTLiveSDKManager;
import com.sollavo.yunduoketang.ydappstatistics.event.TransportRequestEvent;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;
import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportReqTypeMsg;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDPermission;
import com.dravadex.yunduoketang.basemodule.util.YDPermissionDesUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoBjy;
import com.dravadex.yunduoketang.net.response.bean.YunduoBlvsParam;
import com.dravadex.yunduoketang.net.response.bean.YunduoCcLiveParams;
import com.dravadex.yunduoketang.net.response.bean.YunduoTky;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.BasicLive;
import com.dravadex.yunduoketang.view.bean.ZsAuthBean;
import com.dravadex.yunduoketang.view.dialog.ReplayDialog;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CourseLiveManager {

    /**
     * Activity used to start SDK screens and to get the fragment manager for the replay dialogs;
     * entry events reach the host only when this is a BaseInRoomActivity.
     */
    private Activity                                       mContext;
    /**
     * Read only by getNickName, which falls back to the first stored user info row.
     */
    private DaoSession                                     mDaoSession;
    /**
     * Created on the first ZS replay that has several recordings and reused afterwards; each use
     * shows the new list and then installs a fresh listener on the same instance.
     */
    private ReplayDialog<CheckLivePermissionBean.AllReplayUrl.ZsRecord> mReplayDialog;
    /**
     * Same lazy, reused pattern as mReplayDialog, but the items are BLVS video id strings.
     */
    private ReplayDialog<String>                           mBlvsReplayDialog;

    /**
     * Captures the run of letters and digits between a slash and a question mark; for a URL ending
     * in /abc123?x=1, group 1 is abc123, which becomes the ZS record number.
     */
    private static Pattern KEY_LIVEROMM_PATTERN = Pattern.compile("/([0-9a-zA-Z]+)\\?");
    private       String  screenWord            = "";

    /**
     * Private, so instances come only from newInstance; the activity and session are held for the
     * life of this object.
     */
    private CourseLiveManager(Activity mContext, DaoSession mDaoSession, int classType) {
        this.mContext = mContext;
        this.mDaoSession = mDaoSession;
        this.classType = classType;
    }

    //工厂初始化
    public static CourseLiveManager newInstance(Activity context, DaoSession daoSession, int classType) {
        return new CourseLiveManager(context, daoSession, classType);
    }

    /**
     * Lesson class category, passed unchanged to the host activity and turned into a string in the
     * event's extension map.
     */
    int classType;


    /**
     * Passes an entry event to the host activity: live entry calls initInLiveRoomParam and replay
     * entry calls initInREPLAYRoom, both with classType and the lesson id. Other message types, a
     * null event or a host that is not a BaseInRoomActivity are ignored.
     */
    public void onTransportRequestEvent(TransportRequestEvent event, BasicLive basicLive) {
        if (CheckUtil.isNotEmpty(mContext) && mContext instanceof BaseInRoomActivity) {
            BaseInRoomActivity activity = (BaseInRoomActivity) mContext;
            if (CheckUtil.isNotEmpty(event)) {
                TransportReqTypeMsg reqTypeMsg = event.getReqTypeMsg();
                switch (reqTypeMsg) {
                    case NETTY_LIVE_IN_REQ:
                        activity.initInLiveRoomParam(classType, basicLive.getClassLessonId());
                        break;
                    case NETTY_REPLAY_IN_REQ:
                        activity.initInREPLAYRoom(classType, basicLive.getClassLessonId());
                        break;
                }
            }
        }
    }

    /**
     * Builds the entry event with classType as a string and the lesson id, and posts it on the
     * default EventBus for other subscribers. It then calls onTransportRequestEvent directly, so
     * the host activity is notified in the same call.
     */
    private void createTransportRequestEvent(TransportReqTypeMsg typeMsg, BasicLive basicLive) {
        Map<String, Object> extensionMsg = new HashMap<>();
        extensionMsg.put("classType", "" + classType);
        extensionMsg.put("classLessonId", basicLive.getClassLessonId());
        TransportRequestEvent event = new TransportRequestEvent(typeMsg, extensionMsg);
        EventBus.getDefault().post(event);
        onTransportRequestEvent(event, basicLive);
    }

    /**
     * Collects the runtime permissions the room SDKs need and requests them through YDPermission.
     * onAllGranted continues to toLive with the same three arguments, and the denial callback
     * shows a hint for the denied items under the live/replay study label.
     */
    public void live(final BasicLive basicLive, final boolean back, final CheckLivePermissionBean cb) {
        //直播权限
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        //Android 12 及以上需要蓝牙权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // justRequest asks for the permissions and then runs toLive whether or not they were
        // granted, so onDenidePermission is not called.
        YDPermission.justRequest(new YDPermission.Callback() {
            @Override
            public void onAllGranted() {
                toLive(basicLive, back, cb);
            }

            @Override
            public void onDenidePermission(List<AimData> listmAddDatas) {
                YDPermissionDesUtil.getInstance().hintDenidePermissionInfo("直播/回放学习", listmAddDatas);
            }
        }, permissions);
    }

    /**
     * Dispatches on the LiveCompanyTypeEnum resolved from the lesson's company type string, with
     * back selecting replay instead of live. The token, ZS auth and nickname read up front are
     * shared by the branches. A type that matches no branch does nothing.
     */
    private void toLive(BasicLive basicLive, boolean back, CheckLivePermissionBean cb) {
        String assessToken = cb.getAssessToken();
        ZsAuthBean zsAuth = cb.getZsAuth();
        String replayUrl = cb.getReplayUrl();
        YunduoTky tikyAccount = cb.getTkyAccount();
        String userAccount = getNickName(cb);

        String liveCompanyTypeAll = basicLive.getLiveCompanyType();
        LiveCompanyTypeEnum typeEnum = LiveCompanyTypeEnum.getTypeEnumByName(liveCompanyTypeAll);
        if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_BJY) {
            if (!back) {
                YunduoBjy yunduoBjy = basicLive.getBjy();
                // Live entry needs the config, a room id and a user role; if any is missing, a
                // config-empty toast is shown and the method stops before any event is posted.
                if (CheckUtil.isEmpty(yunduoBjy) || CheckUtil.isEmpty(yunduoBjy.getRoomId()) || CheckUtil.isEmpty(yunduoBjy.getUserRole())) {
                    YDToastUtil.showToast(YunApplation.context, R.string.config_info_is_empty);
                    return;
                }
                //如果是私有化部署的百家云，config中的环境
                if (CheckUtil.isNotEmpty(yunduoBjy.getPrivateDomain())) {
                    BjyLiveSDKManager.setCustomEnvironmentPrefix(yunduoBjy.getPrivateDomain());
                }
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_LIVE_IN_REQ, basicLive);
                String userName = yunduoBjy.getUserName();
                String userAvatar = yunduoBjy.getUserAvatar();
                String userNumber = yunduoBjy.getUserNumber();
                // roomId and userRole arrive as strings; Long.valueOf and Integer.valueOf throw
                // NumberFormatException on non-numeric text.
                long roomId = Long.valueOf(yunduoBjy.getRoomId());
                LPConstants.LPUserType userType = LPConstants.LPUserType.from(Integer.valueOf(yunduoBjy.getUserRole()));
                // The classType string picks the room UI. BJY_CLOUD_SMALL_CLASS opens
                // InteractiveClassUI with the role mapped by getUserType, and LIVE_ONE_TO_ONE_ROOM
                // calls ydEnterRoom with mode 1. Anything else, including an empty value, calls
                // disableSpeakQueuePlaceholder and then ydEnterRoom with mode 2.
                if (CheckUtil.isNotEmpty(basicLive.getClassType()) && basicLive.getClassType().equals("BJY_CLOUD_SMALL_CLASS")) {//连麦
                    BjyLiveSDKManager.InteractiveClassUI(mContext, roomId, yunduoBjy.getSign(), userName, userAvatar, userNumber, BjyLiveSDKManager.getUserType(yunduoBjy.getUserRole()));
                } else if (CheckUtil.isNotEmpty(basicLive.getClassType()) && basicLive.getClassType().equals("LIVE_ONE_TO_ONE_ROOM")) {//一对一
                    BjyLiveSDKManager.ydEnterRoom(mContext, roomId, yunduoBjy.getSign(), userName, userAvatar, userNumber, 1);
                } else {//默认大班课手机UI
                    BjyLiveSDKManager.disableSpeakQueuePlaceholder();
                    BjyLiveSDKManager.ydEnterRoom(mContext, roomId, yunduoBjy.getSign(), userName, userAvatar, userNumber, 2);
                }
            } else {
                YunduoBjy yunduoBjy = basicLive.getBjy();
                // Replay requires a token instead of a user role. The private domain goes straight
                // to PBRoomUIBack rather than through setCustomEnvironmentPrefix, and the event is
                // recorded after the screen call.
                if (CheckUtil.isEmpty(yunduoBjy) || CheckUtil.isEmpty(yunduoBjy.getRoomId()) || CheckUtil.isEmpty(yunduoBjy.getToken())) {
                    YDToastUtil.showToast(YunApplation.context, R.string.config_info_is_empty);
                    return;
                }
                BjyLiveSDKManager.PBRoomUIBack(mContext, yunduoBjy.getPrivateDomain(), false, yunduoBjy.getRoomId(), yunduoBjy.getToken(), "0");
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
            }
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_ZS) {
            String address = basicLive.getAddress();
            // CommonUtil.getDomain reduces the address to its domain, and every slash is then
            // removed; on any exception the value reached so far is kept and the flow goes on.
            try {
                address = CommonUtil.getDomain(address);
                address = address.replace("/", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the response carries ZS auth, its nickname replaces the one from getNickName.
            if (CheckUtil.isNotEmpty(cb)) {
                ZsAuthBean zsAuthBean = cb.getZsAuth();
                if (CheckUtil.isNotEmpty(zsAuthBean)) {
                    userAccount = zsAuthBean.getNickname();
                }
            }
            // back picks the H5 web screen and live picks the multi-video screen. In the replay
            // case playback goes through GenseeLive instead, and the method returns before
            // startActivity.
            Intent intent = new Intent(mContext, back ? YunduoWebH5Activity.class : MutiVideoActivity.class);
            intent.putExtra("address", address);
            intent.putExtra("passWord", basicLive.getWatchPassword());//视频密码
            intent.putExtra("type", basicLive.getServiceType());//视频类型
            intent.putExtra("title", basicLive.getLessonName());//视频标题
            intent.putExtra("nick", userAccount);

            intent.putExtra("screenWord", Setting.getInstance().getScreenWord());
            intent.putExtra("user_id", Setting.getInstance().getUserId());
            intent.putExtra("web_load_url", cb.getReplayUrl());//h5地址
            intent.putExtra("is_show_title", true);
            if (back) {//跳转回放
                // With several ZS recordings, checkZsReplay shows a picker and returns true, so
                // nothing more happens until a pick. Otherwise the lesson's liveroom number is
                // played from position 0 as a TRAINING service with no marquee.
                if (checkZsReplay(cb, intent, basicLive, address, userAccount, 0, null)) return;
                toZSPlayBack(address, userAccount, ServiceType.TRAINING, 0, basicLive, basicLive.getLiveroomNo(), null);
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
                return;
            } else {
                // Only live entry passes the room number in the intent; the replay path has
                // already returned.
                intent.putExtra("liveromm", basicLive.getLiveroomNo());
            }
            // uid and k are added only when ZS auth is present.
            if (CheckUtil.isNotEmpty(zsAuth)) {
                intent.putExtra("uid", zsAuth.getUid());
                intent.putExtra("k", zsAuth.getK());
            }
            if (back) {
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
            } else {
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_LIVE_IN_REQ, basicLive);
            }
            mContext.startActivity(intent);
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_HT) {
            // HT needs an access token for both live and replay; without one the no_playback toast
            // is shown and nothing is recorded.
            if (CheckUtil.isEmpty(assessToken)) {
                noticeError(mContext.getString(R.string.no_playback));
                return;
            }
            if (back) {
                // Replay starts at position "0" with the lesson id, and the event is recorded
                // after the screen call.
                HTLiveSDKManager.getInstance().toPlayBack(mContext, basicLive.getLiveroomNo(), assessToken, String.valueOf(0), basicLive.getClassLessonId(), false);
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
            } else {
                //默认大班课ROOM
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_LIVE_IN_REQ, basicLive);
                // An empty classType falls back to LIVE_BIG_CLASS_ROOM; the mode type and max
                // users come from the lesson, and the token from the response.
                HTLiveSDKManager.getInstance().toLivePlay(mContext, CheckUtil.isEmpty(basicLive.getClassType()) ? "LIVE_BIG_CLASS_ROOM" : basicLive.getClassType(), basicLive.getModetype(), basicLive.getMaxUsers(), assessToken);
            }
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_BLVS) {
            // The BLVS branch hands everything to toPolyvsLive, including recording the entry.
            toPolyvsLive(cb, basicLive.getBlvsParam(), back, basicLive);
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_TKY) {
            // TKY, CC cloud class and YS class only show an unsupported-platform toast and record
            // nothing.
            YDToastUtil.show("暂不支持此直播平台");
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_CC) {
            // CC parameters come from the permission response, not from the lesson; if they are
            // missing, a parameter error toast is shown and the method stops.
            YunduoCcLiveParams ccPaream = cb.getCcPaream();
            if (CheckUtil.isEmpty(ccPaream)) {
                noticeError("参数错误");
                return;
            }
            if (back) {
                // Replay initializes the CC SDK with the application and opens playback with the
                // lesson id and the fixed start values "0", 0 and "", plus false.
                CCLiveSDKManager.getInstance().init(YunApplation.getYunApplation()).toBack(mContext,
                        ccPaream.getUserId(),
                        ccPaream.getLiveRoomId(),
                        ccPaream.getLiveId(),
                        ccPaream.getRePlayId(),
                        ccPaream.getViewername(),
                        ccPaream.getPassWord(),
                        basicLive.getClassLessonId(),
                        "0",
                        0,
                        "",
                        false);
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
            } else {
                //固定为大班课
                ccToLive(basicLive, ccPaream, true);
            }
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_CC_CLOUD_CLASS) {
            YDToastUtil.show("暂不支持此直播平台");
        } else if (typeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_YS_CLASS) {
            YDToastUtil.show("暂不支持此直播平台");
        }
    }


    /**
     * Initializes the CC SDK and opens the live room with room id, user id, password and viewer
     * name, then records live entry.
     */
    private void ccToLive(BasicLive basicLive, YunduoCcLiveParams ccPaream, boolean largeClass) {
        CCLiveSDKManager.getInstance().init(YunApplation.getYunApplation())
                        .toLive(mContext, ccPaream.getLiveRoomId(), ccPaream.getUserId(), ccPaream.getPassWord(), ccPaream.getViewername(), 0);
        //记录直播进入
        createTransportRequestEvent(TransportReqTypeMsg.NETTY_LIVE_IN_REQ, basicLive);
    }

    /**
     * Returns true when the response lists more than one ZS recording. It shows mReplayDialog with
     * the list, and on a pick it takes the record number from the URL with KEY_LIVEROMM_PATTERN,
     * starts toZSPlayBack with it and records replay entry. With zero or one recording it returns
     * false, and the caller plays the lesson's liveroom number instead.
     */
    private boolean checkZsReplay(CheckLivePermissionBean cb, Intent intent, BasicLive basicLive, String address, String userAccount, int seek, MarqueeBean marqueeBean) {
        CheckLivePermissionBean.AllReplayUrl allReplayUrl = cb.getAllReplayUrl();
        if (CheckUtil.isNotEmpty(allReplayUrl) && CheckUtil.isNotEmpty(allReplayUrl.getZsRecordList()) && allReplayUrl.getZsRecordList().size() > 1) {
            if (mReplayDialog == null) {
                mReplayDialog = new ReplayDialog<>();
            }
            mReplayDialog.showDialog(mContext.getFragmentManager(), allReplayUrl.getZsRecordList());
            mReplayDialog.setListener(records -> {
                String url = records.getUrl();
                Matcher matcher = KEY_LIVEROMM_PATTERN.matcher(url);
                // Each match in the picked URL starts its own playback and event; a URL with no
                // slash-name-question-mark segment starts nothing.
                while (matcher.find()) {
                    String liveRoom = matcher.group(1);
                    toZSPlayBack(address, userAccount, ServiceType.TRAINING, seek, basicLive, liveRoom, marqueeBean);
                    //记录回放进入
                    createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Deletes the ZS cache file path first and ignores any failure there. It then builds InitParam
     * and GSFastConfig and starts VOD playback through GenseeLive.startVod.
     */
    private void toZSPlayBack(String address, String userAccount, ServiceType type, int seek, BasicLive basicLive, String recordId, MarqueeBean marqueeBean) {
        try {
            DeviceInfoManager manager = DeviceInfoManager.getInstance(BaseModuleApplication.getInstance().getApplication());
            File file = new File(manager.getZSCacheFilePath());
            CommonUtil.deleteFile(file);
        } catch (Exception e) {
        }
        InitParam initParam = new InitParam();
        initParam.setDomain(address);
        // recordId is either the lesson's liveroom number or one parsed from a picked recording
        // URL.
        initParam.setNumber(recordId);//回放码

        initParam.setNickName(userAccount);//用户
        initParam.setJoinPwd(basicLive.getWatchPassword());//视频密码
        initParam.setServiceType(type);//视频类型

        GSFastConfig config = new GSFastConfig();
        config.setHardDecode(false);//是否使用硬解
        config.setShowDoc(true);//显示文档区域
        config.setShowChat(true);//显示聊天区域
        config.setShowQa(true);//文档回放时是否显示问答区域。没有时忽略
        config.setShowIntro(false);//显示简介区域
        config.setBackGroudPlay(true);//设置后台播放
        // The marquee is configured only when a MarqueeBean is supplied; the call paths in this
        // class pass null.
        if (CheckUtil.isNotEmpty(marqueeBean)) {
            Marquee marquee = new Marquee();
            marquee.content = marqueeBean.getContent(); //内容
            try {
                // An unparsable font color leaves textColor at its default, because the exception
                // is swallowed.
                marquee.textColor = Color.parseColor(marqueeBean.getFontColor()); //颜⾊
            } catch (Exception e) {
            }
            marquee.textSize = marqueeBean.getFontSize(); //字号
            marquee.speed = Marquee.Speed.ONE; //速度，类型Marquee.Speed
            config.setMarquee(marquee);
        }
        config.setShowChapter(true);//列表上新增显示回放时间点选择

        // The one-element array lets the anonymous listener store the latest position; onPosition
        // divides by 1000, so 125400 becomes 125.
        final int[] current = {0};
        config.setVodPlayListener(new VODPlayer.OnVodPlayListener() {
            //当前播放时间
            @Override
            public void onPosition(int position) {
                current[0] = position / 1000;
                Logger.d("当前播放进度onSeek：" + position);
            }


            @Override
            public void onPlayStop() {
                Logger.d("onPlayStop");
            }

            @Override
            public void onPlayPause() {
                Logger.d("onPlayPause");
            }

            @Override
            public void onPlayResume() {
                Logger.d("onPlayResume");
            }

            @Override
            public void onChatCensor(String word, String replace) {

            }

            @Override
            public void onSeek(int time) {
                Logger.d("当前播放进度onSeek：" + time);

            }

            @Override
            public void onVideoSize(int width, int height, int vid) {

            }

            @Override
            public void onVideoStart() {
                Logger.d("onVideoStart");
            }

            @Override
            public void onVideoEnd() {
                Logger.d("onVideoEnd");
            }

            @Override
            public void onAudioLevel(int level) {

            }

            @Override
            public void onCaching(boolean paused) {

            }

            @Override
            public void onLayoutSet(int style, int naviBtVisible) {

            }

            @Override
            public void onBroadCastMsg(List<BroadCastMsg> broadcastMsgs) {

            }

            @Override
            public void onPageSize(int width, int height, final int docId) {

            }

            @Override
            public void onDocInfo(List<DocInfo> docInfos) {

            }

            @Override
            public void onChat(List<ChatMsg> chatMsgs) {

            }

            @Override
            public void onInit(int watchStatus, boolean hasQa, int liveRoomType, List<DocInfo> docInfo1) {

            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onRecordInfo(long startTime, long duration, long fileSize) {
            }
        });
        // seek is multiplied by 1000, so 90 becomes 90000; the callers here pass 0, so playback
        // starts at the beginning.
        config.setSeekPosition(seek * 1000);//默认跳转的进度
        GenseeLive.startVod(mContext, initParam, config);
    }

    /**
     * Chooses a replay video id from the response's vids. None shows a no-replay toast and records
     * nothing, exactly one plays at once, and more than one shows mBlvsReplayDialog and plays the
     * picked id. Each playback passes the app id, the secret, the channel, viewer and chat ids
     * from blvsParam and the nickname, then records replay entry.
     */
    private void checkBlvsReplay(CheckLivePermissionBean cb, String blvsLiveAppId, String blvsLiveAppSecret, YunduoBlvsParam blvsParam, PolyvLiveSDKManager instance, BasicLive basicLive) {
        String[] strings = cb.getVids();
        // A null array becomes a null list, so the emptiness check below covers both null and zero
        // length.
        List<String> vids = strings == null ? null : Arrays.asList(strings);
        if (CheckUtil.isEmpty(vids) || vids.size() <= 0) {
            YDToastUtil.showStringToast(mContext, "暂无回放视频!");
        } else {
            if (vids.size() > 1) {
                if (mBlvsReplayDialog == null) {
                    mBlvsReplayDialog = new ReplayDialog<>();
                }
                mBlvsReplayDialog.showDialog(mContext.getFragmentManager(), vids);
                mBlvsReplayDialog.setListener(vid -> {
                    instance.toPolyPlayBack(mContext, blvsLiveAppId, blvsLiveAppSecret, blvsParam.getChannelId(), blvsParam.getBlvsUserId(), vid, blvsParam.getChatUserId(), getNickName(cb), "");
                    //记录回放进入
                    createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
                });
            } else {
                instance.toPolyPlayBack(mContext, blvsLiveAppId, blvsLiveAppSecret, blvsParam.getChannelId(), blvsParam.getBlvsUserId(), vids.get(0), blvsParam.getChatUserId(), getNickName(cb), "");
                //记录回放进入
                createTransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_IN_REQ, basicLive);
            }
        }
    }

    /**
     * The app id and secret come from Setting, and the channel and user ids from the lesson's BLVS
     * params. If the params are missing, the config-empty toast is shown before either mode
     * starts.
     */
    private void toPolyvsLive(CheckLivePermissionBean cb, YunduoBlvsParam blvsParam, boolean back, BasicLive basicLive) {
        String blvsLiveAppId = Setting.getInstance().getBlvsLiveAppId();
        String blvsLiveAppSecret = Setting.getInstance().getBlvsLiveAppSecret();
        PolyvLiveSDKManager instance = PolyvLiveSDKManager.getInstance();
        if (CheckUtil.isEmpty(blvsParam)) {
            YDToastUtil.showToast(YunApplation.context, R.string.config_info_is_empty);
            return;
        }
        if (back) {
            checkBlvsReplay(cb, blvsLiveAppId, blvsLiveAppSecret, blvsParam, instance, basicLive);
        } else {
            instance.toPolyLivePlay(mContext, blvsLiveAppId
                    , blvsLiveAppSecret
                    , blvsParam.getBlvsUserId()
                    , blvsParam.getChannelId()
                    , blvsParam.getChatUserId()
                    , getNickName(cb)
                    , "");
            createTransportRequestEvent(TransportReqTypeMsg.NETTY_LIVE_IN_REQ, basicLive);
        }
    }

    /**
     * Resolves the display name in this order: the response's public user name, URL-decoded; then
     * the ZS auth nickname; then the nickName and then the name of the first stored user info row;
     * then the phone number from Setting. Each fallback step swallows exceptions, so an empty user
     * table makes get(0) throw and the next source is tried. A non-empty public name that fails to
     * decode leaves the result empty without trying the fallbacks.
     */
    private String getNickName(CheckLivePermissionBean cb) {
        ZsAuthBean zsAuth = cb.getZsAuth();
        String userAccount = "";
        if (CheckUtil.isNotEmpty(cb.getPublicUserName())) {
            try {
                String publicUserName = cb.getPublicUserName();
                // The one-argument URLDecoder.decode uses the platform default charset and turns +
                // and %20 into spaces.
                userAccount = URLDecoder.decode(publicUserName);
            } catch (Exception e) {

            }
        } else {
            if (CheckUtil.isNotEmpty(zsAuth)) {
                userAccount = zsAuth.getNickname();
            }
            if (TextUtils.isEmpty(userAccount)) {
                userAccount = "";
                try {
                    userAccount = mDaoSession.getUserInfoDao().loadAll().get(0).getNickName();
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(userAccount)) {
                userAccount = "";
                try {
                    userAccount = mDaoSession.getUserInfoDao().loadAll().get(0).getName();
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(userAccount)) {
                userAccount = "";
                try {
                    userAccount = Setting.getInstance().getPhoneNum();
                } catch (Exception e) {
                }
            }
        }
        return userAccount;
    }

    /**
     * Shows the message as a string toast through the application context rather than mContext.
     */
    private void noticeError(String error) {
        YDToastUtil.showStringToast(YunApplation.context, error);
    }


    /**
     * Stores the value in screenWord; the ZS intent in toLive takes its screen word from Setting.
     */
    public void setScreenWord(String screenWord) {
        this.screenWord = screenWord;
    }
}

package com.dravadex.yunduoketang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;
import com.dravadex.yunduoketang.basemodule.util.YDAutoSizeUtils;
import com.dravadex.yunduoketang.basemodule.util.logger.LoggerWriteHandler;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.dao.DaoMaster;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.mellano.edu.view.activity.MainActivity;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;
import com.sollavo.yunduoketang.ydappstatistics.service.SocketClient;

import java.util.Stack;

/**
 * The app's Application. It sets up, before any screen runs, what the rest of the code reads: the
 * basemodule with its activity stack, the database, the injector, the logger, ARouter, screen
 * adaptation, the statistics socket client and the CC player's DRM server.
 */
public class YunApplation extends Application {

    public static Context context;

    /**
     * Whether the user already agreed to download over a mobile network in this run.
     */
    public static boolean downloadHint = false;

    private static YunApplation yunApplation;

    private static MainActivity mainActivity;

    private static DRMServer drmServer;

    private static int drmServerPort;

    /**
     * Root of the question-bank API, ending with "/"; non-final like UrlList.ROOT_URL. Empty means
     * UrlList falls back to Setting's environment.
     */
    public String ROOT_TIKU_URL = "https://tiku.school.example/";

    private final Stack<Activity> activityStack = new Stack<>();

    private DaoSession mDaoSession;

    private NetManager mNetManager;

    private AppComponent appComponent;

    public static YunApplation getYunApplation() {
        return yunApplation;
    }

    /**
     * The MainActivity that is alive, or null.
     */
    public static MainActivity getMaiActivity() {
        return mainActivity;
    }

    public static DRMServer getDRMServer() {
        return drmServer;
    }

    public static int getDrmServerPort() {
        return drmServerPort;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        yunApplation = this;
        context = getApplicationContext();
        BaseModuleApplication.initApplication(this);
        BaseModuleApplication.getInstance().setActivityStack(activityStack);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "yunduo.db").getWritableDb()).newSession();
        mNetManager = new NetManager();
        appComponent = DaggerAppComponent.builder().build();
        initLogger();
        ARouter.init(this);
        SocketClient.initClient(this);
        YDAutoSizeUtils.init(this);
        startDRMServer();
    }

    /**
     * Logger writes to logcat and, through LoggerWriteHandler on its own thread, to the day's
     * file under DeviceInfoManager's log directory.
     */
    private void initLogger() {
        HandlerThread logThread = new HandlerThread("YDLogger");
        logThread.start();
        LoggerWriteHandler writeHandler = LoggerWriteHandler.getInstance(logThread.getLooper(),
                DeviceInfoManager.getInstance(this).getLogDierctory(), 500 * 1024);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder()
                .logStrategy(new DiskLogStrategy(writeHandler)).build()));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    public NetManager getMNetManager() {
        return mNetManager;
    }

    private void startDRMServer() {
        if (drmServer == null) {
            drmServer = new DRMServer();
        }
        drmServer.start();
        drmServerPort = drmServer.getPort();
    }

    public void stopDRMServer() {
        if (drmServer != null) {
            drmServer.stop();
        }
    }

    /**
     * Keeps the basemodule's activity stack (read by YDPermission through getTopActivity) and the
     * live MainActivity up to date.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.push(activity);
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
            if (activity == mainActivity) {
                mainActivity = null;
            }
        }
    }
}

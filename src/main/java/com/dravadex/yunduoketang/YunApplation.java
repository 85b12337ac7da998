package com.dravadex.yunduoketang;

import android.app.Application;
import android.content.Context;

import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;

/**
 * The app's Application. It sets up, before any screen runs, what the rest of the code reads.
 */
public class YunApplation extends Application {

    public static Context context;

    private static YunApplation yunApplation;

    /**
     * Root of the question-bank API. Empty means UrlList falls back to Setting's environment.
     */
    public String ROOT_TIKU_URL = "";

    public static YunApplation getYunApplation() {
        return yunApplation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        yunApplation = this;
        context = getApplicationContext();
        BaseModuleApplication.initApplication(this);
    }
}

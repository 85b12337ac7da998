/*
 * Holds the app's version name, read from the package manager by the first getInstance call and
 * cached for the life of the process.
 */
package com.dravadex.yunduoketang.basemodule.base.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read once from the package manager.
 */
public class AppInfoManager {

    private static AppInfoManager instance;

    private String versionName = "";

    private AppInfoManager(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version name is the empty string rather than null.
            versionName = "";
        }
    }

    public static synchronized AppInfoManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the caller's activity is not held; later calls
            // ignore their context argument.
            instance = new AppInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getVersionName() {
        return versionName;
    }
}

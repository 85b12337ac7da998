// Stand-in for AndroidAutoSize's configuration holder (the library is not served by any registry):
// it gives the design size the app declares in its manifest and the one list of activities that
// are left unadapted. It does not rescale any screen.
package me.jessyan.autosize;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.jessyan.autosize.external.ExternalAdaptManager;

/**
 * The process-wide AutoSize settings. The design size is read once from the application's
 * manifest meta-data "design_width_in_dp" and "design_height_in_dp"; a missing entry reads as 0.
 */
public final class AutoSizeConfig {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";

    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";

    private static AutoSizeConfig sInstance;

    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();

    private int mDesignWidthInDp;

    private int mDesignHeightInDp;

    private AutoSizeConfig() {
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AutoSizeConfig();
            sInstance.readDesignSize(ActivityThread.currentApplication());
        }
        return sInstance;
    }

    private void readDesignSize(Application application) {
        if (application == null) {
            return;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                mDesignWidthInDp = metaData.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
                mDesignHeightInDp = metaData.getInt(KEY_DESIGN_HEIGHT_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The running package always finds itself; nothing to read otherwise.
        }
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    public int getDesignHeightInDp() {
        return mDesignHeightInDp;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }
}

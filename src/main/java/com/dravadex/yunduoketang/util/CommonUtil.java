package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.net.UrlList;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.mellano.edu.view.activity.cc.ConfigUtil;

/**
 * Small helpers shared by the screens: resources through the application context, the app's
 * name, button backgrounds, and the video SDK accounts (Polyv and CC).
 */
public class CommonUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(YunApplation.context, colorRes);
    }

    /**
     * A stored image path as a full address: network paths as they are, others under
     * UrlList.IMAGE_URL; "" for an empty path.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || UrlList.isNetPath(path)) {
            return path == null ? "" : path;
        }
        return UrlList.IMAGE_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(YunApplation.context, drawableRes);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * Fills the view's background with the colour. A shape background keeps its shape (corners,
     * stroke); any other background is replaced by a plain fill.
     */
    public static void setGradientDrawable(View view, int colorRes) {
        Drawable background = view.getBackground();
        GradientDrawable drawable = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        drawable.setColor(getColor(colorRes));
        view.setBackground(drawable);
    }

    public static void initBlVSConfig(Context context, String secretKey, String paramsKey, String secretStr) {
        initBlVSConfig(context, secretKey, paramsKey, secretStr, false);
    }

    /**
     * Gives the Polyv SDK the school's account. Unless forced (fresh keys from the server), an
     * account already set is kept.
     */
    public static void initBlVSConfig(Context context, String secretKey, String paramsKey, String secretStr,
                                      boolean force) {
        if (force || !PolyvDownloaderManager.hasAccount()) {
            PolyvDownloaderManager.setAccount(secretKey, paramsKey, secretStr);
        }
    }

    public static void initCCConfig(YunApplation application, String userId, String apiKey) {
        initCCConfig(application, userId, apiKey, false);
    }

    /**
     * Sets the school's CC account that CC downloads and playback use. Unless forced (fresh keys
     * from the server), an account already set is kept.
     */
    public static void initCCConfig(YunApplation application, String userId, String apiKey, boolean force) {
        if (force || CheckUtil.isEmpty(ConfigUtil.USERID)) {
            ConfigUtil.USERID = userId;
            ConfigUtil.API_KEY = apiKey;
        }
    }
}

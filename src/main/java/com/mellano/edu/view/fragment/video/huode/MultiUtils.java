/*
 * Static helpers for the player screens: window and system brightness on a 0–255 scale, screen
 * size and dip conversion, time formatting, network type, a liveness check for activities and the
 * read flag of the exercise guide, kept in Setting. None of them hold state of their own.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;

import java.util.Locale;

/**
 * 播放器工具：亮度、屏幕尺寸、时间格式、网络状态
 */
public class MultiUtils {

    /**
     * 系统亮度（0-255）
     */
    public static int getSystemBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Fallback value when the system has no brightness setting.
            return 125;
        }
    }

    /**
     * 当前窗口亮度（0-255），未设置时取系统亮度
     */
    public static int getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window follows the system brightness.
        if (value < 0) {
            return getSystemBrightness(activity);
        }
        // Example: a window brightness of 0.5 gives 127 after truncation.
        return (int) (value * 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 0–255 before scaling to the window's 0–1 range: 300 becomes 1.0, -5 becomes
        // 0.0 and 128 becomes about 0.502.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 10 dip at density 2.75 is 27.5, which gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 毫秒转 mm:ss（满一小时为 hh:mm:ss）
     */
    public static String millsecondsToMinuteSecondStr(long ms) {
        // Integer division drops the leftover milliseconds. For example, 3,725,999 ms is 3725 s,
        // that is 1 h, 2 min and 5 s, shown as "01:02:05"; 65,000 ms gives "01:05".
        long seconds = ms / 1000;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            // A fixed locale keeps the digits the same whatever the device language is.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * @return 0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than WIFI, such as Ethernet, is reported as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * CC 播放授权验证码
     */
    public static String getVerificationCode() {
        return "";
    }

    public static boolean getIsReadExerciseGuide() {
        // The same key that setIsReadExerciseGuide writes when the guide dialog closes.
        return Setting.getInstance().getBooleanSp("IS_READ_EXERCISE_GUIDE");
    }

    public static void setIsReadExerciseGuide() {
        Setting.getInstance().setBooleanSp("IS_READ_EXERCISE_GUIDE", true);
    }
}

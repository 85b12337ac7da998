/*
 * Converts between dp, sp and px through AndroidAutoSize and reads the design size configured for
 * that library. It also exempts a fixed set of third-party video and live-room activities from its
 * screen adaptation. The single-argument helpers read a static Application that init must store
 * first. Activities whose classes cannot be loaded are skipped without error.
 */
package com.dravadex.yunduoketang.basemodule.util;

import android.app.Application;
import android.content.Context;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.utils.AutoSizeUtils;

public class YDAutoSizeUtils {

    /**
     * Set only by init. Until then it is null, so the methods that call context.getResources()
     * throw NullPointerException.
     */
    private static Application context;

    private YDAutoSizeUtils() {
    }

    public static void init(Application application) {
        context = application;
    }


    // dp 转 px，使用 init 时传入的 Application
    public static int dp2px(float dpValue) {
        return AutoSizeUtils.dp2px(context, dpValue);
    }

    // sp 转 px，使用 init 时传入的 Application
    public static int sp2px(float spValue) {
        return AutoSizeUtils.sp2px(context, spValue);
    }

    // dp 转 px
    @Deprecated
    public static int dp2px(Context context, float dpValue) {
        return AutoSizeUtils.dp2px(context, dpValue);
    }

    // sp 转 px
    @Deprecated
    public static int sp2px(Context context, float spValue) {
        return AutoSizeUtils.sp2px(context, spValue);
    }

    // 传入dimens的id，获取的值是UI图纸所标注的dp
    public static int getDimensionDP(int id) {
        // getDimension returns the dimen already scaled to px, and px2dp scales it back. Example:
        // at density 2.0, a 15dp dimen gives 30px, then 30/2 + 0.5 = 15.5, which truncates to 15.
        return px2dp(context.getResources().getDimension(id));
    }

    // 传入dimens的id，获取的值是UI图纸所标注的sp
    public static int getDimensionSP(int id) {
        return px2sp(context.getResources().getDimension(id));
    }

    // px 转 dp（四舍五入）
    public static int px2dp(float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for non-negative input. Example: 25px at
        // density 2.0 gives 12.5 + 0.5 = 13. Negative input is truncated toward zero instead.
        return (int) (pxVal / scale + 0.5f);
    }

    // px 转 sp（四舍五入）
    private static int px2sp(float pxVal) {
        // scaledDensity includes the user's font-size setting, so an sp dimen converts back to its
        // declared sp value.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * 获取设置框架时设置的设计图纸尺寸-宽度
     */
    public static int getWithInDp() {
        // Returns the design width stored in the AutoSizeConfig singleton. It is meaningful only
        // after the library has been configured.
        return AutoSizeConfig.getInstance().getDesignWidthInDp();
    }

    /**
     * 获取设置框架时设置的设计图纸尺寸-高度
     */
    public static int getHeightInDp() {
        return AutoSizeConfig.getInstance().getDesignHeightInDp();
    }

    /**
     * 取消第三方Activity的适配
     */
    public static void cancelSomeActivityAdapter() {
        // The exemptions are registered on the manager held by the AutoSizeConfig singleton.
        // Listed activities then keep their own density instead of being adapted.
        ExternalAdaptManager externalAdaptManager = AutoSizeConfig.getInstance().getExternalAdaptManager();

        //视频播放
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.videoplayer.ui.activity.BaseActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.videoplayer.ui.activity.PBRoomActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.videoplayer.ui.activity.VideoPlayActivity");

        //三平台直播
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.live.ui.LiveRoomTripleActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.live.ui.LiveRoomSingleActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.live.ui.activity.LiveRoomBaseActivity");

        //小班课类
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.baijiayun.groupclassui.global.GroupClassActivity");

        // 保利威
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.easefun.polyv.cloudclassdemo.login.PolyvCloudClassLoginActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity");

        // 欢拓直播、无延迟直播
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.talkfun.cloudlive.core.play.live.rtc.activity.LiveOneToOneNativeActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.talkfun.cloudlive.core.play.live.rtc.activity.LiveOneToMultiNativeActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.talkfun.cloudlive.core.play.live.mix.LiveMixActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.talkfun.cloudlive.core.play.live.normal.activity.LiveNativeActivity");
        cancelSomeActivityAdapterHelp(externalAdaptManager, "com.talkfun.cloudlive.core.play.playback.activity.PlaybackNativeActivity");

    }

    private static void cancelSomeActivityAdapterHelp(ExternalAdaptManager externalAdaptManager, String activityClassName) {
        try {
            // Class.forName throws when that SDK class is not on the classpath. The empty catch
            // skips it, so builds without a given SDK still run this method.
            externalAdaptManager.addCancelAdaptOfActivity(Class.forName(activityClassName));
        } catch (ClassNotFoundException e) {
        }
    }

}

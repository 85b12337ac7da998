/*
 * Resets locally stored account state through a lazily created singleton. Both public methods
 * write reset values into the shared Setting store, empty the two question DAO tables and restore
 * the video playback preferences through clearVideoSetInfo. clearLoginSchool additionally clears
 * the school, company, token, question bank and netty domain values.
 */
package com.dravadex.yunduoketang.data;

import android.content.Context;

import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.TokenPresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;

public class UserSetting {

    private static UserSetting mInstance;

    private UserSetting() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner one stops two threads from each creating an instance.
     */
    public static UserSetting getInstance() {
        if (mInstance == null) {
            synchronized (UserSetting.class) {
                if (mInstance == null) {
                    mInstance = new UserSetting();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除用户缓存数据
     */
    public void clearUserInfo(Context context) {

        // Ids and vipFlag use -1 as the cleared value, and barrageopen is set back to "1" rather
        // than emptied. The token itself is left in place by this method; only tokenSign is
        // cleared.
        Setting.getInstance().setUserId(-1L);
        Setting.getInstance().setTokenSign("");
        Setting.getInstance().setStuId(-1L);
        Setting.getInstance().setVipFlag(-1);
        Setting.getInstance().setAutoPlay(false);
        Setting.getInstance().setUnWifiPlay(false);
        Setting.getInstance().setStringSp("barrageopen", "1");
        YunApplation.getYunApplation().getMDaoSession().getQaSaveDataDao().deleteAll();
        YunApplation.getYunApplation().getMDaoSession().getQaHistoryDao().deleteAll();
        Setting.getInstance().setTiKu2Token("");
        clearVideoSetInfo();
        // Only a BaseActivity context creates a TokenPresenter, with a success callback that does
        // nothing. Other contexts skip this step.
        if (context instanceof BaseActivity) {
            new TokenPresenter((BaseActivity) context, false, false, null, new TokenPresenter.GetTokenSuccess() {

                @Override
                public void tokenSuccess(boolean flag) {

                }
            });
        }
    }

    /**
     * 清除登录学校
     */
    public void clearLoginSchool(Context context) {

        // School url and suffix are reset to a single space, not to an empty string.
        Setting.getInstance().setSchoolUrl(" ");
        Setting.getInstance().setSchoolSuffix(" ");
        Setting.getInstance().setCompanyId(-1L);
        Setting.getInstance().setUserId(-1L);
        Setting.getInstance().setStuId(-1L);
        Setting.getInstance().setVipFlag(-1);
        Setting.getInstance().setSchoolId(-1L);
        Setting.getInstance().setToken("");
        Setting.getInstance().setAutoPlay(false);
        Setting.getInstance().setUnWifiPlay(false);
        Setting.getInstance().setTiKu2Token("");
        Setting.getInstance().setUseQuestionBank(-1);
        Setting.getInstance().setNettyDomain("");

        YunApplation.getYunApplation().getMDaoSession().getQaSaveDataDao().deleteAll();
        YunApplation.getYunApplation().getMDaoSession().getQaHistoryDao().deleteAll();
        
        clearVideoSetInfo();
    }

    /**
     * 清除视频播放设置
     */
    private void clearVideoSetInfo() {
        // Playback keys go back to their defaults: the four toggles are turned off, and SPEED is
        // set to 2 with the matching text "1.0".
        Setting.getInstance().setBooleanSp("BEI_SU", false);
        Setting.getInstance().setBooleanSp("BACKGROUND", false);
        Setting.getInstance().setBooleanSp("CYCLE", false);
        Setting.getInstance().setBooleanSp("AUTO", false);
        Setting.getInstance().setIntSp("SPEED", 2);
        Setting.getInstance().setStringSp("SPEED_STR", "1.0");

    }
}

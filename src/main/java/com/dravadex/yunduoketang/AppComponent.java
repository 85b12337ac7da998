/*
 * Declares the Dagger component that YunApplation builds once in onCreate and hands out through
 * getAppComponent. Each inject method fills the marked members of one screen or service from
 * AppModule's providers. The two getters hand managers to code that asks for them directly instead
 * of being injected.
 */
package com.dravadex.yunduoketang;

import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.mellano.edu.view.activity.CaptureActivity;
import com.mellano.edu.view.activity.ChangeIphoneInfoActivity;
import com.mellano.edu.view.activity.ExaminationInfoActivity;
import com.mellano.edu.view.activity.ExaminationInfoDetailActivity;
import com.mellano.edu.view.activity.ExaminationInfoListActivity;
import com.mellano.edu.view.activity.ShowActivity;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.CacheManageActivity;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.mellano.edu.view.activity.mine.ModifyUserInfoActivity;
import com.mellano.edu.view.activity.mine.MsgDetailActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkDetailActivity;
import com.mellano.edu.view.activity.replayeCache.ReplayCacheManageActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkToExaminationDetailActivity;

import dagger.Component;

/**
 * Injects the screens and services that ask for it with getAppComponent().inject(this).
 */
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(ShowActivity activity);

    void inject(LoginNewActivity activity);

    void inject(CaptureActivity activity);

    void inject(ChangeIphoneInfoActivity activity);

    void inject(YunduoSubimtStudyProgresdService service);

    /**
     * DaggerAppComponent's implementation of this method sets no members.
     */
    void inject(MsgDetailActivity activity);

    void inject(ModifyUserInfoActivity activity);

    void inject(ExaminationInfoListActivity activity);

    void inject(ExaminationInfoDetailActivity activity);

    void inject(ExaminationInfoActivity activity);

    void inject(CacheManageActivity activity);

    void inject(CacheManageActivity2 activity);

    void inject(SpeedIjkMediaPlayActivity activity);

    /**
     * Only the DAO session is set for this player; the net manager is not.
     */
    void inject(PolyvPlayerActivity activity);

    void inject(MyWorkToExaminationDetailActivity activity);

    void inject(MyHomeWorkDetailActivity activity);

    void inject(ReplayCacheManageActivity activity);

    /**
     * Each call yields a new NetTikuManager, since its provider builds one every time and nothing
     * is scoped.
     */
    NetTikuManager getNetTikuManager();

    /**
     * Also new on each call, built from the application context, the shared NetManager and the
     * shared DaoSession.
     */
    CourseManager getCourseManager();
}

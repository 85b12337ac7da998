/*
 * Supplies AppComponent's dependencies. The net manager, DAO session and context are the ones
 * YunApplation already holds, so they exist only after its onCreate has run, while the
 * question-bank manager is created fresh.
 */
package com.dravadex.yunduoketang;

import android.content.Context;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.NetTikuManager;

import dagger.Module;
import dagger.Provides;

/**
 * What AppComponent injects: the application's database session and network managers.
 */
@Module
public class AppModule {

    @Provides
    NetManager provideNetManager() {
        return YunApplation.getYunApplation().getMNetManager();
    }

    @Provides
    DaoSession provideDaoSession() {
        return YunApplation.getYunApplation().getMDaoSession();
    }

    @Provides
    Context provideContext() {
        return YunApplation.context;
    }

    @Provides
    NetTikuManager provideNetTikuManager() {
        // No scope, so each request gets its own instance.
        return new NetTikuManager();
    }
}

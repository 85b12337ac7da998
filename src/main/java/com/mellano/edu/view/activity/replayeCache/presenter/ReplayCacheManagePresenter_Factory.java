/*
 * Supplies presenters to the Dagger graph. It keeps one provider for the network manager and one
 * for the DAO session, and get() builds a new presenter from fresh provider values on each call.
 * The static create and newInstance methods build the factory or the presenter directly.
 */
package com.mellano.edu.view.activity.replayeCache.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplayCacheManagePresenter_Factory implements Factory<ReplayCacheManagePresenter> {
    private final Provider<NetManager> mNetManagerProvider;
    private final Provider<DaoSession> mDaoSessionProvider;

    public ReplayCacheManagePresenter_Factory(Provider<NetManager> mNetManagerProvider, Provider<DaoSession> mDaoSessionProvider) {
        this.mNetManagerProvider = mNetManagerProvider;
        this.mDaoSessionProvider = mDaoSessionProvider;
    }

    /**
     * Calls both providers on every invocation, so each call returns a new presenter; whether the
     * dependencies are shared depends on the providers.
     */
    @Override
    public ReplayCacheManagePresenter get() {
        return new ReplayCacheManagePresenter(mNetManagerProvider.get(), mDaoSessionProvider.get());
    }

    public static ReplayCacheManagePresenter_Factory create(Provider<NetManager> mNetManagerProvider, Provider<DaoSession> mDaoSessionProvider) {
        return new ReplayCacheManagePresenter_Factory(mNetManagerProvider, mDaoSessionProvider);
    }

    /** Proxies {@link ReplayCacheManagePresenter#ReplayCacheManagePresenter(NetManager, DaoSession)}. */
    public static ReplayCacheManagePresenter newInstance(NetManager mNetManager, DaoSession mDaoSession) {
        return new ReplayCacheManagePresenter(mNetManager, mDaoSession);
    }
}

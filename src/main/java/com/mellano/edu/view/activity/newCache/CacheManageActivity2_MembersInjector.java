/*
 * Fills CacheManageActivity2's mDaoSession and mNetManager fields from two providers. create wraps
 * both providers in an injector. Each injectMembers call takes one value from each provider and
 * assigns them through static helpers, which also work alone. The two fields must not be private,
 * since the helpers write them directly.
 */
package com.mellano.edu.view.activity.newCache;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheManageActivity2_MembersInjector implements MembersInjector<CacheManageActivity2> {
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public CacheManageActivity2_MembersInjector(Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<CacheManageActivity2> create(Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new CacheManageActivity2_MembersInjector(mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(CacheManageActivity2 instance) {
    // The DAO session is set before the network manager. Each provider is asked afresh on every
    // call.
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMDaoSession(CacheManageActivity2 instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(CacheManageActivity2 instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

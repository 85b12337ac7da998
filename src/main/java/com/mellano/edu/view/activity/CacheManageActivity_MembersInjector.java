/*
 * Fills CacheManageActivity's injected fields for Dagger. The two providers are held from
 * construction, and each injectMembers call asks both for a value and writes it through the
 * matching static setter. The static setters can also be called with a ready value and no
 * provider. They assign the fields directly, so those fields must be reachable from this package.
 */
package com.mellano.edu.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheManageActivity_MembersInjector implements MembersInjector<CacheManageActivity> {
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public CacheManageActivity_MembersInjector(Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<CacheManageActivity> create(Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new CacheManageActivity_MembersInjector(mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(CacheManageActivity instance) {
    // The DaoSession is fetched and set before the NetManager. Whether get() returns a shared or a
    // new object depends on how each provider is scoped.
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMDaoSession(CacheManageActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(CacheManageActivity instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

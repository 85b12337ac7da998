/*
 * Sets the DaoSession and NetManager fields of a YunduoSubimtStudyProgresdService from two
 * Providers. injectMembers takes one value from each provider per call, DaoSession first and then
 * NetManager, and writes it straight into the service's field. For that, both fields must be
 * visible from this package. The static inject methods set one field alone, and create builds the
 * injector from the same two providers.
 */
package com.dravadex.yunduoketang.service;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a service that already exists; it does not construct one.
 */
public final class YunduoSubimtStudyProgresdService_MembersInjector implements MembersInjector<YunduoSubimtStudyProgresdService> {
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public YunduoSubimtStudyProgresdService_MembersInjector(Provider<DaoSession> mDaoSessionProvider, Provider<NetManager> mNetManagerProvider) {
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<YunduoSubimtStudyProgresdService> create(Provider<DaoSession> mDaoSessionProvider, Provider<NetManager> mNetManagerProvider) {
    return new YunduoSubimtStudyProgresdService_MembersInjector(mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(YunduoSubimtStudyProgresdService instance) {
    // Each call asks the provider anew, so whether instances share one object depends on the
    // provider's scope.
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMDaoSession(YunduoSubimtStudyProgresdService instance, DaoSession mDaoSession) {
    // Writes the field directly, so it must not be private.
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(YunduoSubimtStudyProgresdService instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

/*
 * Dagger member injector for ShowActivity. It holds a provider for NetManager and one for
 * DaoSession, and injectMembers takes one instance from each and writes it into the activity's
 * mNetManager and mDaoSession fields. The static inject methods set a single field on their own.
 */
package com.mellano.edu.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowActivity_MembersInjector implements MembersInjector<ShowActivity> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public ShowActivity_MembersInjector(Provider<NetManager> mNetManagerProvider, Provider<DaoSession> mDaoSessionProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  public static MembersInjector<ShowActivity> create(Provider<NetManager> mNetManagerProvider, Provider<DaoSession> mDaoSessionProvider) {
    return new ShowActivity_MembersInjector(mNetManagerProvider, mDaoSessionProvider);
  }

  @Override
  public void injectMembers(ShowActivity instance) {
    // Each injection calls get on the providers, so the activity receives whatever instance each
    // provider hands out at that moment.
    injectMNetManager(instance, mNetManagerProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
  }

  public static void injectMNetManager(ShowActivity instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }

  public static void injectMDaoSession(ShowActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }
}

/*
 * Fills the DaoSession and NetManager fields of a ChangeIphoneInfoActivity from two providers
 * given at construction or through create. injectMembers pulls one value from each provider per
 * call, the session first, and passes it to the static inject methods. Those methods only assign
 * the field and can also be called on their own. Nothing is cached here, so whether instances are
 * reused depends on how the providers are scoped.
 */
package com.mellano.edu.view.activity;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeIphoneInfoActivity_MembersInjector
    implements MembersInjector<ChangeIphoneInfoActivity> {
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ChangeIphoneInfoActivity_MembersInjector(
      Provider<DaoSession> mDaoSessionProvider, Provider<NetManager> mNetManagerProvider) {
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<ChangeIphoneInfoActivity> create(
      Provider<DaoSession> mDaoSessionProvider, Provider<NetManager> mNetManagerProvider) {
    return new ChangeIphoneInfoActivity_MembersInjector(mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(ChangeIphoneInfoActivity instance) {
    // Each call to injectMembers asks the providers again rather than reusing earlier values.
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMDaoSession(
      ChangeIphoneInfoActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(
      ChangeIphoneInfoActivity instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

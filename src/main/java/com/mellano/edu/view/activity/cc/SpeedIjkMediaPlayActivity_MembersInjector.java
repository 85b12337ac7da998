/*
 * Fills the two injected fields of SpeedIjkMediaPlayActivity, mDaoSession and mNetManager. The
 * providers are kept from construction. injectMembers asks each provider for a value when it is
 * called and passes it to a static setter. The setters write the activity's fields directly, and
 * they can also be called on their own with a ready value.
 */
package com.mellano.edu.view.activity.cc;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedIjkMediaPlayActivity_MembersInjector implements MembersInjector<SpeedIjkMediaPlayActivity> {
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public SpeedIjkMediaPlayActivity_MembersInjector(Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<SpeedIjkMediaPlayActivity> create(Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new SpeedIjkMediaPlayActivity_MembersInjector(mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(SpeedIjkMediaPlayActivity instance) {
    // DaoSession is set before NetManager, and each call asks the providers again.
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMDaoSession(SpeedIjkMediaPlayActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(SpeedIjkMediaPlayActivity instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

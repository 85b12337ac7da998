/*
 * Dagger factory for MyHomeWorkDetailPresenter holding NetManager and DaoSession providers. get
 * resolves both and constructs a new presenter on each call. create wraps a pair of providers, and
 * newInstance constructs from already resolved objects.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyHomeWorkDetailPresenter_Factory implements Factory<MyHomeWorkDetailPresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public MyHomeWorkDetailPresenter_Factory(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public MyHomeWorkDetailPresenter get() {
    // Nothing is kept between calls, so each get returns a separate presenter.
    return new MyHomeWorkDetailPresenter(mNetManagerProvider.get(), mDaoSessionProvider.get());
  }

  public static MyHomeWorkDetailPresenter_Factory create(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new MyHomeWorkDetailPresenter_Factory(mNetManagerProvider, mDaoSessionProvider);
  }

  /** Proxies {@link MyHomeWorkDetailPresenter#MyHomeWorkDetailPresenter(NetManager, DaoSession)}. */
  public static MyHomeWorkDetailPresenter newInstance(
      NetManager netManager, DaoSession daoSession) {
    // Same construction as get, without the providers.
    return new MyHomeWorkDetailPresenter(netManager, daoSession);
  }
}

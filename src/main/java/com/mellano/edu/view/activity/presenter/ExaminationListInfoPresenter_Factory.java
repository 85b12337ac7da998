/*
 * Dagger factory for ExaminationListInfoPresenter that keeps a NetManager provider and a
 * DaoSession provider. get resolves both and constructs a new presenter each time. create wraps
 * given providers, and newInstance constructs directly from resolved objects.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExaminationListInfoPresenter_Factory implements Factory<ExaminationListInfoPresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public ExaminationListInfoPresenter_Factory(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public ExaminationListInfoPresenter get() {
    // Providers are resolved on every call, not once when the factory is created.
    return new ExaminationListInfoPresenter(mNetManagerProvider.get(), mDaoSessionProvider.get());
  }

  public static ExaminationListInfoPresenter_Factory create(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new ExaminationListInfoPresenter_Factory(mNetManagerProvider, mDaoSessionProvider);
  }

  /** Proxies {@link ExaminationListInfoPresenter#ExaminationListInfoPresenter(NetManager, DaoSession)}. */
  public static ExaminationListInfoPresenter newInstance(
      NetManager netManager, DaoSession daoSession) {
    // Same constructor call as get, without going through the providers.
    return new ExaminationListInfoPresenter(netManager, daoSession);
  }
}

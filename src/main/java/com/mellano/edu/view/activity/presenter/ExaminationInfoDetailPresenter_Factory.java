/*
 * Dagger factory that builds ExaminationInfoDetailPresenter from two providers. get draws a
 * NetManager and a DaoSession from them on each call and passes both to the constructor. create
 * wraps a pair of providers, and newInstance calls the constructor directly with objects the
 * caller already holds.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExaminationInfoDetailPresenter_Factory implements Factory<ExaminationInfoDetailPresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public ExaminationInfoDetailPresenter_Factory(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public ExaminationInfoDetailPresenter get() {
    // Each call makes a new presenter; whether the NetManager and DaoSession are shared depends on
    // how the providers are scoped.
    return new ExaminationInfoDetailPresenter(mNetManagerProvider.get(), mDaoSessionProvider.get());
  }

  public static ExaminationInfoDetailPresenter_Factory create(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new ExaminationInfoDetailPresenter_Factory(mNetManagerProvider, mDaoSessionProvider);
  }

  /** Proxies {@link ExaminationInfoDetailPresenter#ExaminationInfoDetailPresenter(NetManager, DaoSession)}. */
  public static ExaminationInfoDetailPresenter newInstance(
      NetManager netManager, DaoSession daoSession) {
    // Bypasses the providers, for callers that already hold both dependencies.
    return new ExaminationInfoDetailPresenter(netManager, daoSession);
  }
}

/*
 * Dagger factory for ExaminationInfoPresenter. create stores the NetManager and DaoSession
 * providers, and get pulls one of each to construct a new presenter per call. newInstance
 * constructs one from objects the caller already has.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExaminationInfoPresenter_Factory implements Factory<ExaminationInfoPresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public ExaminationInfoPresenter_Factory(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  @Override
  public ExaminationInfoPresenter get() {
    // No instance is kept here, so two get calls give two separate presenters.
    return new ExaminationInfoPresenter(mNetManagerProvider.get(), mDaoSessionProvider.get());
  }

  public static ExaminationInfoPresenter_Factory create(
      Provider<NetManager> mNetManagerProvider,
      Provider<DaoSession> mDaoSessionProvider) {
    return new ExaminationInfoPresenter_Factory(mNetManagerProvider, mDaoSessionProvider);
  }

  /** Proxies {@link ExaminationInfoPresenter#ExaminationInfoPresenter(NetManager, DaoSession)}. */
  public static ExaminationInfoPresenter newInstance(
      NetManager netManager, DaoSession daoSession) {
    // Skips the providers entirely and does the same construction as get.
    return new ExaminationInfoPresenter(netManager, daoSession);
  }
}

/*
 * Assigns the three injected fields of ExaminationInfoDetailActivity from providers. injectMembers
 * takes one value from each provider, in the order presenter, DAO session, network manager. Each
 * value is written straight into the activity's field by a static inject method, and those methods
 * can also be called alone to set a single field. Because the fields are assigned directly, they
 * must not be private.
 */
package com.mellano.edu.view.activity;

import com.mellano.edu.view.activity.presenter.ExaminationInfoDetailPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationInfoDetailActivity_MembersInjector implements MembersInjector<ExaminationInfoDetailActivity> {
  /**
   * Each provider is asked once per injectMembers call; whether it hands out a new or a shared
   * instance is up to the provider.
   */
  private final Provider<ExaminationInfoDetailPresenter> mPresenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ExaminationInfoDetailActivity_MembersInjector(
      Provider<ExaminationInfoDetailPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<ExaminationInfoDetailActivity> create(
      Provider<ExaminationInfoDetailPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new ExaminationInfoDetailActivity_MembersInjector(mPresenterProvider, mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(ExaminationInfoDetailActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMPresenter(ExaminationInfoDetailActivity instance,
      ExaminationInfoDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMDaoSession(ExaminationInfoDetailActivity instance,
      DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(ExaminationInfoDetailActivity instance,
      NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

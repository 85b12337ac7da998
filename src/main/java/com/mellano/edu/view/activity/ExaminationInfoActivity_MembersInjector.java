/*
 * Fills the three injected fields of an ExaminationInfoActivity (its presenter, DaoSession and
 * NetManager) from the providers it was built with. The constructor or create captures the
 * providers. Each injectMembers call then asks every provider once, in the order presenter,
 * DaoSession, NetManager, and passes each value to the matching static setter, which writes the
 * activity's field directly. The static setters can also be called alone to set a single field.
 */
package com.mellano.edu.view.activity;

import com.mellano.edu.view.activity.presenter.ExaminationInfoPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationInfoActivity_MembersInjector implements MembersInjector<ExaminationInfoActivity> {
  private final Provider<ExaminationInfoPresenter> mPresenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ExaminationInfoActivity_MembersInjector(
      Provider<ExaminationInfoPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<ExaminationInfoActivity> create(
      Provider<ExaminationInfoPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new ExaminationInfoActivity_MembersInjector(mPresenterProvider, mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(ExaminationInfoActivity instance) {
    // The fields are written one after another, so a provider that throws leaves the later fields
    // as they were.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMPresenter(ExaminationInfoActivity instance,
      ExaminationInfoPresenter mPresenter) {
    // Direct assignment means the activity's mPresenter, mDaoSession and mNetManager must stay
    // accessible from this package.
    instance.mPresenter = mPresenter;
  }

  public static void injectMDaoSession(ExaminationInfoActivity instance,
      DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(ExaminationInfoActivity instance,
      NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

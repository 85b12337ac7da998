/*
 * Fills the presenter, DaoSession and NetManager fields of an ExaminationInfoListActivity from
 * three providers held since construction. The presenter type here is
 * ExaminationListInfoPresenter, not the one used by the single-exam screen. injectMembers asks
 * each provider for a value in turn and writes it through the static setter for that field. Each
 * setter is a plain assignment and can be used alone.
 */
package com.mellano.edu.view.activity;

import com.mellano.edu.view.activity.presenter.ExaminationListInfoPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationInfoListActivity_MembersInjector implements MembersInjector<ExaminationInfoListActivity> {
  private final Provider<ExaminationListInfoPresenter> mPresenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ExaminationInfoListActivity_MembersInjector(
      Provider<ExaminationListInfoPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  public static MembersInjector<ExaminationInfoListActivity> create(
      Provider<ExaminationListInfoPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new ExaminationInfoListActivity_MembersInjector(mPresenterProvider, mDaoSessionProvider, mNetManagerProvider);
  }

  @Override
  public void injectMembers(ExaminationInfoListActivity instance) {
    // Each call asks the providers again, so injecting the same activity twice writes whatever the
    // providers return the second time.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectMPresenter(ExaminationInfoListActivity instance,
      ExaminationListInfoPresenter mPresenter) {
    // Direct assignment means the activity's fields must stay visible within this package.
    instance.mPresenter = mPresenter;
  }

  public static void injectMDaoSession(ExaminationInfoListActivity instance,
      DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(ExaminationInfoListActivity instance,
      NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

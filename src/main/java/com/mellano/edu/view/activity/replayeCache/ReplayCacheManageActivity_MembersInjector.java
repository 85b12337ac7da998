/*
 * Fills the activity's injected fields for Dagger, holding one provider each for the presenter,
 * the DaoSession and the NetManager. injectMembers takes a value from each provider and hands it
 * to a static helper that assigns it directly to the matching field. This direct assignment is why
 * those fields cannot be private.
 */
package com.mellano.edu.view.activity.replayeCache;

import com.mellano.edu.view.activity.replayeCache.presenter.ReplayCacheManagePresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplayCacheManageActivity_MembersInjector implements MembersInjector<ReplayCacheManageActivity> {
  private final Provider<ReplayCacheManagePresenter> presenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ReplayCacheManageActivity_MembersInjector(
      Provider<ReplayCacheManagePresenter> presenterProvider, 
      Provider<DaoSession> mDaoSessionProvider, 
      Provider<NetManager> mNetManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  /**
   * Static factory that returns the same object the constructor would build.
   */
  public static MembersInjector<ReplayCacheManageActivity> create(
      Provider<ReplayCacheManagePresenter> presenterProvider, 
      Provider<DaoSession> mDaoSessionProvider, 
      Provider<NetManager> mNetManagerProvider) {
    return new ReplayCacheManageActivity_MembersInjector(
        presenterProvider, mDaoSessionProvider, mNetManagerProvider);
  }

  /**
   * Calls each provider anew on every injection, so whether instances are shared depends on how
   * those providers are scoped.
   */
  @Override
  public void injectMembers(ReplayCacheManageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  public static void injectPresenter(
      ReplayCacheManageActivity instance, ReplayCacheManagePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMDaoSession(
      ReplayCacheManageActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(
      ReplayCacheManageActivity instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

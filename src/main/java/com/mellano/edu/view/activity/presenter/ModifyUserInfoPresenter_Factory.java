/*
 * Dagger factory for ModifyUserInfoPresenter that holds providers for NetManager and DaoSession
 * and builds a new presenter from them on each get. Because it sits in the same package, it can
 * reach the presenter's package-private constructor.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyUserInfoPresenter_Factory implements Factory<ModifyUserInfoPresenter> {
  private final Provider<NetManager> netManagerProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public ModifyUserInfoPresenter_Factory(
      Provider<NetManager> netManagerProvider,
      Provider<DaoSession> daoSessionProvider) {
    this.netManagerProvider = netManagerProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ModifyUserInfoPresenter get() {
    // Each call resolves both providers and returns a separate presenter.
    return new ModifyUserInfoPresenter(netManagerProvider.get(), daoSessionProvider.get());
  }

  public static ModifyUserInfoPresenter_Factory create(
      Provider<NetManager> netManagerProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new ModifyUserInfoPresenter_Factory(netManagerProvider, daoSessionProvider);
  }

  /** Proxies {@link ModifyUserInfoPresenter#ModifyUserInfoPresenter(NetManager, DaoSession)}. */
  public static ModifyUserInfoPresenter newInstance(
      NetManager netManager, DaoSession daoSession) {
    // Direct construction for callers that already hold both dependencies.
    return new ModifyUserInfoPresenter(netManager, daoSession);
  }
}

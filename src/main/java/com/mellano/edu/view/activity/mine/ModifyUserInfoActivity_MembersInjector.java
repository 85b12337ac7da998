/*
 * Fills the three @Inject fields of ModifyUserInfoActivity through Dagger's MembersInjector
 * contract. It keeps one Provider for each field, and injectMembers asks each provider for a value
 * on every call, then hands it to the matching static setter. The setters write the
 * package-visible fields directly, so those fields must not be private.
 */
package com.mellano.edu.view.activity.mine;

import com.mellano.edu.view.activity.presenter.ModifyUserInfoPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyUserInfoActivity_MembersInjector implements MembersInjector<ModifyUserInfoActivity> {
  private final Provider<ModifyUserInfoPresenter> mPresenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<NetManager> mNetManagerProvider;

  public ModifyUserInfoActivity_MembersInjector(
      Provider<ModifyUserInfoPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
    this.mNetManagerProvider = mNetManagerProvider;
  }

  /**
   * Factory that only forwards the three providers to the constructor.
   */
  public static MembersInjector<ModifyUserInfoActivity> create(
      Provider<ModifyUserInfoPresenter> mPresenterProvider,
      Provider<DaoSession> mDaoSessionProvider,
      Provider<NetManager> mNetManagerProvider) {
    return new ModifyUserInfoActivity_MembersInjector(mPresenterProvider, mDaoSessionProvider, mNetManagerProvider);
  }

  /**
   * The presenter, then the DaoSession, then the NetManager; each get() call may return a new or a
   * shared instance, as the provider decides.
   */
  @Override
  public void injectMembers(ModifyUserInfoActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
    injectMNetManager(instance, mNetManagerProvider.get());
  }

  /**
   * Writes the field directly, so this class has to live in the activity's package.
   */
  public static void injectMPresenter(ModifyUserInfoActivity instance,
      ModifyUserInfoPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMDaoSession(ModifyUserInfoActivity instance,
      DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }

  public static void injectMNetManager(ModifyUserInfoActivity instance,
      NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }
}

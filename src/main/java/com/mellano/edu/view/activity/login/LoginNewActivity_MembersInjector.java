/*
 * A Dagger MembersInjector for LoginNewActivity. It holds one Provider for the presenter and one
 * for the DaoSession. injectMembers asks each provider for an instance and writes it straight into
 * the activity's mPresenter and mDaoSession fields, presenter first. The static inject methods let
 * either field be set on its own, and create only wraps the constructor.
 */
package com.mellano.edu.view.activity.login;

import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginNewActivity_MembersInjector implements MembersInjector<LoginNewActivity> {
  private final Provider<ControlPresenter> mPresenterProvider;

  private final Provider<DaoSession> mDaoSessionProvider;

  public LoginNewActivity_MembersInjector(Provider<ControlPresenter> mPresenterProvider, Provider<DaoSession> mDaoSessionProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  public static MembersInjector<LoginNewActivity> create(Provider<ControlPresenter> mPresenterProvider, Provider<DaoSession> mDaoSessionProvider) {
    return new LoginNewActivity_MembersInjector(mPresenterProvider, mDaoSessionProvider);
  }

  @Override
  public void injectMembers(LoginNewActivity instance) {
    // Each call asks the providers again, so whether the activity shares an instance with others
    // depends on how each provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDaoSession(instance, mDaoSessionProvider.get());
  }

  public static void injectMPresenter(LoginNewActivity instance, ControlPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMDaoSession(LoginNewActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }
}

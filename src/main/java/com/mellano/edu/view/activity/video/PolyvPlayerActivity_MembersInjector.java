/*
 * Sets the DaoSession field of a PolyvPlayerActivity from a Provider. create and the constructor
 * keep the provider, and injectMembers asks it for a session on each call.
 */
package com.mellano.edu.view.activity.video;

import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolyvPlayerActivity_MembersInjector implements MembersInjector<PolyvPlayerActivity> {
  /**
   * The provider is held, not a session, so each injection gets whatever the provider supplies at
   * that moment.
   */
  private final Provider<DaoSession> mDaoSessionProvider;

  public PolyvPlayerActivity_MembersInjector(Provider<DaoSession> mDaoSessionProvider) {
    this.mDaoSessionProvider = mDaoSessionProvider;
  }

  public static MembersInjector<PolyvPlayerActivity> create(Provider<DaoSession> mDaoSessionProvider) {
    return new PolyvPlayerActivity_MembersInjector(mDaoSessionProvider);
  }

  @Override
  public void injectMembers(PolyvPlayerActivity instance) {
    // injectMembers delegates to the static setter, so both ways of injecting write the same
    // field.
    injectMDaoSession(instance, mDaoSessionProvider.get());
  }

  /**
   * The session is written directly into the activity's field, which must be visible from this
   * package.
   */
  public static void injectMDaoSession(PolyvPlayerActivity instance, DaoSession mDaoSession) {
    instance.mDaoSession = mDaoSession;
  }
}

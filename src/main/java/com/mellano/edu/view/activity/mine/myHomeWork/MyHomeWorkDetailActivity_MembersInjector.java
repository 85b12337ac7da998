/*
 * Fills MyHomeWorkDetailActivity's presenter field from a Provider. create wraps the provider in
 * an injector. Each injectMembers call fetches one presenter and hands it to the static
 * injectPresenter, which can also be called on its own with any presenter.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import com.mellano.edu.view.activity.presenter.MyHomeWorkDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Written by hand as Dagger's compiler would write it: sets the activity's presenter field.
 */
public final class MyHomeWorkDetailActivity_MembersInjector
    implements MembersInjector<MyHomeWorkDetailActivity> {
  private final Provider<MyHomeWorkDetailPresenter> presenterProvider;

  public MyHomeWorkDetailActivity_MembersInjector(
      Provider<MyHomeWorkDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyHomeWorkDetailActivity> create(
      Provider<MyHomeWorkDetailPresenter> presenterProvider) {
    return new MyHomeWorkDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyHomeWorkDetailActivity instance) {
    // The provider is asked on every call. Whether repeated calls get the same presenter depends
    // on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyHomeWorkDetailActivity instance,
      MyHomeWorkDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Sets the activity's presenter field from a Dagger Provider. create wraps the provider.
 * injectMembers takes one presenter from the provider on each call and assigns it through
 * injectPresenter, which can also be called directly with a ready presenter.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import com.mellano.edu.view.activity.presenter.MyWorkToExaminationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWorkToExaminationDetailActivity_MembersInjector
    implements MembersInjector<MyWorkToExaminationDetailActivity> {
  private final Provider<MyWorkToExaminationPresenter> presenterProvider;

  public MyWorkToExaminationDetailActivity_MembersInjector(
      Provider<MyWorkToExaminationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyWorkToExaminationDetailActivity> create(
      Provider<MyWorkToExaminationPresenter> presenterProvider) {
    return new MyWorkToExaminationDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyWorkToExaminationDetailActivity instance) {
    // The provider is asked on each call; whether it gives a shared or a new presenter depends on
    // how it is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyWorkToExaminationDetailActivity instance,
      MyWorkToExaminationPresenter presenter) {
    instance.presenter = presenter;
  }
}

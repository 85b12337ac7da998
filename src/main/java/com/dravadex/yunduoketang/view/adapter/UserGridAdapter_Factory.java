/*
 * A Dagger factory for UserGridAdapter. Each get() asks the provider for a UserBaseFragment and
 * builds a new adapter from it, so adapters are never reused here.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.mellano.edu.view.fragment.base.UserBaseFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserGridAdapter_Factory implements Factory<UserGridAdapter> {
    private final Provider<UserBaseFragment> userFragmentProvider;

    public UserGridAdapter_Factory(Provider<UserBaseFragment> userFragmentProvider) {
        this.userFragmentProvider = userFragmentProvider;
    }

    @Override
    public UserGridAdapter get() {
        // Every call creates a new adapter from the fragment the provider supplies at that moment.
        return newInstance(userFragmentProvider.get());
    }

    public static UserGridAdapter_Factory create(Provider<UserBaseFragment> userFragmentProvider) {
        return new UserGridAdapter_Factory(userFragmentProvider);
    }
    public static UserGridAdapter newInstance(UserBaseFragment userFragment) {
        return new UserGridAdapter(userFragment);
    }
}

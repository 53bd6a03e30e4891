package com.lantavo.en.latam.ktx.ui.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
        "unchecked"
})
public final class HomeInstanceFactory implements Factory<HomeActivityViewModel> {
    @Override
    public HomeActivityViewModel get() {
        // Returns a fresh view model on each call; nothing is cached here.
        return newInstance();
    }

    public static HomeInstanceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static HomeActivityViewModel newInstance() {
        return new HomeActivityViewModel();
    }

    // Java loads this holder only on the first create() call, so the instance is built lazily
    // without locking.
    private static final class InstanceHolder {
        private static final HomeInstanceFactory INSTANCE = new HomeInstanceFactory();

        static HomeInstanceFactory getInstance() {
            return INSTANCE;
        }
    }
}

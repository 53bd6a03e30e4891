/*
 * Supplies HomeViewModel2 objects to Dagger through its Factory interface. The view model takes no
 * arguments, so one shared factory serves every request, and each get() builds a new view model.
 */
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
public final class HomeInstanceFactory implements Factory<HomeViewModel2> {
    @Override
    public HomeViewModel2 get() {
        return newInstance();
    }

    public static HomeInstanceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static HomeViewModel2 newInstance() {
        return new HomeViewModel2();
    }

    // The JVM initializes this holder only on the first getInstance call, so INSTANCE is created
    // lazily and thread-safely without locking.
    private static final class InstanceHolder {
        private static final HomeInstanceFactory INSTANCE = new HomeInstanceFactory();

        static HomeInstanceFactory getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Supplies PreferencesViewModel objects to Dagger with no dependencies. create() hands out one
 * shared factory, and get() constructs a new view model on each call.
 */
package com.lantavo.en.latam.ktx.ui.preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PreferencesViewModelFactory implements Factory<PreferencesViewModel> {
    @Override
    public PreferencesViewModel get() {
        return newInstance();
    }

    public static PreferencesViewModelFactory create() {
        return InstanceHolder.getInstance();
    }

    public static PreferencesViewModel newInstance() {
        return new PreferencesViewModel();
    }

    // The nested class is initialized on the first use of getInstance, which makes creation of
    // INSTANCE lazy and thread-safe without locking.
    private static final class InstanceHolder {
        private static final PreferencesViewModelFactory INSTANCE = new PreferencesViewModelFactory();

        static PreferencesViewModelFactory getInstance() {
            return INSTANCE;
        }
    }
}
